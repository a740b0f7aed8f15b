/*
 * Lets the member edit their occupation. The value passed in the EXTRA_OCCUP extra fills a text
 * field, and tapping the title bar's right text sends the trimmed value with
 * MemberRequest.requestSettingOccup. The swipe-refresh layout serves only as a busy indicator: it
 * spins while the request runs. The two failure callbacks stop it for any tag, and the success
 * callback stops it only for IDEN_OCCUP, which also closes the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;

public class MemberOccupSettingActivity extends BaseProfileSettingActivity {
    public static final String EXTRA_OCCUP = "occup" ;
    /**
     * Tag passed with the occupation request and matched in onRequestConnSuccess, so replies with
     * other tags leave the screen open.
     */
    private static final int IDEN_OCCUP = 100 ;

    private String occup = "" ;
    private EditText occupEt ;

    private SwipeRefreshLayout srl ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_occup_setting);

        occup = getIntent().getStringExtra(EXTRA_OCCUP) ;
        setProfileSettingTitle(R.string.occupation_text);

        initView();
        bindListener();
    }

    @Override
    public void initView() {
        super.initView();

        occupEt = (EditText) findViewById(R.id.profile_occup_et) ;
        srl = (SwipeRefreshLayout) findViewById(R.id.occup_srl) ;

        srl.setColorSchemeResources(R.color.color_login_btn);
        // Disabled so the user cannot pull to refresh; the spinner is only switched on in code
        // while a request runs.
        srl.setEnabled(false);
        srl.setRefreshing(false);

        occupEt.setText(occup);
    }

    @Override
    public void bindListener() {
        super.bindListener();

    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();

        occup = occupEt.getText().toString().trim() ;
        // Trimming comes first, so input of only spaces such as "   " counts as empty, shows the
        // toast and sends nothing.
        if(occup.isEmpty()){
            showToast(getString(R.string.occupation_can_not_be_empty));
            return;
        }
        srl.setEnabled(true);
        srl.setRefreshing(true);
        MemberRequest.requestSettingOccup(mContext , this , occup , IDEN_OCCUP );
    }

    @Override
    public void onRequestConnSuccess(JSONObject wholeObj, int iden) {
        super.onRequestConnSuccess(wholeObj, iden);
        if(iden == IDEN_OCCUP){
            srl.setEnabled(false);
            srl.setRefreshing(false);
            // Leaving returns to the screen that opened this one; the profile screen re-requests
            // its data in onResume, so the new occupation shows there.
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
    public void onRequestDataError(JSONObject wholeObj, int iden) {
        super.onRequestDataError(wholeObj, iden);

        srl.setEnabled(false);
        srl.setRefreshing(false);
    }
}
