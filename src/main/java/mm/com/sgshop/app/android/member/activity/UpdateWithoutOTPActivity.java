/*
 * Shows a two-field form whose second field and header title depend on an int type extra, and for
 * the password type sends the old and new passwords through MemberRequest, then closes with the
 * server's message. onCreate reads the type before initView, so the switch there sees it. The
 * confirm handler and the success callback both test the type, so only the password mode sends a
 * request or reacts to a reply.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.MemberRequest;

public class UpdateWithoutOTPActivity extends BaseActivity {

    /**
     * Values a caller puts under EXTRA_TYPE; any other value, including the default 0, keeps the
     * layout's own hint and title and sends no request on confirm.
     */
    public static final int TYPE_UPDATE_PASSWORD = 0x001;
    public static final int TYPE_UPDATE_CONTACT_NUMBER = 0x002;
    public static final String EXTRA_TYPE = "extra_type";
    //request code
    private static final int REQUEST_UPDATE_PASSWORD = 200;
    private static final int REQUEST_UPDATE_CONTACT_NUMBER = 201;

    private ImageButton headerLeftIb;
    private TextView headerTitleTv;
    private EditText etOldPassword;//update password
    private EditText etNew;
    private Button btnConfirm;
    /**
     * Stays 0 until onCreate reads the extra.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_without_otp);
        // Must run before initView, whose switch on type sets the hint, masking and title.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNew = (EditText) findViewById(R.id.et_new);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The old-password field is masked in both modes.
        etOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        switch (type) {
            case TYPE_UPDATE_PASSWORD:
                etNew.setHint(getStringRes(R.string.input_new_password));
                // Only password mode masks the new field; in contact-number mode the typed text
                // stays visible.
                etNew.setTransformationMethod(new PasswordTransformationMethod());
                headerTitleTv.setText(getStringRes(R.string.Member_setting_Change_Password));
                break;
            case TYPE_UPDATE_CONTACT_NUMBER:
                etNew.setHint(getStringRes(R.string.set_new_phone_number));
                headerTitleTv.setText(getStringRes(R.string.Member_setting_Update_Contact_Number));
                break;
        }
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_UPDATE_PASSWORD) {
                    updatePassword();
                }
            }
        });
    }

    //update password
    private void updatePassword() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty: "   " becomes
        // "" and shows the prompt toast instead of sending.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNew.getText().toString().trim();
        // The old password is checked first, so a tap with both fields empty shows only the
        // old-password prompt.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(getStringRes(R.string.input_old_password));
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast(getStringRes(R.string.input_new_password));
        } else {
            // The activity is passed twice, as context and as the callback receiver, so the reply
            // comes back to onRequestConnSuccess below.
            MemberRequest
                    .updatePassword(this, this, getUid(), oldPassword, newPassword, REQUEST_UPDATE_PASSWORD);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        // Shows the reply's "message" field and closes the screen; any exception thrown in this
        // block is caught, so the screen stays open in that case.
        if (type == TYPE_UPDATE_PASSWORD) {
            try {
                showToast(response.getString("message"));
                finish();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }
}
