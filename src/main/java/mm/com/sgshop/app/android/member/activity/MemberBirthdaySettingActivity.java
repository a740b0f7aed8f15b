/*
 * Lets the member choose a birthday and save it. The date shown in the text view is held as year,
 * month and day joined by hyphens. A click parses that text to seed a DatePickerDialog, and the
 * picker writes the chosen date back into birthStr and the text view. The header's right action
 * sends birthStr, converted by StringUtils.getTime with pattern yyyy-MM-dd, and a successful reply
 * closes the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.StringUtils;

public class MemberBirthdaySettingActivity extends BaseProfileSettingActivity {
    public static final String EXTRA_PROFILE_BIRTH = "profile_birth";
    /**
     * Parts of the displayed date from the last click, in year, month, day order.
     */
    String[] birthArr;
    private TextView birthTv;
    private String birthStr = "";
    private SwipeRefreshLayout srl;
    /**
     * Request code that routes the save reply back to onRequestConnSuccess.
     */
    private static final int IDEN_SET_BIRTHDAY = 100;
    /**
     * 设置日期监听
     */
    private DatePickerDialog.OnDateSetListener DatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based, hence the +1, and nothing is zero-padded: 5 March
            // 1990 becomes "1990-3-5".
            birthStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            birthTv.setText(birthStr);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_birthday_setting);
        // May be null when the caller passes no extra; initView only shows it when it is
        // non-empty.
        birthStr = getIntent().getStringExtra(EXTRA_PROFILE_BIRTH);
        initView();
        bindListener();
        setProfileSettingTitle(R.string.birthday_text);
    }

    @Override
    public void initView() {
        super.initView();
        birthTv = (TextView)findViewById(R.id.profile_birth_tv);
        srl = (SwipeRefreshLayout) findViewById(R.id.birth_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setRefreshing(false);
        srl.setEnabled(false);
        if(birthStr != null && birthStr.length() > 0)
            birthTv.setText(birthStr);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        birthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Split on "-"; for "1990-3-5" the picker opens at year 1990, month index 2 and
                // day 5.
                birthArr = birthTv.getText().toString().trim().split("-");
                // With no stored date, the picker opens at 1 March 1980 (month index 2, since
                // months are zero-based).
                if(birthStr != null && birthStr.length() > 0)
                    new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme,DatePickerListener, Integer.parseInt(birthArr[0]),Integer.parseInt(birthArr[1])-1,Integer.parseInt(birthArr[2])).show();
                else
                    new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme,DatePickerListener, 1980,2,1).show();
            }
        });
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        // Spinner shown and enabled until the reply or the failure callback.
        srl.setRefreshing(true);
        srl.setEnabled(true);
        MemberRequest.requestSettingBirthday(mContext, this,
                StringUtils.getTime(birthStr,"yyyy-MM-dd"), IDEN_SET_BIRTHDAY);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        super.onRequestConnSuccess(jsonObject, requestCode);
        switch (requestCode){
            // Save succeeded: the spinner is stopped and the screen is closed.
            case IDEN_SET_BIRTHDAY:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        // On failure the spinner is stopped and the screen stays open for a retry.
        srl.setEnabled(false);
        srl.setRefreshing(false);
    }
}
