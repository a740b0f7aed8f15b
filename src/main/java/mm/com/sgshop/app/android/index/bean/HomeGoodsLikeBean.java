package mm.com.sgshop.app.android.index.bean;

/**
 * Marks the "like" row of HomeAdapter; its class alone picks the row layout, so it carries no
 * data.
 */
public class HomeGoodsLikeBean {
}
