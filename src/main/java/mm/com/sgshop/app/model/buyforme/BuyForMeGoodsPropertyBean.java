/*
 * Describes one selectable value of a goods property as a plain bean: its type and display names,
 * a group code, an image, and two int counters that screen code updates while the user picks
 * options. Every field starts as null or 0, so a fresh bean reads selectStatus 0 and selectedNum 0
 * until a setter changes them.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * One value of a goods property (info.parameter maps a property to these). selectStatus 0 not
 * available, 1 selectable, 2 chosen; selectedNum counts the chosen pieces. The ...En names are
 * filled by translation.
 */
public class BuyForMeGoodsPropertyBean implements Serializable {
    private String type;
    private String typename;
    private String typenameEn;
    private String name;
    private String nameEn;
    private String groupCode;
    private String pic;
    /**
     * Plain int with no range check: the setter stores any value, so the three-state meaning holds
     * only if callers keep to it.
     */
    private int selectStatus;
    private int selectedNum;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTypename() { return typename; }
    public void setTypename(String typename) { this.typename = typename; }
    public String getTypenameEn() { return typenameEn; }
    public void setTypenameEn(String typenameEn) { this.typenameEn = typenameEn; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNameEn() { return nameEn; }
    public void setNameEn(String nameEn) { this.nameEn = nameEn; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public int getSelectStatus() { return selectStatus; }
    public void setSelectStatus(int selectStatus) { this.selectStatus = selectStatus; }
    public int getSelectedNum() { return selectedNum; }
    public void setSelectedNum(int selectedNum) { this.selectedNum = selectedNum; }
}
