/*
 * A city has an id, a name and a list of areas. id and name start as "", but child stays null
 * until set, so iterate it only after a null check.
 */
package mm.com.sgshop.app.model.Member;

import java.util.List;

/**
 * One city of address/area data.area, with its areas in child.
 */
public class MemberMMAddressBean {
    private String id = "";
    private String name = "";
    private List<MemberMMCityBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MemberMMCityBean> getChild() {
        return child;
    }

    public void setChild(List<MemberMMCityBean> child) {
        this.child = child;
    }
}
