package mm.com.sgshop.app.model.category;

import java.util.List;

/** The whole v1 categories reply, parsed by Gson: data is the list of top-level groups. */
public class CategoryBean {
    private List<CategoryGroupBean> data;

    public List<CategoryGroupBean> getData() { return data; }
    public void setData(List<CategoryGroupBean> data) { this.data = data; }
}
