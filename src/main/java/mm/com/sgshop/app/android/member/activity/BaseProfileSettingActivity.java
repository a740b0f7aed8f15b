/*
 * Base for profile-setting screens that share one header layout. initView finds the back button,
 * the title and the right-hand text. bindListener makes the back button act as system back and
 * routes right-text taps to onRightTvClick, which subclasses override. A subclass must set a
 * content view containing these ids before initView and bindListener run.
 */
package mm.com.sgshop.app.android.member.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BaseProfileSettingActivity extends BaseActivity {

	public ImageButton leftIb;
	public TextView rightTv;
	public TextView title;

	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		leftIb = (ImageButton) findViewById(R.id.header_left_ib_2);
		title = (TextView) findViewById(R.id.header_title_tv_2);
		rightTv = (TextView) findViewById(R.id.header_right_ib_2);
	}

	@Override
	public void bindListener() {
		leftIb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightTvClick();
			}
		});
	}

	/**
	 * Empty by default, so a tap on the right text does nothing unless a subclass overrides this.
	 */
	public void onRightTvClick() {

	}

	public void setProfileSettingTitle(int stringId) {
		// Looks the title view up again, so this works even when called before initView has set
		// the title field.
		title = (TextView) findViewById(R.id.header_title_tv_2);
		title.setText(getStringRes(stringId));
		Logger.lg(getStringRes(stringId));
	}
}
