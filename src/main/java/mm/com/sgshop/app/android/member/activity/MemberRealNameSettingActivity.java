/*
 * Edits the member's real name. onCreate reads the current value from the EXTRA_REAL_NAME intent
 * extra, and initView pre-fills the text field with it. onRightTvClick trims and checks the input,
 * then sends it through MemberRequest tagged IDEN_REAL_NAME. The SwipeRefreshLayout serves only as
 * a busy indicator: it stays disabled so it can't be pulled, is switched on while the request
 * runs, and is switched off by each response callback. A successful response closes the screen,
 * while a failure keeps the edited text so the user can try again.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;

public class MemberRealNameSettingActivity extends BaseProfileSettingActivity {

    // activity extra data key
    public static final String EXTRA_REAL_NAME = "real_name";
    // request identification
    private static final int IDEN_REAL_NAME = 100;
    // activity view
    private SwipeRefreshLayout srl;
    private EditText realNameEt;
    // activity data
    private String realName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_real_name_setting);
        realName = getIntent().getStringExtra(EXTRA_REAL_NAME);
        setProfileSettingTitle(R.string.real_name_text);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        super.initView();
        realNameEt = (EditText) findViewById(R.id.profile_real_name_et);
        srl = (SwipeRefreshLayout) findViewById(R.id.real_name_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        // Kept disabled so the user cannot start it by pulling; onRightTvClick enables it only for
        // the duration of the request.
        srl.setEnabled(false);
        srl.setRefreshing(false);

        realNameEt.setText(realName);
    }

    @Override
    public void bindListener() {
        super.bindListener();
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        realName = realNameEt.getText().toString().trim();
        // Whitespace-only input becomes empty after trim, so an entry like "   " is rejected here
        // and no request is sent.
        if (realName.isEmpty()) {
            showToast(getString(R.string.real_name_can_not_be_empty));
            return;
        }
        srl.setEnabled(true);
        srl.setRefreshing(true);
        MemberRequest.requestSettingRealName(mContext, this, realName,
                IDEN_REAL_NAME);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jData, int iden) {
        super.onRequestConnSuccess(jData, iden);
        if (iden == IDEN_REAL_NAME) {
            srl.setEnabled(false);
            srl.setRefreshing(false);
            onBackPressed();
        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        srl.setEnabled(false);
        srl.setRefreshing(false);
    }

    @Override
    public void onRequestDataError(JSONObject jData, int iden) {
        super.onRequestDataError(jData, iden);
        srl.setEnabled(false);
        srl.setRefreshing(false);
    }

}
