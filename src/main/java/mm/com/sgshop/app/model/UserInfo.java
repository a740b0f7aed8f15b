package mm.com.sgshop.app.model;

/**
 * Logged-in user, read by fastjson from the login replies (data, or data.userinfo for a
 * Facebook login). Held in SGshopApplication; LoginParser copies the fields to preferences.
 */
public class UserInfo {
    private String uid = "";
    private String username = "";
    private String email = "";
    private String phone = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
