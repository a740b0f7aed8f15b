package mm.com.sgshop.app.model.Member;

/**
 * One area inside a city of address/area (MemberMMAddressBean.child).
 */
public class MemberMMCityBean {
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
