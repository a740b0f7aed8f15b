/*
 * Links a Facebook login to an existing shop account. The Facebook id and user info arrive as
 * intent extras, which initView reads. The bind button checks the account and password fields,
 * shows a progress dialog and sends the bind request tagged REQUEST_FB_LOGIN_BIND. When a success
 * callback carries that code, the activity stores the returned user in the application and in the
 * "uid" preference, opens the index screen and closes itself. A data error shows the server's
 * message as a toast.
 */
package mm.com.sgshop.app.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;

public class FacebookLoginBindActivity extends BaseActivity {

    /**
     * These are the intent extra keys callers set before starting this activity. If an extra is
     * absent, facebookId or facebookUserInfo stays null and is passed to the bind request like
     * that.
     */
    public static final String EXTRA_FACEBOOKID = "extra_facebookId";
    public static final String EXTRA_FACEBOOKUSERINFO = "extra_facebookUserInfo";

    private EditText etAccount, etPwd;
    private ImageView ivBack;
    private Button btn_bind;
    private LinearLayout rvBind;
    private String facebookId, facebookUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login_bind);
        // initView must run before bindListener, because the listeners are attached to the views
        // it looks up.
        initView();
        bindListener();
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        facebookId = intent.getStringExtra(EXTRA_FACEBOOKID);
        facebookUserInfo = intent.getStringExtra(EXTRA_FACEBOOKUSERINFO);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        rvBind = (LinearLayout) findViewById(R.id.rv_bind);
        btn_bind = (Button) findViewById(R.id.btn_bind);
    }

    @Override
    public void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookBind();
            }
        });
    }

    private void facebookBind() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty and stops here
        // with a hint toast. The account is checked before the password.
        if (TextUtils.isEmpty(account)) {
            T.showShort(mContext, getString(R.string.user_name_tip_text));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            T.showShort(mContext, getString(R.string.pwd_tip_text));
            return;
        }
        onShowProgressDialog();

        // The value stored in preferences under "jiguang_id" is sent along with the credentials.
        // The callbacks below recognise the reply by this request code.
        LoginRequest.requestFbBind(mContext, this, account, pwd, facebookId, facebookUserInfo, PreferencesUtils.getString(this, "jiguang_id"), RequestIdentify.REQUEST_FB_LOGIN_BIND);
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        // Only the bind request is handled here; other codes get only the base class handling
        // above.
        if (requestCode == RequestIdentify.REQUEST_FB_LOGIN_BIND) {
            onDismissProgressDialog();
            // The "data" field is parsed into a UserInfo, which is kept app-wide and whose uid is
            // saved to preferences for later launches.
            UserInfo userInfo = JSONTools.getPerson(response.getString("data"), UserInfo.class);
            Logger.lg("用户信息:" + userInfo.toString());
            SGshopApplication.getInstance().setUserInfo(userInfo);
            PreferencesUtils.putString(mContext, "uid", userInfo.getUid());
            Intent intent = new Intent(this, SGIndexActivity.class);
            // CLEAR_TOP removes activities stacked above an existing index screen, and finish()
            // then removes this one, so pressing back does not return to the bind form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode) {
        super.onRequestDataError(response, requestCode);
        LogUtil.e("Login response = " + requestCode);
        response.getJSONObject("data");
        // The server's "message" field is shown to the user as is.
        String msg = response.getString("message");
        T.showShort(mContext, msg);
    }

}
