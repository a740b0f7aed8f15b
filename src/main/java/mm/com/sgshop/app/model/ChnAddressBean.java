/*
 * A China-side address is kept as plain text fields that each start as an empty string, so getters
 * return "" rather than null until a setter stores another value.
 */
package mm.com.sgshop.app.model;

/**
 * China warehouse address from zgou/address/view data.info; the parser puts data.phone into
 * phone afterwards. The screen shows area and call as "area-call".
 */
public class ChnAddressBean {
    /**
     * Because every field defaults to "", joining parts as area + "-" + call never yields the text
     * "null" for an unset part, though it gives "-" alone when both are empty.
     */
    private String name = "";
    /**
     * phone is separate from area and call, and filling it later leaves them unchanged.
     */
    private String phone = "";
    private String area = "";
    private String call = "";
    private String province = "";
    private String city = "";
    private String town = "";
    private String newstreet = "";
    private String street = "";
    private String postcode = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getNewstreet() {
        return newstreet;
    }

    public void setNewstreet(String newstreet) {
        this.newstreet = newstreet;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
