/*
 * Holds a seller's return address as nine separate strings, from recipient name and phone down to
 * postal code, with no formatting or checks. Unlike SelefVasPhotoBean and SelfStatus it does not
 * implement Serializable, so it cannot go through Java serialization as it stands.
 */
package mm.com.sgshop.app.model.shipforme;

/**
 * Return address of the seller (selleraddress data.addressinfo).
 */
public class ShipForMeReturnSellerAddressInfoBean {
    /**
     * Every field starts as "", so a bean that was never filled reads as an empty address, and
     * concatenating its parts never produces the text "null" unless a setter stored null.
     */
    private String recipientName = "";
    private String phone = "";
    private String areaCode = "";
    private String landineNumber = "";
    private String province = "";
    private String city = "";
    private String town = "";
    private String streetAddress = "";
    private String postalCode = "";

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLandineNumber() {
        return landineNumber;
    }

    public void setLandineNumber(String landineNumber) {
        this.landineNumber = landineNumber;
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

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
