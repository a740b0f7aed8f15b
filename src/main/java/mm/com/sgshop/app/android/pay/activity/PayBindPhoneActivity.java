/*
 * Displays the activity_pay_bind_phone layout only: initView and bindListener are empty and
 * onCreate calls neither, so no views are looked up or wired.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

public class PayBindPhoneActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bind_phone);
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void bindListener()
    {

    }

}
