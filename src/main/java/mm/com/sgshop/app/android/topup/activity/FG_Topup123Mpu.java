/*
 * Runs the top-up screen for one pay type: it loads preset amounts and tip text, lets the user
 * pick a preset tag or type an amount, checks the amount and requests an online top-up. The top-up
 * response then goes to the KBZPay class, a web page or a card chooser. The shared field amount is
 * written by tag clicks, the text watcher and the visibility and resume handlers, and the button
 * reads it. Responses arrive in onRequestConnSuccess keyed by request code. KBZPay outcomes arrive
 * as EventBus messages, so the fragment registers when its view is created and unregisters in
 * onDestroy.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvivel.payment.KBZPay;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.TopUpParser;
import mm.com.sgshop.app.data.request.PayRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.data.request.TopUpRequest;
import mm.com.sgshop.app.model.EventBusMessage;
import mm.com.sgshop.app.model.ticket.PayTipBean;
import mm.com.sgshop.app.model.topup.TopUpOnlineBean;
import mm.com.sgshop.app.model.topup.TopUpTagBean;
import mm.com.sgshop.app.utils.KeyBoardUtils;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feature: 123 mpu ,credit card 充值
 */

public class FG_Topup123Mpu extends BaseFragment {
    /**
     * Argument key read in onCreate; its string value picks the pay type, and without arguments
     * the default "1" stays.
     */
    public static final String EXTRA_PAY_TYPE = "pay_type";

    private TagFlowLayout mTagFlowLayout;
    /**
     * Tag models shown by mTagFlowLayout, each carrying its own selected flag; null until the
     * pay-tip response arrives, which is why the listeners check it.
     */
    private List<TopUpTagBean> mData;

    private EditText amountEt;
    private Button topUpBtn;

    /**
     * Top-up response kept when it carried order info, so a later success message can query the
     * payment result with the same order info, sign, sign type and sn.
     */
    private TopUpOnlineBean kbzPayBean;

    private TextView tipTv;

