package mm.com.sgshop.app.model.category;

/**
 * A child-category tag of CategoryFragment: its name, its own type id and the type id of its
 * group.
 */
public class CategotyChildTagBean {
    private String name;
    private String typeId;
    private String groupId;
    private boolean selected;

    public CategotyChildTagBean(String name, String typeId, String groupId) {
        this.name = name;
        this.typeId = typeId;
        this.groupId = groupId;
    }

    public String getName() { return name; }
    public String getTypeId() { return typeId; }
    public String getGroupId() { return groupId; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
