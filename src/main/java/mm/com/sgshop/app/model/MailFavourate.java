/*
 * Holds one saved delivery address as strings filled by fastjson. The @JSONField names sit only on
 * the setters, which is where parsing maps the keys id, uid, phone, postalcode, address, floor,
 * Unit, name, default, lat and lng onto fields. Every field starts as an empty string, so a key
 * absent from the JSON reads back as empty, not null.
 */
package mm.com.sgshop.app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MailFavourate {
    private String MailID="";
    private String MailUID="";
    private String MailPostalCode="";
    private String MailAddress="";
    private String MailFloor="";
    private String MailUnit="";
    private String MailName="";
    private String MailPhone="";
    private String Default="";
    private String Lat="";
    private String Lng="";

    /**
     * A no-argument constructor lets fastjson create the object before it calls the setters.
     */
    public MailFavourate()
    {

    }

    public String getMailID() {
        return MailID;
    }
    @JSONField(name="id")
    public void setMailID(String id) {
        MailID = id;
    }

    public String getMailPhone() {
        return MailPhone;
    }
    @JSONField(name="phone")
    public void setMailPhone(String phone) {
        MailPhone = phone;
    }

    public String getMailUID() {
        return MailUID;
    }
    @JSONField(name="uid")
    public void setMailUID(String uid) {
        MailUID = uid;
    }

    public String getMailPostalCode() {
        return MailPostalCode;
    }
    @JSONField(name="postalcode")
    public void setMailPostalCode(String postalcode) {
        MailPostalCode = postalcode;
    }

    public String getMailFloor() {
        return MailFloor;
    }
    @JSONField(name="floor")
    public void setMailFloor(String floor) {
        MailFloor = floor;
    }

    public String getMailUnit() {
        return MailUnit;
    }
    /**
     * The key is matched as Unit with a capital letter, unlike the other keys.
     */
    @JSONField(name="Unit")
    public void setMailUnit(String unit) {
        MailUnit = unit;
    }

    public String getMailName() {
        return MailName;
    }
    @JSONField(name="name")
    public void setMailName(String name) {
        MailName = name;
    }

    public String getDefault() {
        return Default;
    }
    /**
     * Stored as the raw string from the JSON, not converted to a boolean.
     */
    @JSONField(name="default")
    public void setDefault(String defaultpath) {
        Default = defaultpath;
    }

    public String getLat() {
        return Lat;
    }
    /**
     * Latitude and longitude stay strings and are never parsed to numbers here.
     */
    @JSONField(name="lat")
    public void setLat(String lat) {
        Lat = lat;
    }

    public String getMailAddress() {
        return MailAddress;
    }
    @JSONField(name="address")
    public void setMailAddress(String address) {
        MailAddress = address;
    }

    public String getLng() {
        return Lng;
    }
    @JSONField(name="lng")
    public void setLng(String lng) {
        Lng = lng;
    }
}
