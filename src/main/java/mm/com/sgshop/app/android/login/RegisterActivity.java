/*
 * Runs the first registration step, which takes a phone number and acceptance of the terms, with
 * an optional Facebook profile link. The Facebook button goes through LoginManager and
 * onActivityResult to callbackManager. Its onSuccess then calls fetchUserInfo, which stores the
 * profile, hides the button and sets isFacebookRegister. The next button checks the phone and the
 * checkbox and passes the phone and Facebook state to RegisterDetailActivity. When that screen
 * returns RESULT_OK, this one relays CLOSE_LOGIN to its own caller and finishes.
 */
package mm.com.sgshop.app.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.member.activity.RegisterPrivacyPolicyActivity;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognize the return from RegisterDetailActivity.
     */
    private static final int REQUST_REGISTER_DETAIL = 101;
    private ImageView ivBack;
    private EditText etPhone;
    private CheckBox cbTerms;
    private TextView tvTerms;
    private TextView tvPrivacy;
    private LinearLayout rvNext;
    private LinearLayout rvFacebook;
    private Button btn_next;

    private CallbackManager callbackManager;
    private AccessToken mToken;
    /**
     * These stay empty and false unless a Facebook profile was fetched, so a plain phone
     * registration passes empty strings and false to the detail screen.
     */
    private String facebookId = "";
    private String facebookUserInfo = "";
    /**
     * Set to true only by hideFaceBookButton after a profile was fetched; nothing in this class
     * resets it.
     */
    private boolean isFacebookRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();
        bindListener();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        cbTerms = (CheckBox) findViewById(R.id.cb_terms);
        tvTerms = (TextView) findViewById(R.id.tv_terms);
        tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        rvNext = (LinearLayout) findViewById(R.id.rv_next);
        rvFacebook = (LinearLayout) findViewById(R.id.rv_facebook);
        btn_next = (Button) findViewById(R.id.btn_next);

        // Works the same as on the login screen: it only gets results that onActivityResult
        // forwards.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LogUtil.i("fb成功 = " + loginResult.toString());
                mToken = loginResult.getAccessToken();
                // Within this class the dialog is dismissed only on the successful profile path in
                // fetchUserInfo.
                onShowProgressDialog();
                fetchUserInfo(mToken);
            }

            @Override
            public void onCancel() {
                LogUtil.i("fb cancel");
                T.showShort(RegisterActivity.this, "facebook login cancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.e("fb error = " + error);
            }
        });
    }

    @Override
    public void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                // The start_type extra tells RegisterPrivacyPolicyActivity whether the terms link
                // ("0") or the privacy link ("1") was tapped.
                intent.putExtra("start_type", "0");
                startActivity(intent);
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                intent.putExtra("start_type", "1");
                startActivity(intent);
            }
        });
        rvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the same read permissions as the login screen; the result reaches the
                // callback registered in initView.
                LoginManager.getInstance().logInWithReadPermissions(RegisterActivity.this, Arrays.asList("email", "public_profile"));
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerInputPhone();
            }
        });
    }

    /**
     * The trimmed input must first pass StringUtils.isPhoneNumber and then the terms checkbox must
     * be ticked. For example, a valid number with the box unticked shows the protocol tip and
     * nothing is started.
     */
    private void registerInputPhone() {
        String mailPhone = etPhone.getText().toString().trim();
        if(StringUtils.isPhoneNumber(mailPhone)){
            if (cbTerms.isChecked()) {
                Intent intent = new Intent(this, RegisterDetailActivity.class);
                intent.putExtra(RegisterDetailActivity.EXTRA_MAIL_PHONE,mailPhone);
                intent.putExtra(RegisterDetailActivity.EXTRA_FACEBOOK_ID,facebookId);
                intent.putExtra(RegisterDetailActivity.EXTRA_FACEBOOK_USER_INFO,facebookUserInfo);
                intent.putExtra(RegisterDetailActivity.EXTRA_FACEBOOK_REGISTER,isFacebookRegister);
                // Started for a result so the detail screen's outcome, including CLOSE_LOGIN, can
                // be relayed back to LoginActivity.
                startActivityForResult(intent, REQUST_REGISTER_DETAIL);
            } else {
                T.showShort(mContext, getString(R.string.pls_follow_protocol_tip_text));
            }
        }else{
            T.showShort(mContext, R.string.input_correct_phone);
        }
    }

    /**
     * Unlike the login screen, no server request is made here. The profile is only kept and the
     * Facebook option is hidden, so the data goes along with the next step.
     */
    private void fetchUserInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            if (response.getError() != null) {
                                LogUtil.e("fb userInfo error");
                            } else if (response.getConnection().getResponseCode() == 200) {
                                LogUtil.i(object.toString());
                                if (object != null) {
                                    facebookId = object.getString("id");
                                    facebookUserInfo = object.toString();
                                    onDismissProgressDialog();
                                    hideFaceBookButton();
                                }
                            }

                        } catch (Exception e) {
                            LogUtil.e("fb userInfo error" + e);
                        }

                    }
                });
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,birthday,first_name,last_name,gender,locale,verified,updated_time,timezone");
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * Hiding the button stops a second link attempt, and the flag tells RegisterDetailActivity to
     * bind Facebook after the account is created.
     */
    private void hideFaceBookButton() {
        rvFacebook.setVisibility(View.GONE);
        isFacebookRegister = true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets the Facebook login outcome reach the callback registered in
        // initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUST_REGISTER_DETAIL){
            if (resultCode == Activity.RESULT_OK) {
                // CLOSE_LOGIN is copied into a new result for LoginActivity, which started this
                // screen for a result; this screen finishes on any RESULT_OK whatever the flag's
                // value.
                boolean isClose = data.getBooleanExtra("CLOSE_LOGIN", false);
                Intent intent = new Intent();
                intent.putExtra("CLOSE_LOGIN", isClose);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject result, int reqId) {
        super.onRequestDataError(result, reqId);
        LogUtil.e("Login response = " + reqId);
        result.getJSONObject("data");
        String message = result.getString("message");
        T.showShort(mContext, message);
    }

}
