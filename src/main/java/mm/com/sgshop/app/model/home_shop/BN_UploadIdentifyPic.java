package mm.com.sgshop.app.model.home_shop;

/** Reply data of the picture upload: the name and url that the result screen searches with. */
public class BN_UploadIdentifyPic {
    private String name;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
