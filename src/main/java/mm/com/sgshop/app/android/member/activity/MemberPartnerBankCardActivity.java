/*
 * Shows and changes whether the member's partner bank card is bound, through one switch. onCreate
 * requests the current state (CREDIT_CARD), and the reply is parsed into status, "1" for on and
 * "0" for off, which isbind copies onto the switch. Moving the switch stores the new status first
 * and then sends it (CREDIT_CARD_INFO). Because status always changes before the switch, a
 * listener call for a state that status already holds sends nothing. If the change request fails,
 * status flips back and the switch is reset to match.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.rey.material.widget.Switch;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberPartnerBankCardActivity extends BaseActivity implements Switch.OnCheckedChangeListener {
    /**
     * Tag of the request that reads the current binding state.
     */
    public static final int CREDIT_CARD = 100;
    /**
     * Tag of the request that sends a new binding state.
     */
    public static final int CREDIT_CARD_INFO = 101;
    /**
     * Last known binding state, "1" on or "0" off; it stays "" until the first reply is parsed.
     */
    private String status = "";
    private Switch aSwitch;
    private SwipeRefreshLayout srl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_partner_bank_card);
        MemberRequest.requestCreditcard(mContext,this,CREDIT_CARD);
        initView();
        bindListener();
    }
    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.partner_bank_card);
        aSwitch=(Switch) findViewById(R.id.part_bank_card__switch);
        srl= (SwipeRefreshLayout) findViewById(R.id.part_bank_card_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setRefreshing(true);
        srl.setEnabled(true);
        aSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestDataError(JSONObject wholeObj, int requestTag) {
        super.onRequestDataError(wholeObj, requestTag);
        onRequestFailed(requestTag);
    }

    @Override
    public void onRequestConnFail(int requestTag) {
        super.onRequestConnFail(requestTag);
        onRequestFailed(requestTag);
    }

    private void onRequestFailed(int requestTag) {
        srl.setRefreshing(false);
        srl.setEnabled(false);
        if (requestTag == CREDIT_CARD_INFO) {
            // Undoes the optimistic change. For example, with status "0" the user turns the switch
            // on, so status becomes "1" and is sent. When that fails, status returns to "0" and
            // isbind unchecks the switch. If that fires the listener again, status already equals
            // "0", so no new request is sent.
            status = status.equals("1") ? "0" : "1";
            isbind();
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject wholeObj, int requestTag) {
        super.onRequestConnSuccess(wholeObj, requestTag);
        switch (requestTag) {
            case CREDIT_CARD:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                status = MemberParser.parseCreditcardinfo(mContext, wholeObj);
                isbind();
                break;
            case CREDIT_CARD_INFO:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                T.showShort(mContext,R.string.bfm_hold_success);
                break;
        }
    }

    public void isbind() {
        // An empty status leaves the switch as it is. Any value other than "1" unchecks it.
        if(status.isEmpty() || status.equals("")){

        }else {
            if (status.equals("1")){
                aSwitch.setChecked(true);
            }else {
                aSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        srl.setRefreshing(true);
        srl.setEnabled(true);
        if (checked){
            srl.setRefreshing(false);
            // Only a real change of state is sent. This guard stops a repeat request when isbind
            // sets the switch to the state status already holds.
            if (!status.equals("1")) {
                status = "1";
                MemberRequest.requestCreditcardInfo(mContext,this,status,CREDIT_CARD_INFO);
            }
        }else {
            srl.setRefreshing(false);
            if (!status.equals("0")) {
                status = "0";
                MemberRequest.requestCreditcardInfo(mContext, this, status, CREDIT_CARD_INFO);
            }
        }
    }
}
