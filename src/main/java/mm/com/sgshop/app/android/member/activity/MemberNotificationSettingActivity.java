/*
 * Shows notification preferences per channel as seven switches, with tabs choosing the channel.
 * Each resume and each tab selection reloads the full settings map from the server. The reply is
 * parsed into lists keyed by channel, and the list for the tab position held in flag sets the
 * switches by event id. Toggling a switch sends a single edit carrying that switch's event id, a
 * channel number of flag plus one, and "1" or "0" for the state. flag is the shared state tying
 * together tab choice, display and edits.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.Member.MemberNotifiSettingBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * All seven switches share this activity as their listener, and onCheckedChanged tells them apart
 * by view id.
 */
public class MemberNotificationSettingActivity extends BaseActivity implements Switch.OnCheckedChangeListener {
    private TabLayout tabLayout;
    private ViewPager vp;
    private Switch switch1;
    private Switch switch2;
    private Switch switch3;
    private Switch switch4;
    private Switch switch5;
    private Switch switch6;
    private Switch switch7;
    private SwipeRefreshLayout srl;
    /**
     * Tab labels: index 0 is email and index 1 is SMS, matching the tab positions stored in flag.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Filled by parseNotifiSetting, read through the keys "email", "phone" and "notice", and
     * replaced on every load.
     */
    private Map<String,List<MemberNotifiSettingBean>> settingMap;

    /**
     * Starts at 0, matching the first tab, which TabLayout selects when it is added, before the
     * listener exists.
     */
    private int flag = 0;

    private static final int IDEN_NOTIFI_SETTING = 100;
    /**
     * Edit replies are not matched in any handler below, so they reach only the base class.
     */
    private static final int IDEN_NOTIFI_EDIT = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_notification_setting);
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the switches when the user comes back to this screen.
        srl.setRefreshing(true);
        srl.setEnabled(true);
        MemberRequest.requestNotifiSetting(mContext, MemberNotificationSettingActivity.this, IDEN_NOTIFI_SETTING);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(MemberNotificationSettingActivity.this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.notification_setting_text);
        srl = (SwipeRefreshLayout) findViewById(R.id.notifi_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);

        tabLayout = (TabLayout) findViewById(R.id.notifi_setting_tl);

        switch1 = (Switch) findViewById(R.id.notifi_switch1);
        switch1.setOnCheckedChangeListener(this);
        switch2 = (Switch) findViewById(R.id.notifi_switch2);
        switch2.setOnCheckedChangeListener(this);
        switch3 = (Switch) findViewById(R.id.notifi_switch3);
        switch3.setOnCheckedChangeListener(this);
        switch4 = (Switch) findViewById(R.id.notifi_switch4);
        switch4.setOnCheckedChangeListener(this);
        switch5 = (Switch) findViewById(R.id.notifi_switch5);
        switch5.setOnCheckedChangeListener(this);
        switch6 = (Switch) findViewById(R.id.notifi_switch6);
        switch6.setOnCheckedChangeListener(this);
        switch7 = (Switch) findViewById(R.id.notifi_switch7);
        switch7.setOnCheckedChangeListener(this);

        stringList.add(getStringRes(R.string.email_text));
        stringList.add(getStringRes(R.string.sms_text));


        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(1)));


    }

    @Override
    public void bindListener() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored before the request so that the reply picks the list for
                // the newly selected tab.
                flag = tab.getPosition();
                srl.setRefreshing(true);
                srl.setEnabled(true);
                MemberRequest.requestNotifiSetting(mContext, MemberNotificationSettingActivity.this, IDEN_NOTIFI_SETTING);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int iden) {
        super.onRequestConnSuccess(response, iden);
        switch (iden){
            case IDEN_NOTIFI_SETTING:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                settingMap = MemberParser.parseNotifiSetting(mContext, response);
                // A null or empty map leaves the switches in their previous states.
                if(settingMap!=null && settingMap.size()>0){
                    setSwitchStatus();
                }
                break;
        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        switch (iden){
            case IDEN_NOTIFI_SETTING:
                // On failure only the spinner is stopped; the switches keep whatever they showed
                // before.
                srl.setRefreshing(false);
                srl.setEnabled(false);
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int iden) {
        super.onRequestDataError(response, iden);
        switch (iden){
            case IDEN_NOTIFI_SETTING:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                break;
        }
    }

    /**
     * Chooses the list for flag, then maps each event id to a switch: "3", "4", "5", "7", "17",
     * "8" and "20" go to switches one to seven, "1" means on and anything else off, and unknown
     * ids are skipped. For example, with flag 1 the "phone" list is used, and an entry with eid
     * "17" and state "0" turns switch5 off.
     */
    private void setSwitchStatus(){
        List<MemberNotifiSettingBean> beanList = new ArrayList<>();
        switch (flag){
            case 0:
                beanList = settingMap.get("email");
                break;
            case 1:
                beanList = settingMap.get("phone");
                break;
            case 2:
                beanList = settingMap.get("notice");
                break;
        }
        for (MemberNotifiSettingBean bean : beanList){
            switch (bean.getEid()){
                case "3":
                    switch1.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "4":
                    switch2.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "5":
                    switch3.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "7":
                    switch4.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "17":
                    switch5.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "8":
                    switch6.setChecked(bean.getState().equals("1")?true:false);
                    break;
                case "20":
                    switch7.setChecked(bean.getState().equals("1")?true:false);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        String  webType = "";
        String eid = "";
        String state = "";
        // Channel number is the tab position plus one; for example, turning switch6 on in the SMS
        // tab sends eid "8", webType "2" and state "1".
        webType = ""+(flag+1);
        state = checked?"1":"0";
        // Uses the same id mapping as setSwitchStatus, and the two must stay in step or edits will
        // land on the wrong setting.
        switch (view.getId()){
            case R.id.notifi_switch1:
                eid = "3";
                break;
            case R.id.notifi_switch2:
                eid = "4";
                break;
            case R.id.notifi_switch3:
                eid = "5";
                break;
            case R.id.notifi_switch4:
                eid = "7";
                break;
            case R.id.notifi_switch5:
                eid = "17";
                break;
            case R.id.notifi_switch6:
                eid = "8";
                break;
            case R.id.notifi_switch7:
                eid = "20";
                break;
        }
        MemberRequest.sendNotifiEdit(mContext, MemberNotificationSettingActivity.this, eid, webType, state, IDEN_NOTIFI_EDIT);
    }
}
