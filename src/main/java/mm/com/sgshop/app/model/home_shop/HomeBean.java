package mm.com.sgshop.app.model.home_shop;

/**
 * The whole home/home (and home/like) reply, parsed by Gson, so the field names are the JSON
 * keys.
 */
public class HomeBean {
    private String imgUrl;
    private String baseUrl;
    private HomeData data;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public HomeData getData() { return data; }
    public void setData(HomeData data) { this.data = data; }
}
