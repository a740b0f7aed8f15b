/*
 * Lets the member choose a gender and submit it, using "1" for the male row and "0" for the female
 * row. onCreate takes the starting value from the EXTRA_GENDER intent extra. initView shows the
 * matching check mark and binds both rows to onClick, which updates gender and swaps the marks.
 * onRightTvClick sends the current value through MemberRequest while the SwipeRefreshLayout shows
 * a busy indicator. A successful IDEN_GENDER response closes the screen, and a connection failure
 * only stops the indicator.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;

public class MemberSettingGenderActivity extends BaseProfileSettingActivity
        implements View.OnClickListener {

    // activity extra data key
    public static final String EXTRA_GENDER = "gender";
    // request identification
    private static final int IDEN_GENDER = 100;
    // activity view
    private SwipeRefreshLayout srl;
    private RelativeLayout maleRl;
    private RelativeLayout femaleRl;
    private ImageView maleIv;
    private ImageView femaleIv;
    private ImageView maleSelectIv;
    private ImageView femaleSelectIv;
    // activity data
    private String gender = "1";
    private boolean isFirstClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting_gender);
        // Replaces the field's default "1" with the intent extra; from then on onClick keeps
        // gender in step with the visible check mark.
        gender = getIntent().getStringExtra(EXTRA_GENDER);
        setProfileSettingTitle(R.string.gender_text);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        super.initView();
        srl = (SwipeRefreshLayout) findViewById(R.id.gender_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setEnabled(false);
        srl.setRefreshing(false);

        maleRl = (RelativeLayout) findViewById(R.id.male_rl);
        // The row listeners are attached here rather than in bindListener, which adds nothing
        // beyond the base class.
        maleRl.setOnClickListener(this);
        femaleRl = (RelativeLayout) findViewById(R.id.female_rl);
        femaleRl.setOnClickListener(this);

        maleIv = (ImageView) findViewById(R.id.male_iv);
        femaleIv = (ImageView) findViewById(R.id.female_iv);
        maleSelectIv = (ImageView) findViewById(R.id.male_select_iv);
        femaleSelectIv = (ImageView) findViewById(R.id.female_select_iv);
        // Only "0" and "1" show a mark. Any other non-empty value, such as "2", leaves both marks
        // hidden until a row is tapped.
        femaleSelectIv.setVisibility(gender.equals("0") ? View.VISIBLE : View.GONE);
        maleSelectIv.setVisibility(gender.equals("1") ? View.VISIBLE : View.GONE);
        // An empty value shows the male check mark, and gender is set to male to match it.
        if ((gender.equals("") || gender.isEmpty())) {
            gender = "1";
            maleSelectIv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        srl.setEnabled(true);
        srl.setRefreshing(true);
        // Sends whatever gender holds at tap time. With no row tapped, that is the value from the
        // intent, or "1" if that value was empty.
        MemberRequest.requestSettingGender(mContext, this, gender,
                IDEN_GENDER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.male_rl:
            gender = "1";
            maleSelectIv.setVisibility(View.VISIBLE);
            femaleSelectIv.setVisibility(View.GONE);
            break;
        case R.id.female_rl:
            gender = "0";
            femaleSelectIv.setVisibility(View.VISIBLE);
            maleSelectIv.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject jData, int iden) {
        super.onRequestConnSuccess(jData, iden);
        if (iden == IDEN_GENDER) {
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

}
