/*
 * Hosts one FG_Topup123Mpu fragment whose payment type comes from the int extra EXTRA_TAG. Tag 1
 * selects the kbz_pay title and pay_type "11". Any other value, including a missing extra, selects
 * the wave money title and pay_type "7".
 */
package mm.com.sgshop.app.android.topup.activity;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class AC_TopUPWavemoney extends BaseActivity {
	public static final String EXTRA_TAG = "EXTRA_TAG";

	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_topupwavemoney);
		// A missing extra yields 0, which takes the non-1 branch.
		tag = getIntent().getIntExtra(EXTRA_TAG, 0);

		initView();
		bindListener();
	}

	@Override
	public void initView() {
		if (1 == tag) {
			setTitle(true, false, R.string.kbz_pay_text);
		} else {
			setTitle(true, false, R.string.topup_wave_money_text);
		}
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

		FG_Topup123Mpu mFragment = new FG_Topup123Mpu();
		Bundle mBundle = new Bundle();
		if (1 == tag) {
			mBundle.putString("pay_type", "11");
		} else {
			mBundle.putString("pay_type", "7");
		}
		// Arguments are attached before the transaction commits, since a fragment's arguments
		// cannot be set once it has been added.
		mFragment.setArguments(mBundle);

		// Insert the fragment by replacing any existing fragment
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.replace(R.id.fl_contain, mFragment).commit();

	}

	@Override
	public void bindListener() {

	}

	public void finishActivity() {
		finish();
	}

}
