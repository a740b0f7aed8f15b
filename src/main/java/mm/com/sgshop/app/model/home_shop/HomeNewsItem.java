/*
 * Carries a news reply as a code string, an image base url and one nested DataBean with an id, a
 * name and an image location. code is text, so checks against a numeric code compare strings. data
 * is null until set, so callers check it before reading its fields.
 */
package mm.com.sgshop.app.model.home_shop;

/**
 * The whole home/shownews reply (fastjson). Code 110103000 means data holds a news item;
 * imgLocation is relative to imgUrl.
 */
public class HomeNewsItem {
    private String code;
    private String imgUrl;
    private DataBean data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * Static nested, so it can be built without an outer HomeNewsItem.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String imgLocation;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgLocation() { return imgLocation; }
        public void setImgLocation(String imgLocation) { this.imgLocation = imgLocation; }
    }
}
