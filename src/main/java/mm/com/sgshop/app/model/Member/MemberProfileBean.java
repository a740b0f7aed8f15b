/*
 * The member profile keeps text fields with no initial values, so each stays null until a setter
 * stores one; unlike MemberIndexBean, null and not "" marks an unset field here.
 */
package mm.com.sgshop.app.model.Member;

/**
 * Personal profile (member info data). Fields stay null when the reply lacks them, which the
 * screen checks. gender "0" is female; salarfyndex and shipindex are indexes as text; headimg is
 * relative to the image URL.
 */
public class MemberProfileBean {
    private String username;
    private String phone;
    private String email;
    private String realName;
    /**
     * gender is text, so "0".equals(gender) is false both for other values and for a missing key.
     */
    private String gender;
    private String dateOfBirth;
    private String profession;
    /**
     * salarfyndex and shipindex are text, and Integer.parseInt throws on null or non-digits, so
     * check them first; for example "2" gives index 2.
     */
    private String salarfyndex;
    private String shipindex;
    /**
     * headimg is relative, so a full URL is the image base plus this value. Skip a null value
     * instead of appending it, or the text "null" ends up in the URL.
     */
    private String headimg;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getSalarfyndex() {
        return salarfyndex;
    }

    public void setSalarfyndex(String salarfyndex) {
        this.salarfyndex = salarfyndex;
    }

    public String getShipindex() {
        return shipindex;
    }

    public void setShipindex(String shipindex) {
        this.shipindex = shipindex;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
