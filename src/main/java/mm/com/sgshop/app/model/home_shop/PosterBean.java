package mm.com.sgshop.app.model.home_shop;

/**
 * One home poster (home/home data.theme[], Gson): img relative to BASE_IMG_URL_V2, url relative
 * to BASE_URL.
 */
public class PosterBean {
    private String img;
    private String url;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
