package mm.com.sgshop.app.filter;

import android.content.Context;
import android.text.TextUtils;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.T;

/**
 * Input checks of the member screens. A failed check toasts its reason and returns false.
 */
public class MemberFilter {

	/**
	 * Withdrawal form: a real name, a chosen bank (bankIndex 0 = none), a bank account and an
	 * amount above 0.
	 */
	public static boolean filterWithdraw(String realname, int bankIndex, String bankaccount, String amount, Context context) {
		if (TextUtils.isEmpty(realname)) {
			T.showShort(context, R.string.real_name_can_not_be_empty);
			return false;
		}
		if (bankIndex <= 0) {
			T.showShort(context, R.string.withdraw_select_bank);
			return false;
		}
		if (TextUtils.isEmpty(bankaccount.trim())) {
			T.showShort(context, R.string.withdraw_input_account);
			return false;
		}
		if (!isPositiveNumber(amount)) {
			T.showShort(context, R.string.withdraw_right_money);
			return false;
		}
		return true;
	}

	static boolean isPositiveNumber(String s) {
		try {
			return Double.parseDouble(s) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
