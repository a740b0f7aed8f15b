package mm.com.sgshop.app.model.home_shop;

import me.drakeet.multitype.Item;

import java.util.List;

/** Wraps the "like" goods list as one multitype row. */
public class LikeItem implements Item {
    private List<LikeBean> likeBeanList;

    public List<LikeBean> getLikeBeanList() { return likeBeanList; }
    public void setLikeBeanList(List<LikeBean> likeBeanList) { this.likeBeanList = likeBeanList; }
}
