/*
 * Builds the member settings menu. initView finds each row, and bindListener gives each row a
 * listener that opens the matching screen. The mobile number, login password and payment password
 * rows all open MemberValidateCodeActivity and differ only in the value put under
 * EXTRA_START_TYPE. The startType read in onCreate is used only at logout, to choose the screen to
 * return to. Logout asks for confirmation, clears the stored "uid" preference and restarts the
 * chosen screen with an is_logout extra. A response tagged IDEN_ABOUT_US is turned into a URL and
 * shown as an HTML page under the About title.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShopForMeIntroduceActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberSettingActivity extends BaseActivity {

    // activity intent extra data key
    public static final String EXTRA_START_TYPE = "start_type";
    // request identification
    private static final int IDEN_ABOUT_US = 100;
    // activity view
    private RelativeLayout profileRl;
    /**
     * These are two separate rows: Mail_Setting opens MemberMailAddressActivity, while emailRl
     * opens MemberUpdateEmailActivity.
     */
    private RelativeLayout Mail_Setting,emailRl;
    private RelativeLayout contactNumberRl;
    private RelativeLayout newPwdRl;
    private RelativeLayout newPaymentPwdRl;
    private RelativeLayout notifiSettingRl;
    private LinearLayout logoutLl;
    private RelativeLayout aboutUsRl;
    private RelativeLayout partnerBankCardRl;
    // activity data
    private int startType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);
        // The default is 0. Only the value 1 changes behaviour: it sends logout to
        // ShopForMeIntroduceActivity instead of SGIndexActivity.
        startType = getIntent().getIntExtra(EXTRA_START_TYPE, 0);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        // Every field found below must be non-null, because bindListener calls setOnClickListener
        // on each of them without a check.
        StatusBarCompat2.setStatusBarColor(this,
                StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.member_setting_text);
        profileRl = (RelativeLayout) findViewById(R.id.MemberSettingPersonalProfile);
        Mail_Setting = (RelativeLayout) findViewById(R.id.MemberSettingMailChange);
        contactNumberRl = (RelativeLayout) findViewById(R.id.MemberSettingChangeMobile);
        newPwdRl = (RelativeLayout) findViewById(R.id.MemberSettingChangePassword);
        newPaymentPwdRl =  (RelativeLayout) findViewById(R.id.MemberSettingPaymentPassword);
        notifiSettingRl = (RelativeLayout) findViewById(R.id.MemberSettingNotificationSettings);
        emailRl = (RelativeLayout) findViewById(R.id.MemberSettingEmailChange);
        logoutLl = (LinearLayout) findViewById(R.id.log_out_ll);
        aboutUsRl =  (RelativeLayout) findViewById(R.id.MemberSettingAboutUs);
        partnerBankCardRl = (RelativeLayout) findViewById(R.id.MemberSettingPartnerBankCard);
    }

    @Override
    public void bindListener() {
        // Each row gets its own anonymous listener rather than a shared onClick switch. Rows that
        // carry no extras start their target with a plain Intent.
        profileRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,
                        MemberPersonalProfileActivity.class));
            }
        });
        
        aboutUsRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,
                        AboutUsActivity.class));
            }
        });

        emailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,MemberUpdateEmailActivity.class));
            }
        });
        notifiSettingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // This Intent is built with setClass on an empty Intent, which targets the
                    // activity the same way as the two-argument constructor used by the other
                    // rows.
                    startActivity(new Intent().setClass(MemberSettingActivity.this,MemberNotificationSettingActivity.class));
            }
        });

        Mail_Setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(MemberSettingActivity.this,MemberMailAddressActivity.class));
            }
        });

        contactNumberRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three rows share this validation screen. The value stored under this class's
                // EXTRA_START_TYPE key (3 here, 1 for the password row, 4 for the payment password
                // row) is what tells those launches apart.
                Intent intent  = new Intent(mContext,
                        MemberValidateCodeActivity.class);
                intent.putExtra(EXTRA_START_TYPE, 3);
                startActivity(intent);

            }
        });
        
        newPwdRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext,
                        MemberValidateCodeActivity.class);
                intent.putExtra(EXTRA_START_TYPE, 1);
                startActivity(intent);

            }
        });
        newPaymentPwdRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(mContext,
                        MemberValidateCodeActivity.class);
                intent.putExtra(EXTRA_START_TYPE, 4);
                startActivity(intent);
            }
        });

        partnerBankCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MemberPartnerBankCardActivity.class);
                startActivity(intent);
            }
        });
        
        logoutLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Nothing is cleared until the user confirms; Cancel only dismisses the dialog.
     */
    private void logout() {
        AlertDialog logoutDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.logout_tip_text)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                // The stored uid is overwritten with an empty string rather than
                                // having its key removed.
                                PreferencesUtils.putString(mContext,
                                        "uid", "");
                                Intent intent = null;
                                if (startType == 1) {
                                    intent = new Intent(MemberSettingActivity.this,
                                            ShopForMeIntroduceActivity.class);
                                } else {
                                    intent = new Intent(MemberSettingActivity.this,
                                            SGIndexActivity.class);
                                }
                                // setFlags replaces any existing flags before addFlags adds the
                                // second one. With CLEAR_TOP plus SINGLE_TOP, if the target is
                                // already in the task, every activity above it (this one included)
                                // is finished. The existing instance then receives the intent in
                                // onNewIntent instead of being recreated.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The is_logout extra travels with the intent whether the target
                                // instance is reused or newly created.
                                intent.putExtra("is_logout", true);
                                startActivityNoAnim(intent);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();
        logoutDialog.show();
        // The button colours are set after show() because AlertDialog creates its buttons only
        // when shown; getButton would return null before that.
        logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        logoutDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jData, int iden) {
        super.onRequestConnSuccess(jData, iden);
        if (iden == IDEN_ABOUT_US) {
            // The URL comes from MemberParser.parseDailyCheckBaseUrl applied to the response data.
            // It is opened with an empty second argument and the Member_setting_About_SGshop
            // string as its title.
            String url = MemberParser.parseDailyCheckBaseUrl(mContext, jData);
            startHtmlTextActivity(url, "",
                    getResources().getString(R.string.Member_setting_About_SGshop));
        }
    }

}
