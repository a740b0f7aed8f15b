/*
 * Presents the top-up entry screen and sends each tapped payment row to a follow-up activity.
 * initView looks up the views and registers this activity as the click listener for three option
 * rows. bindListener then gives the bank and ATM rows their own anonymous listeners. onCreate must
 * call initView before bindListener, because bindListener uses the row fields that initView
 * assigns. The bank and ATM rows both open TopPayForActivity and differ only in the "payway"
 * extra. The other rows go through the shared onClick switch.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.member.activity.TopPayForActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class TopUpIndexActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout srl;
    private RelativeLayout mTop_up_bank;
    private RelativeLayout mTop_up_atm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_index);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.top_top_text);
        srl = (SwipeRefreshLayout) findViewById(R.id.top_up_srl);
        // Disabling the layout stops the pull gesture from starting a refresh, and clearing the
        // refreshing flag keeps the indicator hidden.
        srl.setEnabled(false);
        srl.setRefreshing(false);
        mTop_up_bank = (RelativeLayout) findViewById(R.id.top_up_bank_rl);
        mTop_up_atm = (RelativeLayout) findViewById(R.id.top_up_atm_rl);
        findViewById(R.id.rl_mpu).setOnClickListener(this);
        findViewById(R.id.rl_wave_money).setOnClickListener(this);
        findViewById(R.id.rl_kbz_pay).setOnClickListener(this);

    }

    @Override
    public void bindListener() {
        mTop_up_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopPayForActivity.class);
                intent.putExtra("payway", "4");
                startActivity(intent);
            }
        });
        mTop_up_atm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopPayForActivity.class);
                intent.putExtra("payway", "5");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initView reach this switch; any other id falls through
        // with no action. rl_wave_money and rl_kbz_pay open the same AC_TopUPWavemoney screen, and
        // the rl_kbz_pay row differs only by EXTRA_TAG set to 1, while the other row sends no tag.
        switch (v.getId()) {
            case R.id.rl_mpu:
                startActivity(new Intent(mContext, AC_TopUp123Mpu.class));
                break;
            case R.id.rl_wave_money:
                startActivity(new Intent(mContext, AC_TopUPWavemoney.class));
                break;
            case R.id.rl_kbz_pay:
                Intent it = new Intent(mContext, AC_TopUPWavemoney.class);
                it.putExtra("EXTRA_TAG", 1);
                startActivity(it);
                break;
        }
    }
}
