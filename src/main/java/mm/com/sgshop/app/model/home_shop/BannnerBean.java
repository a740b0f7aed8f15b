package mm.com.sgshop.app.model.home_shop;

/**
 * One home banner (home/home data.banner[], Gson): imgurl relative to BASE_IMG_URL_V2, url
 * relative to BASE_URL.
 */
public class BannnerBean {
    private String imgurl;
    private String url;
    private String title;

    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
