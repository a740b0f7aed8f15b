/*
 * Runs the checkout screen: it loads the amount owed and the user's balance, lets the user pick
 * the balance, one online method or both, and sends the payment. onCreate reads the pay type, ids
 * and local-market delivery id from the Intent, then requestPayOrder fetches the pay info.
 * onRequestConnSuccess picks a branch by request identity; the pay-info branch fills payInfo,
 * totalAmount, balanceAmount and isBalanceEnough, then starts a tip request that sets minAmount
 * and reveals paymentLl. paymengCheckBoxSelect keeps the checkboxes consistent with those values.
 * The pay button sends balance-only payments through PayWithBalance and the rest through pay and
 * payOnline, sometimes after PayInputPassWordActivity. An online response leads to
 * KBZPay.startPay, PayWebActivity or PayCardInfoActivity, and a KBZPay outcome that arrives over
 * EventBus is checked with the server.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvivel.payment.KBZPay;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.PayParser;
import mm.com.sgshop.app.data.request.PayRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.model.EventBusMessage;
import mm.com.sgshop.app.model.pay.PayInfoBean;
import mm.com.sgshop.app.model.pay.PayOnlineBean;
import mm.com.sgshop.app.model.ticket.PayTipBean;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity {
    /**
     * Request identities are passed with each call and handed back to onRequestConnSuccess, which
     * uses them to pick a branch.
     */
    private final static int IDEN_DGOU_ORDER = 100;
    private final static int IDEN_DGOU_DELIVERY = 101;
    private final static int IDEN_DGOU_PROM = 102;
    private final static int IDEN_ZGOU_DELIVERY = 103;
    private final static int IDEN_ZGOU_EXPRESS = 104;
    private final static int IDEN_BALANCE_PAY = 105;
    private final static int IDEN_PAY_TIP1 = 109;
    private final static int IDEN_PAY_KBZ = 110;
    private final static int IDEN_LOCAL_MARKET = 111;

    public static final String EXTRA_LOCAL_MARKET_DELIVERY_ID = "extra_local_market_delivery_id";

    private TextView totalAmountTv, balanceTv, paymentVisaFeeTv, mpuFeeTv, paymentWaveMoney, paymentKbzPay;
    private Button payBtn;
    private CheckBox balanceCb, paymentVisaCb, paymentMpuCb, paymentWaveMoneyCb, kbzPayCb;

    /**
     * paytype comes from EXTRA_PAY_TYPE and picks the request and the type code in every switch
     * below; values 1 to 9 are handled, and with the default 0 no pay info is requested at all.
     */
    private int paytype = 0;
    public static final String EXTRA_PAY_TYPE = "pay_type";
    public static final String EXTRA_PAY_IDS = "pay_ids";

    /**
     * minAmount comes from the IDEN_PAY_TIP1 response; it is compared with totalAmount, both
     * parsed as integers, to decide whether the Visa row may be chosen.
     */
    private String minAmount;
    private LinearLayout paymentLl, paySuccessLl;
    private RelativeLayout rlBalanceMoney, rlMpu, rlWaveMoney, rlVisa, rlKbzPay;

    /**
     * totalAmount is the total as formatted by StringUtils.parseMMString, and balanceAmount is the
     * balance with its decimals cut off; both are later passed to Integer.parseInt.
     */
    private String totalAmount;
    private String ids = "";
    private PayInfoBean payInfo;
    /**
     * True when the balance is at least the total, for example a balance of 20000.00 against a
     * total of 15000. It decides whether the payment methods exclude each other and whether the
     * balance alone may pay.
     */
    private boolean isBalanceEnough = false;
    private String balanceAmount;
    /**
     * Selector codes for paymengCheckBoxSelect, one for each payment row.
     */
    private static final int PAYMENT_SELECT_BALANCE = 1;
    private static final int PAYMENT_SELECT_MPU = 2;
    private static final int PAYMENT_SELECT_WAVEMONEY = 3;
    private static final int PAYMENT_SELECT_visa = 4;
    private static final int PAYMENT_SELECT_KBZ_PAY = 5;
    /**
     * Request code for PayInputPassWordActivity when it is started from pay(); onActivityResult
     * continues to payOnline only when this code comes back.
     */
    private static final int REQUEST_PASSWORD_INPUT_ACTIVITY = 2000;

    /**
     * Code of the chosen online method. pay() sets it, and payOnline, the PayWebActivity extras
     * and the KBZPay result query all reuse it.
     */
    String onlineselection = "";
    /**
     * Taken from the last online response that carried orderinfo, so the later result check sends
     * the same order info, sign and sn.
     */
    private PayOnlineBean kbzPayOnlineBean;

    private String lcoalMarketDeliveryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Registered here and unregistered in onDestroy, so KBZPay outcomes posted over EventBus
        // reach onMessageEvent while this screen exists.
        EventBus.getDefault().register(this);
        Intent infoIntent = getIntent();
        paytype = infoIntent.getIntExtra(EXTRA_PAY_TYPE, 0);
        lcoalMarketDeliveryId = infoIntent.getStringExtra(EXTRA_LOCAL_MARKET_DELIVERY_ID);
        ids = getIntent().getStringExtra(EXTRA_PAY_IDS);
        initView();
        bindListener();
        // Results come back later in onRequestConnSuccess. paymentLl becomes visible only when the
        // tip request started from there has answered.
        requestPayOrder();
        onShowProgressDialog();
    }

    /**
     * 请求接口
     */
    private void requestPayOrder() {
        onShowProgressDialog();
        // Types 1 and 2 send the same request, and so do 7 and 8. Only type 9 sends
        // lcoalMarketDeliveryId instead of ids, and it uses IDEN_LOCAL_MARKET instead of
        // IDEN_DGOU_ORDER.
        switch (paytype) {
            case 1:
                PayRequest.requestDgouPayOrders(mContext, this, ids, IDEN_DGOU_ORDER);
                break;

            case 2:
                PayRequest.requestDgouPayOrders(mContext, this, ids, IDEN_DGOU_ORDER);
                break;

            case 3:
                PayRequest.requestDgouDeliveryPay(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 4:
                PayRequest.requestDgouProblemPay(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 5:
                PayRequest.requestZgouDeliveryPay(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 6:
                PayRequest.requestZgouProblemPay(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 7:
                PayRequest.requestMallPendingOrder(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 8:
                PayRequest.requestMallPendingOrder(mContext, this, ids,
                        IDEN_DGOU_ORDER);
                break;

            case 9:
                PayRequest.requestLocalMarketPayInfo(mContext, lcoalMarketDeliveryId,
                        this, IDEN_LOCAL_MARKET);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.payment_text);

        StatusBarCompat2.setStatusBarColor(PaymentActivity.this, StatusBarCompat2.COLOR_HEADER);

        totalAmountTv = (TextView) findViewById(R.id.payment_total_amount_tv);
        balanceTv = (TextView) findViewById(R.id.payment_ava_balance_tv);
        paymentVisaFeeTv = (TextView) findViewById(R.id.payment_visa_fee_tv);
        balanceCb = (CheckBox) findViewById(R.id.payment_balance_cb);
        paymentVisaCb = (CheckBox) findViewById(R.id.payment_visa_cb);
        paymentMpuCb = (CheckBox) findViewById(R.id.payment_mpu_cb);
        paymentWaveMoneyCb = (CheckBox) findViewById(R.id.payment_wave_money_cb);
        mpuFeeTv = (TextView) findViewById(R.id.payment_mpu_fee_tv);
        paymentWaveMoney = (TextView) findViewById(R.id.payment_wave_money);
        kbzPayCb = (CheckBox) findViewById(R.id.kbz_pay_cb);
        rlKbzPay = (RelativeLayout) findViewById(R.id.rl_kbz_pay);
        paymentKbzPay = (TextView) findViewById(R.id.payment_kbz_pay);
        payBtn = (Button) findViewById(R.id.payment_btn);
        paymentLl = (LinearLayout) findViewById(R.id.payment_ll);
        paySuccessLl = (LinearLayout) findViewById(R.id.pay_success_ll);
        rlBalanceMoney = (RelativeLayout) findViewById(R.id.rl_balance_money);
        rlMpu = (RelativeLayout) findViewById(R.id.rl_mpu);
        rlWaveMoney = (RelativeLayout) findViewById(R.id.rl_wave_money);
        rlVisa = (RelativeLayout) findViewById(R.id.rl_visa);
    }

    /**
     * Uses the same pay-password check as PayWithBalance, but it also passes is_online to the
     * password screen. Without a password it calls requestPayOnline with fixed selection arguments
     * instead of requestBalancePay.
     */
    private void PayWithBalanceAndVisa() {
        if (payInfo.getPayPasswordSet().equals("1")) {
            Intent intent = new Intent(mContext, PayInputPassWordActivity.class);
            intent.putExtra("ids", payInfo.getIds());
            intent.putExtra("is_online", true);
            switch (paytype) {
                case 1:
                    intent.putExtra("type", "1");
                    break;

                case 2:
                    intent.putExtra("type", "1");
                    intent.putExtra("is_pending", true);
                    break;

                case 3:
                    intent.putExtra("type", "3");
                    break;

                case 4:
                    intent.putExtra("type", "2");
                    break;

                case 5:
                    intent.putExtra("type", "14");
                    break;

                case 6:
                    intent.putExtra("type", "15");
                    break;

                case 7:
                    intent.putExtra("type", "27");
                    break;

                case 8:
                    intent.putExtra("type", "27");
                    intent.putExtra("is_pending", true);
                    break;

                case 9:
                    // local market
                    intent.putExtra("type", "41");
                    break;

                default:
                    break;
            }
            startActivity(intent);
        } else if (payInfo.getPayPasswordSet().equals("0")) {
            onShowProgressDialog();
            switch (paytype) {
                case 1:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "1", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 2:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "1", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 3:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "3", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 4:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "2", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 5:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "14", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 6:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "15", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 7:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "27", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 8:
                    PayRequest.requestPayOnline(mContext, this, "1", "1",
                            "27", ids, RequestIdentify.IDEN_PAY_ONLINE);
                    break;

                case 9:
                    // local market
                    Log.e("", "");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Pays the whole amount from the balance. The pay button calls it only when balanceCb is the
     * only checked box and isBalanceEnough is true.
     */
    private void PayWithBalance() {
        // A getPayPasswordSet value of "1" goes through PayInputPassWordActivity, and "0" pays at
        // once; any other value does nothing.
        if (payInfo.getPayPasswordSet().equals("1")) {
            Intent intent = new Intent(mContext, PayInputPassWordActivity.class);
            intent.putExtra("ids", payInfo.getIds());
            // The type code depends only on paytype. Types 2 and 8 also set is_pending for the
            // password screen.
            switch (paytype) {
                case 1:
                    intent.putExtra("type", "1");
                    break;

                case 2:
                    intent.putExtra("type", "1");
                    intent.putExtra("is_pending", true);
                    break;

                case 3:
                    intent.putExtra("type", "3");
                    break;

                case 4:
                    intent.putExtra("type", "2");
                    break;

                case 5:
                    intent.putExtra("type", "14");
                    break;

                case 6:
                    intent.putExtra("type", "15");
                    break;

                case 7:
                    intent.putExtra("type", "27");
                    break;

                case 8:
                    intent.putExtra("type", "27");
                    intent.putExtra("is_pending", true);
                    break;

                case 9:
                    // local market
                    intent.putExtra("type", "41");
                    break;

                default:
                    break;
            }
            startActivity(intent);
        } else if (payInfo.getPayPasswordSet().equals("0")) {
            onShowProgressDialog();
            // Without a pay password the balance is charged directly, and the IDEN_BALANCE_PAY
            // response opens PaySuccessActivity. Type 9 sends lcoalMarketDeliveryId where the
            // other types send ids.
            switch (paytype) {
                case 1:
                    PayRequest.requestBalancePay(mContext, this, "1", ids, IDEN_BALANCE_PAY);
                    break;

                case 2:
                    PayRequest.requestBalancePay(mContext, this, "1", ids, IDEN_BALANCE_PAY);
                    break;

                case 3:
                    PayRequest.requestBalancePay(mContext, this, "3", ids, IDEN_BALANCE_PAY);
                    break;

                case 4:
                    PayRequest.requestBalancePay(mContext, this, "2", ids,
                            IDEN_BALANCE_PAY);
                    break;

                case 5:
                    PayRequest.requestBalancePay(mContext, this, "14", ids,
                            IDEN_BALANCE_PAY);
                    break;

                case 6:
                    PayRequest.requestBalancePay(mContext, this, "15", ids,
                            IDEN_BALANCE_PAY);
                    break;

                case 7:
                    PayRequest.requestBalancePay(mContext, this, "27", ids,
                            IDEN_BALANCE_PAY);
                    break;

                case 8:
                    PayRequest.requestBalancePay(mContext, this, "27", ids,
                            IDEN_BALANCE_PAY);
                    break;

                case 9:
                    PayRequest.requestBalancePay(mContext, this, "41", lcoalMarketDeliveryId, IDEN_BALANCE_PAY);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void bindListener() {
        rlBalanceMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the balance row are ignored when the balance parses to zero or less, so
                // balanceCb can't be chosen when there are no funds.
                if (Double.parseDouble(payInfo.getBalance()) > 0) {
                    paymengCheckBoxSelect(PAYMENT_SELECT_BALANCE);
                } else {
                    return;
                }

            }
        });
        rlMpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymengCheckBoxSelect(PAYMENT_SELECT_MPU);
            }
        });
        rlVisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymengCheckBoxSelect(PAYMENT_SELECT_visa);
            }
        });
        rlWaveMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymengCheckBoxSelect(PAYMENT_SELECT_WAVEMONEY);
            }
        });
        rlKbzPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymengCheckBoxSelect(PAYMENT_SELECT_KBZ_PAY);
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: nothing selected, then the balance alone without
                // enough funds, then the payment itself, which needs payInfo from the pay-info
                // response.
                if (!paymentMpuCb.isChecked() && !balanceCb.isChecked() && !paymentWaveMoneyCb.isChecked()
                        && !paymentVisaCb.isChecked() && !kbzPayCb.isChecked()) {
                    T.showShort(mContext, getStringRes(R.string.please_select_payment_method));
                } else if ((!paymentWaveMoneyCb.isChecked() && !paymentMpuCb.isChecked()
                        && !paymentVisaCb.isChecked() && !kbzPayCb.isChecked()) && balanceCb.isChecked() && !isBalanceEnough) {
                    T.showShort(mContext, getStringRes(R.string.balance_not_enough_text));
                } else if (payInfo != null) {
                    // If the balance is the only choice, the payment comes from the balance. Any
                    // online box, alone or together with the balance, goes to pay().
                    if (balanceCb.isChecked() && !paymentMpuCb.isChecked() && !paymentWaveMoneyCb.isChecked()
                            && !paymentVisaCb.isChecked() && !kbzPayCb.isChecked()) {
                        if (isBalanceEnough) {
                            PayWithBalance();
                        } else {
                            T.showShort(mContext, getStringRes(R.string.balance_not_enough_text));
                        }


                    } else {
                        pay();
                    }


                }

            }


        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int identity) {
        super.onRequestConnSuccess(response, identity);
        switch (identity) {
            case IDEN_PAY_KBZ:
                // The KBZ result query answers with data.result. Only true shows the server
                // message and closes this screen; otherwise the user stays here.
                final boolean result = (boolean) response.getJSONObject("data").get("result");
                if (result) {
                    showToast(response.getString("message"));
                    finish();
                }
                break;
            case IDEN_DGOU_ORDER:
                // A parsed payInfo fills the amounts and flags; a null payInfo opens
                // PaySuccessActivity instead.
                payInfo = PayParser.parsePayInfo(response);
                // The tip request is sent whatever the parse result was. Its answer sets minAmount
                // and makes paymentLl visible.
                TicketsRequest.requestPayTip(mContext, this, IDEN_PAY_TIP1);
                if (payInfo != null) {
                    totalAmountTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(payInfo.getTotalAmount())));
                    // Only the text before the first '.' is kept, so a balance of 12500.50 shows
                    // as Ks 12500 and balanceAmount becomes 12500.
                    balanceTv.setText("Ks " + payInfo.getBalance().substring(0, payInfo.getBalance().indexOf(".")));
                    totalAmount = StringUtils.parseMMString(Double.parseDouble(payInfo.getTotalAmount()));

                    balanceAmount = payInfo.getBalance().substring(0, payInfo.getBalance().indexOf("."));

                    // The button reads next when a pay password must be entered first, and pay
                    // when the payment goes straight out.
                    if (payInfo.getPayPasswordSet().equals("1")) {
                        payBtn.setText(getStringRes(R.string.next_text));
                    } else if (payInfo.getPayPasswordSet().equals("0")) {
                        payBtn.setText(getStringRes(R.string.pay_text));
                    }

                    if (Double.parseDouble(payInfo.getBalance()) < Double.parseDouble(payInfo.getTotalAmount())) {
                        isBalanceEnough = false;
                    } else {
                        isBalanceEnough = true;
                    }
                } else {
                    Intent intent = new Intent(mContext, PaySuccessActivity.class);
                    intent.putExtra("start_type", paytype);
                    startActivityNoAnim(intent);

                }


                break;

            case IDEN_BALANCE_PAY:

                Intent intent = new Intent(mContext, PaySuccessActivity.class);
                intent.putExtra("start_type", paytype);
                startActivityNoAnim(intent);
                break;

            case IDEN_PAY_TIP1:
                PayTipBean payTipBean = JSON.parseObject(response.toString(), PayTipBean.class);
                // The Visa minimum and every method's fee tip come from this single response.
                minAmount = payTipBean.getData().getVisaOrMasterCard().getMinAmount();
                paymentVisaFeeTv.setText(payTipBean.getData().getVisaOrMasterCard().getTips());
                mpuFeeTv.setText(payTipBean.getData().getMpu().getTips());
                paymentWaveMoney.setText(payTipBean.getData().getWaveMoney().getTips());
                paymentKbzPay.setText(payTipBean.getData().getKbzPayApp().getTips());
                // An empty or null totalAmount is treated as 0 so that Integer.parseInt can run.
                if (TextUtils.isEmpty(totalAmount)) {
                    totalAmount = "0";
                }
                // For example, a total of 5000 with a minAmount of 10000 disables the Visa row and
                // greys its checkbox, so the row no longer reacts to taps.
                if (Integer.parseInt(totalAmount) < Integer.parseInt(minAmount)) {
                    rlVisa.setEnabled(false);
                    paymentVisaCb.setBackgroundResource(R.mipmap.mail_address_nouse);
                }
                paymentLl.setVisibility(View.VISIBLE);
                break;

            case IDEN_LOCAL_MARKET:
                // Handled the same way as the IDEN_DGOU_ORDER response; this is the answer for pay
                // type 9.
                payInfo = PayParser.parsePayInfo(response);
                TicketsRequest.requestPayTip(mContext, this, IDEN_PAY_TIP1);
                if (payInfo != null) {
                    totalAmountTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(payInfo.getTotalAmount())));
                    balanceTv.setText("Ks " + payInfo.getBalance().substring(0, payInfo.getBalance().indexOf(".")));
                    totalAmount = StringUtils.parseMMString(Double.parseDouble(payInfo.getTotalAmount()));

                    balanceAmount = payInfo.getBalance().substring(0, payInfo.getBalance().indexOf("."));

                    if (payInfo.getPayPasswordSet().equals("1")) {
                        payBtn.setText(getStringRes(R.string.next_text));
                    } else if (payInfo.getPayPasswordSet().equals("0")) {
                        payBtn.setText(getStringRes(R.string.pay_text));
                    }

                    if (Double.parseDouble(payInfo.getBalance()) < Double.parseDouble(payInfo.getTotalAmount())) {
                        isBalanceEnough = false;
                    } else {
                        isBalanceEnough = true;
                    }
                } else {
                    Intent iPaySuccessLocalMarket = new Intent(mContext, PaySuccessActivity.class);
                    iPaySuccessLocalMarket.putExtra("start_type", paytype);
                    startActivityNoAnim(iPaySuccessLocalMarket);

                }

                break;

            case RequestIdentify.IDEN_PAY_TIP:
                // The answer to the other tip identity sets only the mputips and wavemoneytips
                // texts.
                JSONObject jsonObject = response.getJSONObject("data");
                String mputips = jsonObject.getString("mputips");
                String wavemoneytips = jsonObject.getString("wavemoneytips");
                mpuFeeTv.setText(mputips);
                paymentWaveMoney.setText(wavemoneytips);
                break;

            case RequestIdentify.IDEN_PAY_ONLINE:
                // pay online result
                PayOnlineBean payOnlineBean = PayParser.parsePayOnlineBean(response);
                // A response with orderinfo goes to KBZPay.startPay. The bean is kept first
                // because onMessageEvent needs it to check the result.
                if (payOnlineBean != null && !TextUtils.isEmpty(payOnlineBean.getOrderinfo())) {
                    kbzPayOnlineBean = payOnlineBean;
                    KBZPay.startPay(this, payOnlineBean.getOrderinfo(),
                            payOnlineBean.getSign(),
                            payOnlineBean.getSignType());
                    return;
                }

                if (payOnlineBean == null) {
                    break;
                }
                // Without card info the user pays on the url in PayWebActivity. With card info,
                // PayCardInfoActivity receives the whole bean.
                if (payOnlineBean.getCardinfo() == null || payOnlineBean.getCardinfo().isEmpty()) {
                    Intent payWebIntent = new Intent(mContext, PayWebActivity.class);
                    payWebIntent.putExtra("url", payOnlineBean.getUrl());
                    payWebIntent.putExtra("usebalance", payOnlineBean.getUseBalance());
                    payWebIntent.putExtra("ids", payOnlineBean.getIds());
                    payWebIntent.putExtra("pay_model", payOnlineBean.getPaymodel());
                    payWebIntent.putExtra("onlineselection", onlineselection);
                    payWebIntent.putExtra("is_card", false);
                    startActivity(payWebIntent);
                } else {
                    Intent cardInfoIntent = new Intent(mContext, PayCardInfoActivity.class);
                    cardInfoIntent.putExtra(PayCardInfoActivity.EXTRA_ONLINE_BEAN, payOnlineBean);
                    startActivity(cardInfoIntent);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Updates the checkboxes after a row is tapped. With enough balance, each choice clears all
     * the others. Without enough balance, the balance may stay checked next to one online method,
     * and Visa is allowed only if the amount left to pay reaches minAmount.
     */
    private void paymengCheckBoxSelect(int i) {
        switch (i) {
            case PAYMENT_SELECT_BALANCE:
                // select balance
                if (isBalanceEnough) {
                    balanceCb.setChecked(true);
                    paymentWaveMoneyCb.setChecked(false);
                    paymentMpuCb.setChecked(false);
                    paymentVisaCb.setChecked(false);
                    kbzPayCb.setChecked(false);
                    return;
                }
                // Otherwise the tap toggles the balance box and checks Visa again: once the
                // balance is unchecked, the full total is compared with minAmount; once it is
                // checked, the total minus the balance is compared.
                if (balanceCb.isChecked()) {
                    balanceCb.setChecked(false);
                    if (Integer.parseInt(totalAmount) < Integer.parseInt(minAmount)) {
                        paymentVisaCb.setChecked(false);
                        paymentVisaCb.setBackgroundResource(R.mipmap.mail_address_nouse);
                    } else {
                        paymentVisaCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
                    }

                } else {
                    balanceCb.setChecked(true);
                    // For example, a total of 15000 and a balance of 8000 leave 7000; with a
                    // minAmount of 10000, Visa is unchecked and greyed.
                    if ((Integer.parseInt(totalAmount) - Integer.parseInt(balanceAmount)) < Integer.parseInt(minAmount)) {
                        paymentVisaCb.setChecked(false);
                        paymentVisaCb.setBackgroundResource(R.mipmap.mail_address_nouse);
                    } else {
                        paymentVisaCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
                    }
                }


                break;
            case PAYMENT_SELECT_MPU:
                if (isBalanceEnough) {
                    if (balanceCb.isChecked() || paymentWaveMoneyCb.isChecked() || paymentVisaCb.isChecked() || kbzPayCb.isChecked()) {
                        balanceCb.setChecked(false);
                        paymentWaveMoneyCb.setChecked(false);
                        paymentVisaCb.setChecked(false);
                        kbzPayCb.setChecked(false);
                    }
                    paymentMpuCb.setChecked(true);
                    return;
                } else {
                    // The balance box is left as it is, so the balance can be combined with MPU to
                    // cover the rest.
                    if (paymentWaveMoneyCb.isChecked()) {
                        paymentWaveMoneyCb.setChecked(false);
                    }
                    if (paymentVisaCb.isChecked()) {
                        paymentVisaCb.setChecked(false);
                    }
                    if (kbzPayCb.isChecked()) {
                        kbzPayCb.setChecked(false);
                    }
                    paymentMpuCb.setChecked(true);
                    return;
                }
            case PAYMENT_SELECT_WAVEMONEY:
                if (isBalanceEnough) {
                    if (balanceCb.isChecked() || paymentMpuCb.isChecked() || paymentVisaCb.isChecked() || kbzPayCb.isChecked()) {
                        balanceCb.setChecked(false);
                        paymentMpuCb.setChecked(false);
                        paymentVisaCb.setChecked(false);
                        kbzPayCb.setChecked(false);
                    }
                    paymentWaveMoneyCb.setChecked(true);
                    return;
                } else {
                    if (paymentMpuCb.isChecked()) {
                        paymentMpuCb.setChecked(false);
                    }
                    if (paymentVisaCb.isChecked()) {
                        paymentVisaCb.setChecked(false);
                    }
                    if (kbzPayCb.isChecked()) {
                        kbzPayCb.setChecked(false);
                    }
                    paymentWaveMoneyCb.setChecked(true);
                    return;
                }
            case PAYMENT_SELECT_visa:
                if (isBalanceEnough) {
                    if (balanceCb.isChecked() || paymentWaveMoneyCb.isChecked() || paymentMpuCb.isChecked() || kbzPayCb.isChecked()) {
                        balanceCb.setChecked(false);
                        paymentWaveMoneyCb.setChecked(false);
                        paymentMpuCb.setChecked(false);
                        kbzPayCb.setChecked(false);
                    }
                    paymentVisaCb.setChecked(true);
                    return;
                } else {
                    // With the balance checked, Visa is selected only when the total minus the
                    // balance reaches minAmount. Otherwise Visa is greyed and the other boxes keep
                    // their state.
                    if (balanceCb.isChecked()) {
                        if ((Integer.parseInt(totalAmount) - Integer.parseInt(balanceAmount)) < Integer.parseInt(minAmount)) {
                            paymentVisaCb.setBackgroundResource(R.mipmap.mail_address_nouse);

                        } else {
                            paymentVisaCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
                            paymentVisaCb.setChecked(true);
                            if (paymentWaveMoneyCb.isChecked()) {
                                paymentWaveMoneyCb.setChecked(false);
                            }
                            if (paymentMpuCb.isChecked()) {
                                paymentMpuCb.setChecked(false);
                            }
                            if (kbzPayCb.isChecked()) {
                                kbzPayCb.setChecked(false);
                            }

                        }

                    } else {
                        // Without the balance, a total below minAmount greys Visa and also clears
                        // the other online boxes.
                        if (Integer.parseInt(totalAmount) < Integer.parseInt(minAmount)) {
                            paymentVisaCb.setChecked(false);
                            paymentVisaCb.setBackgroundResource(R.mipmap.mail_address_nouse);
                            if (paymentWaveMoneyCb.isChecked()) {
                                paymentWaveMoneyCb.setChecked(false);
                            }
                            if (paymentMpuCb.isChecked()) {
                                paymentMpuCb.setChecked(false);
                            }
                            if (kbzPayCb.isChecked()) {
                                kbzPayCb.setChecked(false);
                            }

                        } else {
                            paymentVisaCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
                            paymentVisaCb.setChecked(true);
                            if (paymentWaveMoneyCb.isChecked()) {
                                paymentWaveMoneyCb.setChecked(false);
                            }
                            if (paymentMpuCb.isChecked()) {
                                paymentMpuCb.setChecked(false);
                            }
                            if (kbzPayCb.isChecked()) {
                                kbzPayCb.setChecked(false);
                            }
                        }

                    }


                    return;
                }
            case PAYMENT_SELECT_KBZ_PAY:
                // Works like the MPU case: with enough balance it clears every other box;
                // otherwise it leaves the balance checked beside KBZ.
                if (isBalanceEnough) {
                    if (balanceCb.isChecked() || paymentMpuCb.isChecked() || paymentVisaCb.isChecked() || paymentWaveMoneyCb.isChecked()) {
                        balanceCb.setChecked(false);
                        paymentMpuCb.setChecked(false);
                        paymentVisaCb.setChecked(false);
                        paymentWaveMoneyCb.setChecked(false);
                    }
                    kbzPayCb.setChecked(true);
                } else {
                    if (paymentMpuCb.isChecked()) {
                        paymentMpuCb.setChecked(false);
                    }
                    if (paymentVisaCb.isChecked()) {
                        paymentVisaCb.setChecked(false);
                    }
                    if (paymentWaveMoneyCb.isChecked()) {
                        paymentWaveMoneyCb.setChecked(false);
                    }
                    kbzPayCb.setChecked(true);

                }

            default:
                break;
        }

    }

    /**
     * Turns the checked online box into onlineselection. The first match wins, in this order:
     * paymentMpuCb gives "1", paymentWaveMoneyCb "7", paymentVisaCb "8" and kbzPayCb "11". The
     * request then goes out directly, or after the password screen when the balance is also used.
     */
    private void pay() {

        if (paymentMpuCb.isChecked()) {
            onlineselection = "1";
        } else if (paymentWaveMoneyCb.isChecked()) {
            onlineselection = "7";
        } else if (paymentVisaCb.isChecked()) {
            onlineselection = "8";
        } else if (kbzPayCb.isChecked()) {
            onlineselection = "11";
        }

        // When the balance is involved, the password screen is opened for a result, and payOnline
        // runs only when it comes back with RESULT_OK. Unlike PayWithBalance, no is_pending extra
        // is sent.
        if (balanceCb.isChecked()) {
            Intent intent = new Intent(mContext, PayInputPassWordActivity.class);
            intent.putExtra("ids", payInfo.getIds());
            intent.putExtra("is_online", true);
            switch (paytype) {
                case 1:
                    intent.putExtra("type", "1");
                    break;

                case 2:
                    intent.putExtra("type", "1");
                    break;

                case 3:
                    intent.putExtra("type", "3");
                    break;

                case 4:
                    intent.putExtra("type", "2");
                    break;

                case 5:
                    intent.putExtra("type", "14");
                    break;

                case 6:
                    intent.putExtra("type", "15");
                    break;

                case 7:
                    intent.putExtra("type", "27");
                    break;

                case 8:
                    intent.putExtra("type", "27");
                    break;

                case 9:
                    // local market
                    intent.putExtra("type", "41");
                    break;

                default:
                    break;
            }
            startActivityForResult(intent, REQUEST_PASSWORD_INPUT_ACTIVITY);
        } else {
            onShowProgressDialog();

            payOnline();
        }

    }

    /**
     * Sends the online payment request; the response comes back under identity IDEN_PAY_ONLINE.
     */
    private void payOnline() {
        // Tells the server whether part of the amount comes from the balance: "1" when balanceCb
        // is checked, "0" otherwise.
        String balanceselection = "0";
        if(balanceCb.isChecked()){
            balanceselection = "1";
        }
        // The type code for each paytype matches the one given to the password screen. Type 9
        // sends lcoalMarketDeliveryId in place of ids.
        switch (paytype) {
            case 1:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "1", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 2:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "1", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 3:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "3", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 4:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "2", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 5:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "14", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 6:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "15", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 7:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "27", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 8:
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "27", ids, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            case 9:
                // local market
                PayRequest.requestPayOnline(mContext, this, onlineselection, balanceselection,
                        "41", lcoalMarketDeliveryId, RequestIdentify.IDEN_PAY_ONLINE);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the password screen sends the online request that payOnline builds from
        // the current checkboxes and onlineselection.
        if (requestCode == REQUEST_PASSWORD_INPUT_ACTIVITY && resultCode == RESULT_OK) {
            // 进去 密码输入Activity 后， 点击取消，不支付，停留在当前页面
            payOnline();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // Only events with code 1 are handled. Flag "1" starts a server check that answers under
        // IDEN_PAY_KBZ; flags "2" and "3" only show a toast.
        if (event.getCode() == 1) {
            String flag = event.getContent();
            // kbzPayOnlineBean is set only by an IDEN_PAY_ONLINE response with orderinfo, so a flag
            // for a payment not started from this screen is ignored.
            if ("1".equals(flag)) {
                if (kbzPayOnlineBean == null)
                    return;
                // then query the server to determine whether the payment is successful
                PayRequest.requestKBZPayResult(this, getUid(), onlineselection,
                        kbzPayOnlineBean.getOrderinfo(), kbzPayOnlineBean.getSignType(),
                        kbzPayOnlineBean.getSign(), kbzPayOnlineBean.getSn(), this, IDEN_PAY_KBZ);

            } else if ("2".equals(flag)) {
                Toast.makeText(this, "Pay Fail", Toast.LENGTH_SHORT).show();

            } else if ("3".equals(flag)) {
                Toast.makeText(this, "Pay Cancelled", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
