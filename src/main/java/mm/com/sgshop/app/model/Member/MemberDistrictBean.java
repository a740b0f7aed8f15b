package mm.com.sgshop.app.model.Member;

/**
 * One entry of address/todistrict data.district[].citys[], read by Gson in AddressParser. No
 * caller reads a field of it yet.
 */
public class MemberDistrictBean {
}
