/*
 * Describes a three-level category tree: list holds top-level ListBean entries, each with child
 * groups of type ChildBeanX, which in turn hold ChildBean leaves. Only the top and bottom levels
 * carry a typeid and an icon; the middle level has only a name and its children. cachetime is
 * stored as text beside the tree, and only the top level has a selected flag, which starts false.
 */
package mm.com.sgshop.app.model.category;

import java.util.List;

/**
 * data of the v2 categories reply (Gson; also cached as text under "category_data"): three levels
 * of categories. selected is screen state of the left list.
 */
public class CategoryNewBean {
    private String cachetime;
    private List<ListBean> list;

    public String getCachetime() { return cachetime; }
    public void setCachetime(String cachetime) { this.cachetime = cachetime; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String typeid;
        private String tname;
        private String icon;
        /**
         * Starts false for every entry; marking one entry selected does not clear the others, so
         * the code that sets it has to clear the rest itself.
         */
        private boolean selected;
        private List<ChildBeanX> child;

        public String getTypeid() { return typeid; }
        public void setTypeid(String typeid) { this.typeid = typeid; }
        public String getTname() { return tname; }
        public void setTname(String tname) { this.tname = tname; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
        public List<ChildBeanX> getChild() { return child; }
        public void setChild(List<ChildBeanX> child) { this.child = child; }

        /**
         * All three nested classes are static, so each level can be created on its own without an
         * instance of the enclosing one.
         */
        public static class ChildBeanX {
            private String tname;
            private List<ChildBean> child;

            public String getTname() { return tname; }
            public void setTname(String tname) { this.tname = tname; }
            public List<ChildBean> getChild() { return child; }
            public void setChild(List<ChildBean> child) { this.child = child; }

            public static class ChildBean {
                private String typeid;
                private String tname;
                private String icon;

                public String getTypeid() { return typeid; }
                public void setTypeid(String typeid) { this.typeid = typeid; }
                public String getTname() { return tname; }
                public void setTname(String tname) { this.tname = tname; }
                public String getIcon() { return icon; }
                public void setIcon(String icon) { this.icon = icon; }
            }
        }
    }
}
