/*
 * Starts password recovery. The user enters an email address or phone number, and the send button
 * checks it against the patterns in bindListener before asking the server for a verification code.
 * A success reply opens RegisterFogetPwPutVerifcodeActivity with the code, the entered value and
 * the uid. Replies arrive through the base class callbacks keyed by REGISTER_VERIF_CODE, and each
 * of them dismisses the progress dialog shown before the request. A Facebook path runs alongside:
 * tapping mRl_face_root starts a Facebook login, and its result comes back through
 * onActivityResult into mCallbackManager, after which a Graph "me" request opens
 * RegisterFacebookOneActivity.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import java.util.regex.Pattern;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第一个界面
 */
public class RegisterPwForgetActivity extends BaseRegisterWithNewpassActivity {

   private Button mBtn_send;
   private EditText mEt_mail_phone;
   /**
    * Tags the verification request so onRequestConnSuccess can pick out its reply from other
    * request codes.
    */
   private static final int REGISTER_VERIF_CODE = 5;
   /**
    * Holds the trimmed input at the moment of sending, so the success handler forwards the value
    * the code was requested for, even if the field is edited while the request runs.
    */
   private String mailOrPhone;
   private TextView mFacebookRegisterTV;
    /**
     * Created in getUserIdToken during onCreate and fed every activity result, so it exists before
     * any result can arrive.
     */
    private CallbackManager mCallbackManager;
    private AccessToken mToken;
    private RelativeLayout mRl_face_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pw_forget);
        // Views must be found first, because the next two calls attach listeners to mRl_face_root
        // and mBtn_send and would throw on null fields.
        initView();
        getUserIdToken();
        bindListener();
    }
    //    获取id；
    private void getUserIdToken() {
        // The manager is created before the callback is registered with it; onActivityResult later
        // hands the login result to this manager, which dispatches it to the callback below.
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//facebook跳转
                // The login outcome returns through onActivityResult, not through this listener.
                LoginManager.getInstance().logInWithReadPermissions(RegisterPwForgetActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The same token is used for the Graph request just below.
                mToken = loginResult.getAccessToken();
                // The profile is fetched asynchronously, and the callback runs after onSuccess has
                // already returned.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // A null object means no profile came back, so no screen is opened.
                        if (jsonObject == null) {
                            return;
                        }
                        // The whole profile goes to the next screen as one JSON string beside the
                        // id.
                        String data = "" + jsonObject.toString();
                        Logger.lg(data + "fbfbfbfb");
                        try {
                            // getString throws JSONException when "id" is missing, which skips the
                            // screen launch and only prints the stack trace.
                            facebook_id = jsonObject.getString("id");
                            Intent intent = new Intent();
                            intent.setClass(mContext, RegisterFacebookOneActivity.class);
                            intent.putExtra("facebook_id",facebook_id);
                            intent.putExtra("data",data);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling clears the Facebook login session as well as showing a toast.
                LoginManager.getInstance().logOut();
                T.showShort(mContext,getString(R.string.cancel));
            }

            @Override
            public void onError(FacebookException e) {
                T.showShort(mContext,getString(R.string.login_fail));
            }
        });
    }

    @Override
    public void initView() {
        mBtn_send = (Button) findViewById(R.id.btn_next);
        mEt_mail_phone = (EditText) findViewById(R.id.et_mail_phone);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        /*设置头标题*/
        setRegisterTitle(true,getString(R.string.Member_setting_Change_Password));
        setRegisterButton(false,getString(R.string.send_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, the result goes to mCallbackManager; this forwarding is what
        // makes onSuccess, onCancel or onError in getUserIdToken fire.
        super.onActivityResult(requestCode, resultCode, data);
        //facebook登入
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void bindListener() {
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that leading or trailing spaces do not fail the patterns.
                mailOrPhone = mEt_mail_phone.getText().toString().trim();
                //手机号只能8位数字，所以规定手机号不符合是不会发送验证码。
                // 邮箱可以是数字字母；点除开头【“.”除开头】，其它是点；数字或字母，必须有点和横杠；【“-”除开头】；
                if (Pattern.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", mailOrPhone) || Pattern.matches("^\\d{8}$", mailOrPhone)) {
                    onShowProgressDialog();
                    // The request carries the input, the stored "jiguang_id" preference and
                    // REGISTER_VERIF_CODE; its reply comes back through onRequestConnSuccess or
                    // one of the failure callbacks below.
                    LoginRequest.requestVerifPhoneMail(mContext,RegisterPwForgetActivity.this,mailOrPhone,
                            PreferencesUtils.getString(RegisterPwForgetActivity.this,"jiguang_id"),
                            REGISTER_VERIF_CODE);
                } else if (Pattern.matches("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$",mailOrPhone)) {
                    // 发送
                    onShowProgressDialog();
                    // Reached for an eleven-digit number that starts 13, 15 or 18 under the digit
                    // rules of the pattern above, for example "13912345678"; it sends the same
                    // request as the first branch.
                    LoginRequest.requestVerifPhoneMail(mContext,RegisterPwForgetActivity.this,mailOrPhone,
                            PreferencesUtils.getString(RegisterPwForgetActivity.this,"jiguang_id"),REGISTER_VERIF_CODE);
                } else {
                    // Input matching no pattern only shows a tip and sends nothing.
                    T.showShort(mContext, getString(R.string.email_phone_tip_text));
                }
            }
        });
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int requestCode) {
        // The base handler runs for every request first; the rest applies only to this screen's
        // request code.
        super.onRequestConnSuccess(json, requestCode);
        Logger.lg("js数据：" + json);
        if (requestCode == REGISTER_VERIF_CODE) {
            // The dialog is dismissed before the reply is read, whatever the return code.
            onDismissProgressDialog();
            // The top-level "code" is the server's return code, while data.code is the
            // verification code itself, so both keys are named code.
            String returnCode = json.getString("code");
            com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("data");
            String verifcode = jsonObject.getString("code");
            String uid = jsonObject.getString("uid");
            LogUtil.e("返回码："+returnCode+"验证码"+verifcode);
            // Only this return code moves on. The entered value and the uid travel with the code,
            // and finish removes this screen so Back does not return to it.
            if (returnCode.equals("110301000")) {
                Intent intent = new Intent();
                intent.putExtra("verifCode",verifcode);
                intent.putExtra("mailOrPhone",mailOrPhone);
                intent.putExtra("uid",uid);
                intent.setClass(mContext, RegisterFogetPwPutVerifcodeActivity.class);
                startActivity(intent);
                finish();
            } else if (returnCode.equals("110201001")) {
                T.showShort(mContext,getString(R.string.parameter_error));
            } else if (returnCode.equals("110201002")) {
                T.showShort(mContext,getString(R.string.illegal_input));
            } else if (returnCode.equals("110201003")) {
                T.showShort(mContext,getString(R.string.registered));
            } else if (returnCode.equals("110201004")) {
                T.showShort(mContext,getString(R.string.send_code_fail));
            } else {
                T.showShort(mContext,getString(R.string.unknown_error));
            }
        }
    }

    @Override
    public void onRequestConnFail(int requestCode, Object message) {
        super.onRequestConnFail(requestCode, message);
        // Dismissed here too, so a failed connection does not leave the dialog showing.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        // Same for a reply that the base class treats as a data error.
        onDismissProgressDialog();
    }
}
