/*
 * Shows one email address, taken from a serialized MemberEmailBean in the intent, with a checkbox
 * that starts checked when the caller passes EXTRA_IS_DEFAULT true. The header's right action
 * sends requestChangeDefaultEmail with the bean's eid only while the box is checked; an unchecked
 * box sends nothing. A successful reply shows a toast and closes the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.Member.MemberEmailBean;
import mm.com.sgshop.app.utils.T;

public class MemberChangeDefaultEmailActivity extends BaseProfileSettingActivity {
    /**
     * email bean
     */
    public static final String EXTRA_EMAIL_BEAN = "email_bean";
    /**
     * Boolean extra; when true, the checkbox starts checked.
     */
    public static final String EXTRA_IS_DEFAULT = "is_default";
    private MemberEmailBean bean;
    private TextView emailTv;
    private CheckBox defaultEmailCb;
    private boolean isDefault = false;
    /**
     * 设置默认邮箱
     */
    private static final int IDEN_CHANGE_DEFAULT_EMAIL = 100;
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_change_default_email);
        setProfileSettingTitle(R.string.choose_main_deputy_mail);
        // Null when the extra is missing; initView then leaves the text and checkbox untouched.
        bean = (MemberEmailBean) getIntent().getSerializableExtra(EXTRA_EMAIL_BEAN);
        isDefault = getIntent().getBooleanExtra(EXTRA_IS_DEFAULT,false);
        initView();
        bindListener();
        bindListener();
    }

    @Override
    public void initView() {
        super.initView();
        emailTv = (TextView)findViewById(R.id.email_change_tv);
        defaultEmailCb = (CheckBox)findViewById(R.id.email_set_defautl_cb);
        srl = (SwipeRefreshLayout)findViewById(R.id.change_default_email_srl);
        // The refresh layout stays disabled and idle until a request is sent.
        srl.setEnabled(false);
        srl.setRefreshing(false);
        if(bean != null){
            //默认邮箱
            emailTv.setText(bean.getEmail());
            if(isDefault)
                defaultEmailCb.setChecked(true);
        }

    }

    @Override
    public void bindListener() {
        super.bindListener();
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        //发送网络请求
        if(defaultEmailCb.isChecked()){
            // The eid of the address passed in names which address the server makes default.
            srl.setEnabled(true);
            srl.setRefreshing(true);
            MemberRequest.requestChangeDefaultEmail(mContext, this, bean.getEid(), IDEN_CHANGE_DEFAULT_EMAIL);
            srl.setRefreshing(false);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        super.onRequestConnSuccess(jsonObject, requestCode);
        switch (requestCode){
            // Success: confirm with a toast, stop the spinner and close the screen.
            case IDEN_CHANGE_DEFAULT_EMAIL:
                T.showShort(mContext,R.string.bfm_hold_success);
                srl.setEnabled(false);
                srl.setRefreshing(false);
                onBackPressed();
                break;
        }
    }
}
