/*
 * Shows the message layout and nothing else; onCreate does not call initView or bindListener,
 * which are both empty.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

/**
 * 消息界面
 */
public class BuyForMeMessageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_message);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }
}
