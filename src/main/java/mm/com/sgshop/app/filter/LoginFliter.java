package mm.com.sgshop.app.filter;

import mm.com.sgshop.app.utils.StringUtils;

/**
 * Input checks of the login screen.
 */
public class LoginFliter {

	/** A password is 6 to 16 letters or digits. */
	public static boolean isPwd(String pwd) {
		return StringUtils.isPassword(pwd);
	}
}
