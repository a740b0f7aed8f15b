package mm.com.sgshop.app.model.home_shop;

import me.drakeet.multitype.Item;

/** A section title row; hasMore shows the "More" link. */
public class TitleLineItem implements Item {
    private String title;
    private boolean hasMore;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
}
