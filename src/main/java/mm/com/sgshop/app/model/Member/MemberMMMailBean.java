package mm.com.sgshop.app.model.Member;

/**
 * Mailing address shown by MemberMMMailListAdapter. It reads the same keys (firstname, lastname,
 * phone, address1, region, city, choose) as MemberMYMailBean, so it adds nothing to it.
 */
public class MemberMMMailBean extends MemberMYMailBean {
}
