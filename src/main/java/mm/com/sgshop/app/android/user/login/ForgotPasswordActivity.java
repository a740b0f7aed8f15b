/*
 * Shows the forgot-password form with an email-or-mobile input field. initView looks up the header
 * back button, the input, the send layout and the submit button. bindListener, called after
 * initView in onCreate, makes the back button finish the activity and makes the submit button read
 * the input text. The send layout is looked up but gets no listener.
 */
package mm.com.sgshop.app.android.user.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {

    private ImageButton headerLeftIb;
    private EditText etEmailMobile;
    private LinearLayout send;
    private Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        etEmailMobile = (EditText) findViewById(R.id.et_email_mobile);
        send = (LinearLayout) findViewById(R.id.send);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen without setting a result, returning to whatever launched it.
                finish();
            }
        });
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etEmailMobile.getText().toString();
            }
        });
    }

}
