/*
 * Lets the member pick one of six salary ranges and submit the choice. initView fills the six row
 * labels from the member_profile_salary_array resource, and bindListener routes taps on the rows
 * to onClick. onClick maps the row id to an index 0–5 and calls selectSalary to store it and move
 * the check mark. onCreate preselects the index passed in EXTRA_SALARY_INDEX by simulating a tap,
 * so that step must run after bindListener. onRightTvClick sends the stored index through
 * MemberRequest and shows the SwipeRefreshLayout as a busy indicator until a response callback
 * turns it off; success closes the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;

public class MemberSalarySettingActivity extends BaseProfileSettingActivity
        implements View.OnClickListener {

    // activity extra data key
    public static final String EXTRA_SALARY_INDEX = "salary_index";
    // request identification
    private static final int IDEN_SET_SALARY = 100;
    // activity view
    private SwipeRefreshLayout srl;

    private RelativeLayout salaryRl0;
    private RelativeLayout salaryRl1;
    private RelativeLayout salaryRl2;
    private RelativeLayout salaryRl3;
    private RelativeLayout salaryRl4;
    private RelativeLayout salaryRl5;

    private ImageView iv0;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;

    private TextView tv0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    // activity data
    private int salaryIndex;
    private String[] salaryArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_salary_setting);
        // salaryIndex holds the chosen row and is the value onRightTvClick sends. The default 10
        // lies outside 0–5, so setSalaryStatus matches no case: no row gets a check mark from
        // selectSalary, and salaryIndex stays 10 until a row is tapped.
        salaryIndex = getIntent().getIntExtra(EXTRA_SALARY_INDEX, 10);
        initView();
        bindListener();
        setProfileSettingTitle(R.string.salary_text);
        setSalaryStatus();
    }

    /**
     * Goes through the click path instead of calling selectSalary directly. performClick only
     * reaches onClick because bindListener has already registered this activity on each row, so
     * calling this earlier would select nothing.
     */
    private void setSalaryStatus() {
        switch (salaryIndex) {
        case 0:
            salaryRl0.performClick();
            break;
        case 1:
            salaryRl1.performClick();
            break;
        case 2:
            salaryRl2.performClick();
            break;
        case 3:
            salaryRl3.performClick();
            break;
        case 4:
            salaryRl4.performClick();
            break;
        case 5:
            salaryRl5.performClick();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        srl.setRefreshing(true);
        srl.setEnabled(true);

        // The index is concatenated into a string, so choosing the fourth row sends "3".
        MemberRequest.requestSettingSalary(mContext, this, salaryIndex + "",
                IDEN_SET_SALARY);
    }

    @Override
    public void initView() {
        super.initView();
        // The array must hold at least six entries, since salaryArr[0] through salaryArr[5] are
        // read below.
        salaryArr = getResources().getStringArray(
                R.array.member_profile_salary_array);

        srl = (SwipeRefreshLayout) findViewById(R.id.salary_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setRefreshing(false);
        // Disabled so a pull cannot start it; onRightTvClick turns it on only while the request
        // runs.
        srl.setEnabled(false);

        salaryRl0 = (RelativeLayout) findViewById(R.id.profile_salary_rl_0);
        salaryRl1 = (RelativeLayout) findViewById(R.id.profile_salary_rl_1);
        salaryRl2 = (RelativeLayout) findViewById(R.id.profile_salary_rl_2);
        salaryRl3 = (RelativeLayout) findViewById(R.id.profile_salary_rl_3);
        salaryRl4 = (RelativeLayout) findViewById(R.id.profile_salary_rl_4);
        salaryRl5 = (RelativeLayout) findViewById(R.id.profile_salary_rl_5);

        iv0 = (ImageView) findViewById(R.id.profile_salary_iv_0);
        iv1 = (ImageView) findViewById(R.id.profile_salary_iv_1);
        iv2 = (ImageView) findViewById(R.id.profile_salary_iv_2);
        iv3 = (ImageView) findViewById(R.id.profile_salary_iv_3);
        iv4 = (ImageView) findViewById(R.id.profile_salary_iv_4);
        iv5 = (ImageView) findViewById(R.id.profile_salary_iv_5);

        tv0 = (TextView) findViewById(R.id.profile_salary_tv_0);
        tv0.setText(salaryArr[0]);
        tv1 = (TextView) findViewById(R.id.profile_salary_tv_1);
        tv1.setText(salaryArr[1]);
        tv2 = (TextView) findViewById(R.id.profile_salary_tv_2);
        tv2.setText(salaryArr[2]);
        tv3 = (TextView) findViewById(R.id.profile_salary_tv_3);
        tv3.setText(salaryArr[3]);
        tv4 = (TextView) findViewById(R.id.profile_salary_tv_4);
        tv4.setText(salaryArr[4]);
        tv5 = (TextView) findViewById(R.id.profile_salary_tv_5);
        tv5.setText(salaryArr[5]);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        salaryRl0.setOnClickListener(this);
        salaryRl1.setOnClickListener(this);
        salaryRl2.setOnClickListener(this);
        salaryRl3.setOnClickListener(this);
        salaryRl4.setOnClickListener(this);
        salaryRl5.setOnClickListener(this);

    }

    /**
     * Maps each row id to its position. Ids not listed fall to default and leave the current
     * selection unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.profile_salary_rl_0:
            selectSalary(0);
            break;
        case R.id.profile_salary_rl_1:
            selectSalary(1);
            break;
        case R.id.profile_salary_rl_2:
            selectSalary(2);
            break;
        case R.id.profile_salary_rl_3:
            selectSalary(3);
            break;
        case R.id.profile_salary_rl_4:
            selectSalary(4);
            break;
        case R.id.profile_salary_rl_5:
            selectSalary(5);
            break;
        default:
            break;
        }
    }

    // stores the chosen index and shows only its check mark
    private void selectSalary(int i) {
        // Visibility is set on all six images on every call, so the previous row's mark is cleared
        // without tracking which row it was. For i from 0 to 5 one mark stays visible; for any
        // other value none does.
        salaryIndex = i;
        iv0.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

        iv1.setVisibility(i == 1 ? View.VISIBLE : View.GONE);

        iv2.setVisibility(i == 2 ? View.VISIBLE : View.GONE);

        iv3.setVisibility(i == 3 ? View.VISIBLE : View.GONE);

        iv4.setVisibility(i == 4 ? View.VISIBLE : View.GONE);

        iv5.setVisibility(i == 5 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onRequestConnSuccess(JSONObject jData, int iden) {
        super.onRequestConnSuccess(jData, iden);
        // Only the response tagged IDEN_SET_SALARY stops the indicator and closes the screen.
        if (iden == IDEN_SET_SALARY) {
            srl.setRefreshing(false);
            srl.setEnabled(false);
            onBackPressed();
        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        // A connection failure stops the indicator but keeps the screen open with the current
        // selection, so the user can submit again.
        super.onRequestConnFail(iden);
        srl.setEnabled(false);
        srl.setRefreshing(false);
    }

}
