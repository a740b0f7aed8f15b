/*
 * Reads the payment result code from the EXTRA_RESULT extra and reposts it on the default EventBus
 * as a type-1 message holding the code as a string, then closes itself. A code that is missing or
 * unrecognised posts nothing and leaves the screen open.
 */
package com.torvivel.payment.sdk.callback;

import static com.torvivel.payment.KBZPay.CANCEL;
import static com.torvivel.payment.KBZPay.COMPLETED;
import static com.torvivel.payment.KBZPay.FAIL;

import android.os.Bundle;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.model.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class CallbackResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callback_result);
        int result = getIntent().getIntExtra("EXTRA_RESULT", 0);
        // The three branches differ only in the code. For example, result 2 posts the message (1,
        // "2").
        if (result == COMPLETED) {
            EventBusMessage eventBusMessage = new EventBusMessage(1, String.valueOf(COMPLETED));
            EventBus.getDefault().post(eventBusMessage);
            finish();
        } else if (result == FAIL) {
            EventBusMessage eventBusMessage = new EventBusMessage(1, String.valueOf(FAIL));
            EventBus.getDefault().post(eventBusMessage);
            finish();
        } else if (result == CANCEL) {
            EventBusMessage eventBusMessage = new EventBusMessage(1, String.valueOf(CANCEL));
            EventBus.getDefault().post(eventBusMessage);
            finish();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindListener() {

    }
}
