/*
 * Shows the buy-for-me pending payment layout and nothing more; initView and bindListener are
 * empty and onCreate calls neither, so no views are wired.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class BuyForMePendingPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_pending_payment);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }

}
