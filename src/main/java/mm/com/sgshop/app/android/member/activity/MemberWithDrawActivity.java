/*
 * Collects a withdrawal request and sends it with MemberRequest: the account holder name, a bank
 * chosen from a wheel dialog, the bank account and the amount. The bank list is requested in
 * onCreate, and its reply fills both the display names and a name-to-id map used when a bank is
 * picked. onRequestConnSuccess routes replies by action id. A successful withdrawal clears the
 * form and requests the member profile, whose reply refreshes the amount hint with the returned
 * balance. A text watcher limits the amount to two decimals and keeps a leading zero well formed.
 */
package mm.com.sgshop.app.android.member.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.filter.MemberFilter;
import mm.com.sgshop.app.model.Member.MemberIndexBean;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberWithDrawActivity extends BaseActivity {
    public static final String EXTRA_BAL = "bal";
    private EditText accountNameEt, bankAccountEt, moneyEt;
    private TextView bankTv, leftTv;
    private Button withDrawBtn;
    private SwipeRefreshLayout srl;

    private String amount = "";
    private String bankaccount = "";
    private String realname = "";
    /**
     * Bank id sent with the withdrawal. It is 0 until a bank is picked, and reset to 0 after a
     * successful withdrawal.
     */
    private int bankIndex = 0;

    private List<String> bankList;
    /**
     * Maps a display name from bankList to its bank id as a string. It is filled together with
     * bankList by the bank-list reply.
     */
    private Map<String, String> bankMap;

    /**
     * Balance passed by the caller in EXTRA_BAL. It appears only in the initial amount hint.
     */
    String bal = "";
    private final static int IDEN_PROFILE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_with_draw);
        bal = this.getIntent().getStringExtra(EXTRA_BAL);
        initView();
        bindListener();
        // The bank picker does nothing until this reply fills bankList.
        MemberRequest.requestBankList(mContext, this, RequestIdentify.IDEN_BANK_LIST);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.withdraw_money_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        accountNameEt = (EditText) findViewById(R.id.withdraw_account_name_et);
        bankTv = (TextView) findViewById(R.id.withdraw_bank_tv);
        bankAccountEt = (EditText) findViewById(R.id.withdraw_bank_acc_et);
        moneyEt = (EditText) findViewById(R.id.withdraw_money_et);
        leftTv = (TextView) findViewById(R.id.withdraw_bank_left_tv);
        withDrawBtn = (Button) findViewById(R.id.withdraw_sub_btn);

        srl = (SwipeRefreshLayout) findViewById(R.id.withdraw_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setEnabled(false);
        srl.setRefreshing(false);

        moneyEt.setHint(getStringRes(R.string.withdraw_max) + " Ks " + bal);
    }

    @Override
    public void bindListener() {
        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 限制小数点后2位
                if (s.toString().contains(".")) {
                    // Truncates to two decimals. In "12.345" the dot is at index 2 with 3 digits
                    // after it, so the text becomes "12.34". setText re-enters this watcher with
                    // the shorter text, which then passes.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);

                        moneyEt.setText(s);

                        moneyEt.setSelection(s.length());
                    }
                }
                //如果有”.”，则默认在“.”前面添加一个0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEt.setText(s);
                    moneyEt.setSelection(2);
                }

                // A leading 0 must be followed by a dot. "05" is cut back to "0", while "0.5" is
                // kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEt.setText(s.subSequence(0, 1));
                        moneyEt.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        moneyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The remaining-balance label is hidden only when the field loses focus while
                // empty.
                leftTv.setVisibility((!hasFocus && moneyEt.getText().toString().isEmpty())
                        ? View.GONE : View.VISIBLE);
            }
        });

        withDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realname = accountNameEt.getText().toString().trim();
                amount = moneyEt.getText().toString();
                bankaccount = bankAccountEt.getText().toString();
                if (!MemberFilter.filterWithdraw(realname, bankIndex, bankaccount, amount, mContext))
                    return;
                // The raw text must equal StringUtils.parseMMString of its parsed value. Any
                // amount that this formatting would rewrite is rejected with a toast.
                if (!amount.equals(StringUtils.parseMMString(Double.parseDouble(amount)))) {
                    showToast(getStringRes(R.string.withdraw_right_money));
                    return;
                }
                if (MemberFilter.filterWithdraw(realname, bankIndex, bankaccount, amount, mContext)) {
                    // The progress dialog is dismissed by whichever callback arrives: success,
                    // data error or connection failure.
                    onShowProgressDialog();
                    MemberRequest.requestWithDraw(mContext, MemberWithDrawActivity.this,
                            amount, bankaccount, "" + bankIndex, realname,
                            RequestIdentify.IDEN_WITHDRAW);
                }
            }
        });

        bankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the bank-list reply has produced a non-empty list.
                if (bankList == null || bankList.size() <= 0) return;
                new WheelViewDialog<String>(mContext)
                        .setTitle(getStringRes(R.string.bank_cridit_text))
                        .setItems(bankList)
                        .setButtonText(getStringRes(R.string.confirm))
                        .setDialogStyle(Color.parseColor("#2ecaa4"))
                        .setCount(bankList.size())
                        .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object o) {
                                bankTv.setText(o.toString());
                                // Looks up the id by the chosen display name. Every name in
                                // bankList therefore needs an entry in bankMap that holds a
                                // decimal integer.
                                bankIndex = Integer.parseInt(bankMap.get(bankList.get(position)));
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int action) {
        super.onRequestConnSuccess(result, action);
        switch (action) {
            case RequestIdentify.IDEN_BANK_LIST:
                bankMap = MemberParser.parseWithdrawBankMap(result);
                bankList = MemberParser.parseBankList(mContext, result);
                break;
            case IDEN_PROFILE:
                // This is only requested after a successful withdrawal, so it refreshes the hint
                // with the updated balance.
                MemberIndexBean bean = MemberParser.parseMemberIndexBean(this, result);
                moneyEt.setHint(getStringRes(R.string.withdraw_max) + " Ks " + bean.getBalance());
                break;
            case RequestIdentify.IDEN_WITHDRAW:
                T.showShort(mContext, R.string.withdraw_money_tips_success);
                onDismissProgressDialog();
                accountNameEt.setText("");
                moneyEt.setText("");
                bankAccountEt.setText("");
                bankTv.setText("");
                // Clears the whole form, including the bank id, then asks for the member profile
                // to refresh the amount hint.
                bankIndex = 0;
                MemberRequest.RequestMemberInfo(mContext, this, IDEN_PROFILE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int action) {
        super.onRequestDataError(result, action);
        // Only a withdrawal error shows a failure toast. Errors for other actions just dismiss the
        // dialog.
        if (action == RequestIdentify.IDEN_WITHDRAW)
            T.showShort(mContext, R.string.withdraw_money_tips_fail);
        onDismissProgressDialog();
    }

    @Override
    public void onRequestConnFail(int action) {
        super.onRequestConnFail(action);
        onDismissProgressDialog();
    }
}
