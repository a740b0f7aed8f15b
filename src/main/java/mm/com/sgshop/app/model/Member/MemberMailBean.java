/*
 * Holds the same address fields as MailFavourate but is Serializable, and @JSONField sits on both
 * getters and setters. Because of that, fastjson uses the same lowercase keys when it parses and
 * when it writes, so the JSON can make a round trip. The class declares no constructor, so the
 * default no-argument one is what fastjson uses.
 */
package mm.com.sgshop.app.model.Member;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MemberMailBean implements Serializable {
    /**
     * Every field starts as an empty string, so a missing key never leaves a null.
     */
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

    @JSONField(name="id")
    public String getMailID() {
        return MailID;
    }
    @JSONField(name="id")
    public void setMailID(String id) {
        MailID = id;
    }

    @JSONField(name="phone")
    public String getMailPhone() {
        return MailPhone;
    }
    @JSONField(name="phone")
    public void setMailPhone(String phone) {
        MailPhone = phone;
    }

    @JSONField(name="uid")
    public String getMailUID() {
        return MailUID;
    }
    @JSONField(name="uid")
    public void setMailUID(String uid) {
        MailUID = uid;
    }

    @JSONField(name="postalcode")
    public String getMailPostalCode() {
        return MailPostalCode;
    }
    @JSONField(name="postalcode")
    public void setMailPostalCode(String postalcode) {
        MailPostalCode = postalcode;
    }

    @JSONField(name="floor")
    public String getMailFloor() {
        return MailFloor;
    }
    @JSONField(name="floor")
    public void setMailFloor(String floor) {
        MailFloor = floor;
    }

    /**
     * Lowercase unit on both sides, so reading and writing use the same key.
     */
    @JSONField(name="unit")
    public String getMailUnit() {
        return MailUnit;
    }
    @JSONField(name="unit")
    public void setMailUnit(String unit) {
        MailUnit = unit;
    }

    @JSONField(name="name")
    public String getMailName() {
        return MailName;
    }
    @JSONField(name="name")
    public void setMailName(String name) {
        MailName = name;
    }

    @JSONField(name="default")
    public String getDefault() {
        return Default;
    }
    /**
     * Kept as the raw string value of the default key.
     */
    @JSONField(name="default")
    public void setDefault(String defaultpath) {
        Default = defaultpath;
    }

    @JSONField(name="lat")
    public String getLat() {
        return Lat;
    }
    /**
     * Latitude and longitude are carried as strings and are never parsed to numbers here.
     */
    @JSONField(name="lat")
    public void setLat(String lat) {
        Lat = lat;
    }

    @JSONField(name="address")
    public String getMailAddress() {
        return MailAddress;
    }
    @JSONField(name="address")
    public void setMailAddress(String address) {
        MailAddress = address;
    }

    @JSONField(name="lng")
    public String getLng() {
        return Lng;
    }
    @JSONField(name="lng")
    public void setLng(String lng) {
        Lng = lng;
    }
}
