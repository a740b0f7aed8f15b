package mm.com.sgshop.app.filter;

import android.content.Context;
import android.text.TextUtils;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

/**
 * Input checks of the ship-for-me screens. A failed check toasts its reason and returns false.
 */
public class ShipForMeFilter {

	/**
	 * Return address: a name, a mobile number, an address and a 6-digit postcode. Area code and
	 * landline are optional.
	 */
	public static boolean shipForMeRefundFilter(Context context, String name, String phone, String areacode,
												String tel, String address, String postcode) {
		if (TextUtils.isEmpty(name.trim())) {
			T.showShort(context, R.string.sfm_return_name_empty);
			return false;
		}
		if (!StringUtils.isPhoneNumber(phone.trim())) {
			T.showShort(context, R.string.input_correct_phone);
			return false;
		}
		if (TextUtils.isEmpty(address.trim())) {
			T.showShort(context, R.string.sfm_return_address_empty);
			return false;
		}
		if (!StringUtils.isPostcode(postcode.trim())) {
			T.showShort(context, R.string.sfm_return_postcode_error);
			return false;
		}
		return true;
	}

	/**
	 * Self declaration: a chosen shipping method (0 = none), a declared value above 0 and at least
	 * one goods type.
	 */
	public static boolean ShipForMeSelfDecFilter(Context context, int shipMethod, String value, String types) {
		if (shipMethod == 0) {
			T.showShort(context, R.string.please_select_shipmethod_text);
			return false;
		}
		if (!MemberFilter.isPositiveNumber(value)) {
			T.showShort(context, R.string.sfm_declare_value_error);
			return false;
		}
		if (TextUtils.isEmpty(types)) {
			T.showShort(context, R.string.sfm_declare_type_empty);
			return false;
		}
		return true;
	}
}