    private RadioGroup amountRg;
    private RadioButton amountRb0, amountRb1, amountRb2, amountRb3, amountRb4;
    private TagAdapter mTagAdapter;
    /**
     * amount is what the button submits: a preset from amounts, the typed text, or empty when
     * nothing is chosen. minAmount is only set for pay type "8".
     */
    private String amount = "", minAmount;
    private String tip = "";
    private String payType = "1";
    private String waveMoneyUrl = "";
    /**
     * Preset amount strings indexed like mData, so a tag position picks its amount here.
     */
    private String[] amounts = new String[4];
    /**
     * Request codes sent with requests and matched in onRequestConnSuccess to tell the responses
     * apart.
     */
    private static final int IDEN_TIP = 101;
    // 102，获取微钱包充值 url
    private static final int IDEN_GET_WAVEMONEY_URL = 102;
    // 103，跳转微钱包充值
    private static final int IDEN_TO_WAVEMONEY = 103;
    private static final int IDEN_PAY_TIP = 104;
    // 105，KBZ 支付结果
    private static final int IDEN_PAY_KBZ = 105;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default "1" is replaced only when arguments exist.
        if (getArguments() != null)
            payType = getArguments().getString(EXTRA_PAY_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_top_up_123mpu, null);
        // Registration is guarded because onCreateView can run again for the same instance, and
        // EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView(rootView);
        bindListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, amount is re-read from the tag layout's selection so it matches the
        // highlighted tag; with several indices the last one iterated wins, and with none amount
        // keeps its value.
        if (isVisibleToUser) {
            if (mTagFlowLayout != null) {
                Set<Integer> selection = mTagFlowLayout.getSelectedList();
                if (selection != null) {
                    for (Integer integer : selection) {
                        Log.i("jc", payType + ":value:" + integer);
                        amount = amounts[integer];
                    }
                }
            }
        }
    }

    @Override
    public void initView(View rootView) {
        mTagFlowLayout = (TagFlowLayout) rootView
                .findViewById(R.id.id_top_up_tag_flow_layout);
        amountEt = (EditText) rootView.findViewById(R.id.top_up_amount_et);
        topUpBtn = (Button) rootView.findViewById(R.id.top_up_btn);
        tipTv = (TextView) rootView.findViewById(R.id.top_up_amount_tip_tv);
        // Starts loading the pay tips as soon as the views are found; the IDEN_PAY_TIP response
        // fills mData and amounts and then calls showTag.
        TicketsRequest.requestPayTip(getActivity(), this, IDEN_PAY_TIP);
    }

    /**
     * Builds the adapter over mData and wires tag clicks, so it must run only after mData is
     * filled, as the IDEN_PAY_TIP case does.
     */
    private void showTag() {
        mTagAdapter = new TagAdapter<TopUpTagBean>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, TopUpTagBean topUpTagBean) {
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(
                        R.layout.top_up_tag_layout, parent, false);
                tv.setText(mData.get(position).getAmount());
                return tv;
            }

            @Override
            public boolean setSelected(int position, TopUpTagBean topUpTagBean) {
                // The highlight comes from each bean's flag, so clearing the flags and calling
                // notifyDataChanged redraws with no tag highlighted.
                if (mData.get(position).isSelected())
                    return true;
                else
                    return false;
            }
        };
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout
                .setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position,
                                              FlowLayout parent) {
                        KeyBoardUtils
                                .closeKeybord((View) view, getActivity());
                        // Single selection: only the clicked bean is flagged. Example: clicking
                        // position 2 of four tags leaves the flags false, false, true, false.
                        for (int i = 0; i < mData.size(); i++) {
                            if (position == i) {
                                mData.get(position).setSelected(true);
                            } else {
                                mData.get(i).setSelected(false);
                            }
                        }
                        mTagAdapter.notifyDataChanged();
                        // Clearing the field runs the text watcher, whose afterTextChanged sets
                        // amount to empty; amount is set from amounts only after that, or the
                        // preset would be wiped.
                        amountEt.setText("");
                        amount = amounts[position];
                        return false;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissProgressDialog();
        // Same re-sync as in setUserVisibleHint, run whenever the fragment resumes; the progress
        // dialog is dismissed first.
        if (mTagFlowLayout != null) {
            Set<Integer> selection = mTagFlowLayout.getSelectedList();
            if (selection != null) {
                for (Integer integer : selection) {
                    Log.i("jc", payType + ":value:" + integer);
                    amount = amounts[integer];
                }
            }
        }
    }

    @Override
    public void bindListener() {
        topUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(view, getActivity());
                // An empty amount skips every check and only shows the prompt in the else branch.
                if (!TextUtils.isEmpty(amount)) {
                    if (payType.equals("8")) {
                        // Only type "8" has a minimum, taken from the pay tips. It is compared
                        // once loaded and when the amount is well formed, before the format message.
                        if (minAmount != null && StringUtils.isAmount(amount)
                                && Double.parseDouble(amount) < Double
                                .parseDouble(minAmount)) {
                            T.showShort(getActivity(),
                                    getResources().getString(R.string.min_mount_tips) + " " + minAmount + " " + getResources()
                                            .getString(R.string.min_mount_tips1));
                            return;
                        }
                    }
                    // Type "8" gets its own format message; every other type shares one.
                    if (!StringUtils.isAmount(amount)) {
                        if (payType.equals("8"))
                            T.showShort(getActivity(),
                                    R.string.topup_right_money1);
                        else
                            T.showShort(getActivity(),
                                    R.string.topup_right_money);
                    } else if (!payType.equals("7")) {
                        // IDEN_TOP_UP must match the case in onRequestConnSuccess that starts the
                        // payment.
                        TopUpRequest.topUpOnline(getActivity(), FG_Topup123Mpu.this, payType, amount, RequestIdentify.IDEN_TOP_UP);
                    } else {
                        // Type "7" requests a top-up only while no URL is stored; once a response
                        // has set waveMoneyUrl, gotoWebActivity is called instead.
                        if (TextUtils.isEmpty(waveMoneyUrl)) {
                            TopUpRequest.topUpOnline(getActivity(), FG_Topup123Mpu.this, payType, amount, RequestIdentify.IDEN_TOP_UP);
                        } else {
                            gotoWebActivity();
                        }
                    }
                } else {
                    T.showShort(getActivity(),
                            R.string.please_top_up_amount);
                }

            }
        });
        amountEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field drops any tag highlight, so the typed text becomes the source
                // of amount; when the field is blank, amount is reset so a preset that is no
                // longer highlighted is not submitted.
                if (mData == null)
                    return;
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(false);
                }
                mTagAdapter.notifyDataChanged();
                if (TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                    amount = "";
                }
            }
        });

        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps at most two decimals by cutting the text right after them and moving the
                // cursor to the end. Example: "12.345" has 3 digits after the dot, so it becomes
                // "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountEt.setText(s);
                        amountEt.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountEt.setText(s);
                    amountEt.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" passes. Each setText here runs this watcher again with the corrected text,
                // which then passes these checks.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountEt.setText(s.subSequence(0, 1));
                        amountEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text becomes amount as typed and clears the tag highlights; the
                // format is only checked when the button is pressed.
                if (s != null && s.length() > 0) {
                    amount = s.toString();
                    // the tag list is only filled once the pay tips have been loaded
                    if (mData != null) {
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setSelected(false);
                        }
                        mTagAdapter.notifyDataChanged();
                    }
                } else {
                    amount = "";
                }
            }
        });

    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        ParserParams.parseHeaderUrl(response);
        dismissProgressDialog();
        switch (requestCode) {
            case IDEN_TIP:
                // The wave money tip is used for type "7" and the mpu tip for every other type.
                JSONObject dataObj = response.getJSONObject("data");
                String mpuTip = dataObj.getString("mputips");
                String wavemoneytips = dataObj.getString("wavemoneytips");
                if ("7".equals(payType)) {
                    tipTv.setText(wavemoneytips);
                } else {
                    tipTv.setText(mpuTip);
                }
                break;
            case IDEN_GET_WAVEMONEY_URL:
                String data = response.toString();
                // Storing the URL makes the next button press for type "7" skip the top-up
                // request.
                waveMoneyUrl = response.getJSONObject("data").getString("url");
                break;
            case IDEN_TO_WAVEMONEY:
                waveMoneyUrl = response.getJSONObject("data").getString("url");
                gotoWebActivity();
                break;
            case IDEN_PAY_TIP:
                // Parses the whole response into PayTipBean and rebuilds mData from the section
                // matching payType. Each tag shows "Ks " plus the value, and the bare value goes
                // into amounts at the same index. Example: a list [1000, 5000] gives tags "Ks
                // 1000" and "Ks 5000" and amounts "1000" and "5000". For a pay type outside these
                // five, mData stays empty and no tags are drawn.
                PayTipBean payTipBean = JSON.parseObject(response.toString(),
                        PayTipBean.class);
                mData = new ArrayList<>();

                if (payType.equals("1")) {
                    for (int i = 0; i < payTipBean.getData().getMpu().getAmountList().size(); i++) {
                        mData.add(new TopUpTagBean("Ks " + payTipBean.getData().getMpu().getAmountList().get(i), false));
                        amounts[i] = "" + payTipBean.getData().getMpu().getAmountList().get(i);
                    }
                    tipTv.setText(payTipBean.getData().getMpu().getTips());

                } else if (payType.equals("3")) {
                    for (int i = 0; i < payTipBean.getData().getOneTwoThreeService().getAmountList().size(); i++) {
                        mData.add(new TopUpTagBean("Ks " + payTipBean.getData().getOneTwoThreeService().getAmountList().get(i), false));
                        amounts[i] = "" + payTipBean.getData().getOneTwoThreeService().getAmountList().get(i);
                    }
                    tipTv.setText(payTipBean.getData().getOneTwoThreeService().getTips());

                } else if (payType.equals("8")) {
                    for (int i = 0; i < payTipBean.getData().getVisaOrMasterCard().getAmountList().size(); i++) {
                        mData.add(new TopUpTagBean("Ks " + payTipBean.getData().getVisaOrMasterCard().getAmountList().get(i), false));
                        amounts[i] = "" + payTipBean.getData().getVisaOrMasterCard().getAmountList().get(i);
                    }
                    // Only this branch sets minAmount, which the button compares for type "8".
                    minAmount = payTipBean.getData().getVisaOrMasterCard().getMinAmount();
                    tipTv.setText(payTipBean.getData().getVisaOrMasterCard().getTips());

                } else if (payType.equals("7")) {
                    for (int i = 0; i < payTipBean.getData().getWaveMoney().getAmountList().size(); i++) {
                        mData.add(new TopUpTagBean("Ks " + payTipBean.getData().getWaveMoney().getAmountList().get(i), false));
                        amounts[i] = "" + payTipBean.getData().getWaveMoney().getAmountList().get(i);
                    }
                    tipTv.setText(payTipBean.getData().getWaveMoney().getTips());
                } else if (payType.equals("11")) {
                    for (int i = 0; i < payTipBean.getData().getKbzPayApp().getAmountList().size(); i++) {
                        mData.add(new TopUpTagBean("Ks " + payTipBean.getData().getKbzPayApp().getAmountList().get(i), false));
                        amounts[i] = "" + payTipBean.getData().getKbzPayApp().getAmountList().get(i);
                    }
                    tipTv.setText(payTipBean.getData().getKbzPayApp().getTips());
                }
                showTag();
                break;
            case RequestIdentify.IDEN_TOP_UP:
                TopUpOnlineBean topUpOnlineBean = TopUpParser
                        .parseTopUpOnlineBean(getActivity(), response);
                // A null parse result ends handling without opening anything.
                if (topUpOnlineBean == null) {
                    break;
                }
                // Order info means an app payment: the bean is kept for the later result query,
                // and KBZPay starts with the order info, sign and sign type. Without order info,
                // the card info picks the screen.
                if (!TextUtils.isEmpty(topUpOnlineBean.getOrderinfo())) {
                    kbzPayBean = topUpOnlineBean;
                    KBZPay.startPay(
                            getActivity(),
                            topUpOnlineBean.getOrderinfo(),
                            topUpOnlineBean.getSign(),
                            topUpOnlineBean.getSignType());
                } else {
                    // Empty card info opens the web page at BASE_URL plus the returned path with
                    // is_card false; otherwise the card chooser receives the bean and the card
                    // number parsed from the card info JSON.
                    if (topUpOnlineBean.getCardinfo().isEmpty()) {
                        Intent intent = new Intent(getActivity(),
                                TopUpWebActivity.class);
                        intent.putExtra("base_url",
                                ParserParams.BASE_URL + topUpOnlineBean.getUrl());
                        intent.putExtra("extra_amount",
                                topUpOnlineBean.getTopupamount());
                        intent.putExtra("extra_type",
                                payType);
                        intent.putExtra("is_card",
                                false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),
                                TopUpCardChooseActivity.class);
                        intent.putExtra(TopUpCardChooseActivity.EXTRA_TIPS,
                                tip);
                        intent.putExtra(
                                TopUpCardChooseActivity.EXTRA_TOP_UP_BEAN,
                                topUpOnlineBean);
                        intent.putExtra(
                                TopUpCardChooseActivity.EXTRA_CARD_NO,
                                TopUpParser.parseCardNo(JSON
                                        .parseObject(topUpOnlineBean
                                                .getCardinfo())));
                        startActivity(intent);
                    }
                }
                break;
            case IDEN_PAY_KBZ:
                JSONObject data1 = response.getJSONObject("data");
                // The result flag is read as a boolean, and the server message is shown either
                // way; on success the host is closed only when it is an AC_TopUPWavemoney.
                boolean result = (boolean) data1.get("result");
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                if (result) {
                    if (getActivity() instanceof AC_TopUPWavemoney) {
                        ((AC_TopUPWavemoney) getActivity()).finishActivity();
                    }
                }
                break;
        }
    }

    private void gotoWebActivity() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        String eventContent = message.getContent();
        if (message.getCode() == 1) {
            if ("1".equals(eventContent)) {
                if (kbzPayBean == null)
                    return;
                String uid = PreferencesUtils.getString(getActivity(), "uid", "");
                // Relies on kbzPayBean having been set by an earlier IDEN_TOP_UP response with
                // order info.
                PayRequest.requestKBZPayResult(getActivity(), uid, payType, kbzPayBean.getOrderinfo(), kbzPayBean.getSignType(), kbzPayBean.getSign(), kbzPayBean.getSn(), this, IDEN_PAY_KBZ);
            } else if ("2".equals(eventContent)) {
                Toast.makeText(getActivity(), "Topup Fail", Toast.LENGTH_SHORT).show();
            } else if ("3".equals(eventContent)) {
                Toast.makeText(getActivity(), "Topup Cancelled", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
