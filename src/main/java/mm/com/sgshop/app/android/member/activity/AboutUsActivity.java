package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.utils.ApkUtils;

public class AboutUsActivity extends BaseActivity {

	private TextView tv_version_name;
	private TextView header_right_ib_2;
	private TextView tv_time;
	private ImageButton header_left_ib_2;
	private TextView header_title_tv_2;

	/* 生命周期开始 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		initView();
		bindListener();
	}

	/* 初始化控件 */
	@Override
	public void initView() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		header_left_ib_2 = (ImageButton) findViewById(R.id.header_left_ib_2);
		header_title_tv_2 = (TextView) findViewById(R.id.header_title_tv_2);
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		header_right_ib_2 = (TextView) findViewById(R.id.header_right_ib_2);
		tv_time = (TextView) findViewById(R.id.tv_time);

		// The shared header's right-hand element is hidden because this screen has no action for
		// it.
		header_right_ib_2.setVisibility(View.GONE);
		header_title_tv_2.setText(R.string.about_sg);
		// The text shows "v" followed by the app's version name.
		tv_version_name.setText("v" + ApkUtils.versionName(AboutUsActivity.this));

		tv_time.setText("Copyright 2011-" + year + " by SGshop.All Rights");

		/* 退出 */
		header_left_ib_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button closes the activity directly with finish() rather than going
				// through onBackPressed().
				finish();
			}
		});
	}

	/* 重写按钮监听 */
	@Override
	public void bindListener() {
	}
}
