/*
 * Binds a Facebook identity to an existing account by logging in with a username and password. The
 * Facebook id and info text arrive as intent extras read in initData. The login button sends them
 * together with the credentials, and a successful bind reply stores the returned user and opens
 * the home screen. Links to password recovery and to registration open their own screens.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class RegisterBindFacebookActivity extends BaseActivity {

    public static final String BIND_INFO = "info";
    public static final String BIND_ID = "id";
    private static final int FBLOGIN_BIND = 100;
    private EditText userName;
    private EditText password;
    private LinearLayout btn_next;
    private TextView tv_forget_pw;
    private TextView tv_register;
    /**
     * Filled from the intent in initData and sent unchanged with the bind request.
     */
    private String info, facebool_id;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bind_facebook);
        initView();
        initData();
        bindListener();
    }

    @Override public void initView() {
        btn_next = (LinearLayout) findViewById(R.id.login_rv);
        userName = (EditText) findViewById(R.id.login_username_et);
        password = (EditText) findViewById(R.id.login_pwd_et);
        tv_forget_pw = (TextView) findViewById(R.id.tv_login_forget_pwd);
        tv_register = (TextView) findViewById(R.id.tv_register_account);
    }

    @Override public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
        // Leaves the screen after the base header handling.
        onBackPressed();
    }

    @Override public void bindListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String username = userName.getText().toString().trim();
                String psw = password.getText().toString().trim();
                // Both fields are trimmed and sent as typed; nothing checks them for emptiness
                // before the request goes out.
                onShowProgressDialog();
                // Also sends the push id stored in preferences under "jiguang_id".
                LoginRequest.requestFbBind(mContext, RegisterBindFacebookActivity.this, username, psw, facebool_id,
                    info, PreferencesUtils.getString(RegisterBindFacebookActivity.this, "jiguang_id"), FBLOGIN_BIND);
            }
        });
        tv_forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterBindFacebookActivity.this.startActivity(
                    new Intent(RegisterBindFacebookActivity.this.mContext, RegisterPwForgetActivity.class));
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RegisterBindFacebookActivity.this.startActivity(
                    new Intent(RegisterBindFacebookActivity.this.mContext, RegisterHomewActivity.class));
            }
        });
    }

    public void initData() {
        // Read once at start-up; getStringExtra gives null for either extra the launching intent
        // lacks.
        info = getIntent().getStringExtra(BIND_INFO);
        facebool_id = getIntent().getStringExtra(BIND_ID);
    }

    @Override public void onRequestConnSuccess(JSONObject json, int iden) {
        super.onRequestConnSuccess(json, iden);
        Logger.lg("json数据：" + json);
        switch (iden) {
            case FBLOGIN_BIND: {
                // The reply's "data" field is mapped to UserInfo, kept in the application
                // instance, and its uid is saved in preferences. The home screen then opens and
                // this one closes, so back does not return here.
                UserInfo userInfo = JSONTools.getPerson(json.getString("data"), UserInfo.class);
                Logger.lg("用户信息:" + userInfo.toString());
                SGshopApplication.getInstance().setUserInfo(userInfo);
                PreferencesUtils.putString(mContext, "uid", userInfo.getUid());
                startActivity(new Intent(this, SGIndexActivity.class));
                finish();
                break;
            }
        }
    }
}
