package mm.com.sgshop.app.model;

/** data of the h5/web/* replies: the page url, relative to baseUrl. */
public class DataInfo {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
