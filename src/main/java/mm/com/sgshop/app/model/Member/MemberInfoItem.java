/*
 * Holds a member's contact details: person, telephone, post code, base info and address.
 */
package mm.com.sgshop.app.model.Member;

public class MemberInfoItem {
    private String Person;
    private String Telephone;
    private String PostCode;
    private String BaseInfo;
    private String Address;
    public String getPerson() {
        return Person;
    }

    public void setPerson(String person) {
        Person = person;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getBaseInfo() {
        return BaseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        BaseInfo = baseInfo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Leaves every field null.
     */
    public MemberInfoItem()
    {

    }

    /**
     * tabID is accepted but never stored, and Details is stored as BaseInfo.
     */
    public MemberInfoItem(String tabID, String name, String phone, String postcode, String Details, String address)
    {
        Person=name;
        Telephone=phone;
        PostCode=postcode;
        BaseInfo=Details;
        Address=address;
    }
}
