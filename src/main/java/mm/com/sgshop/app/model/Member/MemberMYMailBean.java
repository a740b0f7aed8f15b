/*
 * Each mailing address field starts as "", so unset fields read as empty, not null.
 * MemberMMMailBean subclasses this type and the local market invoice uses it as its address, so a
 * field change here reaches both.
 */
package mm.com.sgshop.app.model.Member;

import java.io.Serializable;

/**
 * One mailing address of address/list. phone1 is the second phone ("0" for none); cityid is
 * the id of the city (MemberMMAddressBean.id); choose is "1" for the default address.
 */
public class MemberMYMailBean implements Serializable {
    private String id = "";
    private String firstname = "";
    private String lastname = "";
    private String phone = "";
    /**
     * phone1 starts as "", not "0", so an instance that was never filled holds neither a phone nor
     * the "0" marker.
     */
    private String phone1 = "";
    private String address1 = "";
    private String address2 = "";
    private String region = "";
    private String city = "";
    /**
     * city holds a name and cityid an id, and setting one does not update the other.
     */
    private String cityid = "";
    /**
     * Compare as "1".equals(choose), so the "" default counts as not the default address.
     */
    private String choose = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }
}
