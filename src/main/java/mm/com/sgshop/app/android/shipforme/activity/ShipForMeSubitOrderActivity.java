/*
 * Drives the self-declaration step of a ship-for-me order. It takes the chosen order ids from the
 * launching intent, requests their declaration summary on every resume, and fills in order count,
 * weight and the allowed shipping methods when the reply arrives. The user picks goods categories
 * from six radio tabs, each swapping a different item list into one shared grid adapter, types a
 * declared value and picks a shipping method from a wheel dialog. Grid taps come back through
 * setKindBeanStatus, which keeps declarationList in step with the checked flags stored in map. The
 * next button validates method, value and category text and, when they pass, forwards them all to
 * the pending-submit screen.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.Interface.ShipForMeOrderSubmitListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ShipForMeSubmitGridAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.filter.ShipForMeFilter;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderDeclarationBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeSubKindBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Ship for me 自申报页面
 *
 */
public class ShipForMeSubitOrderActivity extends BaseActivity implements ShipForMeOrderSubmitListener {
    /**
     * Request code for the declaration summary call; onRequestConnSuccess only updates the form
     * for replies carrying this code.
     */
    private static final int IDEN_ORDER_DECLARATION = 100;
    /**
     * Extra keys a caller uses to launch this screen: the over-length flag and the list of order
     * ids.
     */
    public static final String EXTRA_IS_OVER_LENGTH = "is_over_length";
    public static final String EXTRA_ORDER_LIST = "order_list";
    /**
     * Order ids received from the caller; they are sent with the declaration request and forwarded
     * unchanged to the next screen.
     */
    private List<String> orderStringList;
    private ShipForMeOrderDeclarationBean orderDeclarationBean;
    private TextView totalOrderTv;
    private TextView totalWeightTv;
    private EditText otherKindEt;
    private EditText valueEt;
    private GridView kindGv;
    private RadioGroup kindRg;
    private CheckBox otherCb;
    private CheckBox sgCareCb;
    private RelativeLayout postRl;
    private TextView postCompanyTv;
    private TextView konwMoreTv;
    private Button nextBtn;
    private SwipeRefreshLayout loadingView;
    private ShipForMeSubmitGridAdapter adapter;
    private ScrollView mainSv;

    // GridView、RadioButton使用到的数据
    private Map<Integer, List<ShipForMeSubKindBean>> map = new HashMap<>();

    /**
     * Key of the category tab currently shown in the grid, 1 to 6 as in map; it starts at 1
     * because initView builds the adapter on map.get(1).
     */
    private int nowPos = 1;
    /**
     * Shipping method id picked in the wheel dialog, which is the label's array index plus one; it
     * stays 0 until the user picks, and is handed as is to the filter and to the next screen.
     */
    private int nowShipMethod = 0;
    private List<String> declarationList;
    /**
     * Labels offered in the wheel dialog; setStopAir fills it once, and it stays empty when the
     * server reply allows no method.
     */
    private List<String> shippingmethodList = new ArrayList<>();
    private boolean isOverLength = false;
    /**
     * Passed as the "count" extra to the know-more screen, where "2" selects the care help page
     * under the know-more title.
     */
    private String count = "2";

    /**
     * Each picture array runs parallel to the string array after it; setList loops over the
     * picture array's length and reads the strings with the same index, so a string array shorter
     * than its pictures would throw.
     */
    private static final int[] kind1pic = {R.mipmap.kind1_home_decor_pic, R.mipmap.kind1_kitchen_household_items, R.mipmap
            .kind1_tools_home_pic, R.mipmap.kind1_food_wine_pic, R.mipmap.kind1_office_products};
    private static final int[] kind1str = {R.string.sfm_sub_kind1_item1_text, R.string.sfm_sub_kind1_item2_text, R
            .string.sfm_sub_kind1_item3_text, R.string.sfm_sub_kind1_item4_text, R.string.sfm_sub_kind1_item5_text};
    private static final int[] kind2pic = {R.mipmap.kind2_clothing_pic, R.mipmap.kind2_shoes_pic, R.mipmap
            .kind2_bag_pic, R.mipmap.kind2_accessories_pic, R.mipmap.kind2_grooming_pic};
    private static final int[] kind2str = {R.string.sfm_sub_kind2_item1_text, R.string.sfm_sub_kind2_item2_text, R
            .string.sfm_sub_kind2_item3_text, R.string.sfm_sub_kind2_item4_text, R.string.sfm_sub_kind2_item5_text};
    private static final int[] kind3pic = {R.mipmap.kind3_clothing_pic, R.mipmap.kind3_shoes_pic, R.mipmap
            .kind3_bag_pic, R.mipmap.kind3_accessories_pic, R.mipmap.kind3_accessories_pic};
    private static final int[] kind3str = {R.string.sfm_sub_kind3_item1_text, R.string.sfm_sub_kind3_item2_text, R
            .string.sfm_sub_kind3_item3_text, R.string.sfm_sub_kind3_item4_text, R.string.sfm_sub_kind3_item5_text};
    private static final int[] kind4pic = {R.mipmap.kind4_phones_pic, R.mipmap.kind4_camera_pic, R.mipmap
            .kind4_computer_pic, R.mipmap.kind4_home_audio_pic, R.mipmap.kind4_vedio_game_pic, R.mipmap.kind4_automotive_pic};
    private static final int[] kind4str = {R.string.sfm_sub_kind4_item1_text, R.string.sfm_sub_kind4_item2_text, R
            .string.sfm_sub_kind4_item3_text, R.string.sfm_sub_kind4_item4_text, R.string.sfm_sub_kind4_item5_text, R
            .string.sfm_sub_kind4_item6_text};
    private static final int[] kind5pic = {R.mipmap.kind5_babies_pic, R.mipmap.kind5_health_pic, R.mipmap
            .kind5_nytrition_pic, R.mipmap.kind5_pet_pic, R.mipmap.kind5_toy_pic, R.mipmap.kind5_travel_pic};
    private static final int[] kind5str = {R.string.sfm_sub_kind5_item1_text, R.string.sfm_sub_kind5_item2_text, R
            .string.sfm_sub_kind5_item3_text, R.string.sfm_sub_kind5_item4_text, R.string.sfm_sub_kind5_item5_text, R
            .string.sfm_sub_kind5_item6_text};
    private static final int[] kind6pic = {R.mipmap.kind6_books_pic, R.mipmap.kind6_dvd_pic, R.mipmap
            .kind6_art_pic, R.mipmap.kind6_music_pic, R.mipmap.kind6_sports_pic, R.mipmap.kind6_outdoor_pic};
    private static final int[] kind6str = {R.string.sfm_sub_kind6_item1_text, R.string.sfm_sub_kind6_item2_text, R
            .string.sfm_sub_kind6_item3_text, R.string.sfm_sub_kind6_item4_text, R.string.sfm_sub_kind6_item5_text, R
            .string.sfm_sub_kind6_item6_text};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_subit_order);
        orderStringList = getIntent().getStringArrayListExtra(EXTRA_ORDER_LIST);
        declarationList = new ArrayList<>();
        // A missing over-length extra counts as false, so the over-length warning is never shown.
        isOverLength = getIntent().getBooleanExtra(EXTRA_IS_OVER_LENGTH, false);
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every resume, so returning from the next screen reloads the
        // totals; the spinner runs until the reply comes back.
        loadingView.setRefreshing(true);
        ShipForMeRequest.requestOrderDeclaration(mContext, this, orderStringList, IDEN_ORDER_DECLARATION);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.self_declaration);
        //设置 Android 状态栏的颜色
        StatusBarCompat2.setStatusBarColor(ShipForMeSubitOrderActivity.this, StatusBarCompat2.COLOR_HEADER);

        totalOrderTv = (TextView) findViewById(R.id.sfm_sub_total_order_tv);
        totalWeightTv = (TextView) findViewById(R.id.sfm_sub_total_weight_tv);
        otherKindEt = (EditText) findViewById(R.id.ship_for_me_kind_other_et);
        valueEt = (EditText) findViewById(R.id.ship_for_me_sub_value_et);
        mainSv = (ScrollView) findViewById(R.id.main_sv);
        // The form stays hidden until the first declaration reply makes it visible.
        mainSv.setVisibility(View.GONE);
        kindGv = (GridView) findViewById(R.id.sfm_sub_kind_grid);
        kindRg = (RadioGroup) findViewById(R.id.sfm_sub_kind_rg);
        otherCb = (CheckBox) findViewById(R.id.item_ship_for_me_kind_other_cb);
        sgCareCb = (CheckBox) findViewById(R.id.ship_for_me_sub_sgcare_cb);
        postRl = (RelativeLayout) findViewById(R.id.ship_for_me_sub_post_company_rl);
        postCompanyTv = (TextView) findViewById(R.id.ship_for_me_sub_post_company_tv);
        nextBtn = (Button) findViewById(R.id.ship_for_me_sub_next_btn);
        // 下拉刷新
        loadingView = (SwipeRefreshLayout) findViewById(R.id.loading_view);
        loadingView.setColorSchemeResources(R.color.color_submit_order_tab_baseline);

        // map must be filled before the adapter is built, because the adapter starts on
        // map.get(1), the first tab.
        setList();
        adapter = new ShipForMeSubmitGridAdapter(mContext, map.get(1), this);
        kindGv.setAdapter(adapter);
        konwMoreTv = (TextView) findViewById(R.id.ship_for_me_sub_knowmore_tv);
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    public void bindListener() {
        // 金额最多保留两位小数，并规整前导的 0 与 "."
        valueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Normalises the amount as it is typed. Example: "12.345" has its dot at 2 and length
            // 6, so 6-1-2 = 3 decimals exceeds 2 and the text is cut to "12.34". A lone "."
            // becomes "0." with the cursor after the dot, and a leading zero followed by anything
            // but a dot, as in "05", is cut back to "0". Each setText call fires this watcher
            // again on the new text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().contains(".")) {
                } else {
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        valueEt.setText(s);
                        valueEt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    valueEt.setText(s);
                    valueEt.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (((String) s.toString().subSequence(1, 2)).equals(".")) {
                    } else {
                        valueEt.setText(s.subSequence(0, 1));
                        valueEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Pull-to-refresh does nothing here; the layout only serves as the loading spinner and is
        // disabled after the first reply.
        loadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        // 下一步，进行自申报！
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueEt.getText().toString();
                String typesString = getTypeString();
                // The filter decides whether the method, amount and category text may go on; when
                // it returns false nothing happens here, so any message to the user comes from the
                // filter.
                boolean isSuccess = ShipForMeFilter.ShipForMeSelfDecFilter(mContext, nowShipMethod, value,
                        typesString);

                if (isSuccess) {
                    Intent pendingSubmit = new Intent();
                    // These extras are read by the pending-submit screen. The declaration string
                    // is rebuilt from the current selection, so it matches what the filter just
                    // checked.
                    pendingSubmit.putStringArrayListExtra("order_list", (ArrayList<String>) orderStringList);
                    pendingSubmit.putExtra("ship_type", nowShipMethod + "");
                    pendingSubmit.putExtra("fee_value", valueEt.getText().toString());
                    // The care box is sent as "1" or "0", and the method id as its decimal string,
                    // so method 4 becomes "4".
                    pendingSubmit.putExtra("sg_care", sgCareCb.isChecked() ? "1" : "0");
                    pendingSubmit.putExtra("declaration", getTypeString());
                    pendingSubmit.setClass(mContext, ShipForMePendingSubmitActivity.class);
                    startActivity(pendingSubmit);
                }
            }
        });

        postRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelViewDialog dialog = new WheelViewDialog(mContext);
                // With no allowed shipping methods a click does nothing, so no dialog appears
                // before the reply or when the reply allows no method.
                if (shippingmethodList == null || shippingmethodList.size() <= 0) {

                } else {
                    // The wheel shows every allowed label. Its selection callback receives the
                    // label itself, and the method id is recovered from that label.
                    dialog.setTitle(getStringRes(R.string.shipping_method_text))
                            .setItems(shippingmethodList)
                            .setButtonText("确定")
                            .setDialogStyle(Color.parseColor("#2ecaa4"))
                            .setCount(shippingmethodList.size())
                            .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                                @Override
                                public void onItemClick(int position, Object o) {
                                    postCompanyTv.setText(o.toString());
                                    // Maps the label back to its id over the full resource array,
                                    // so the id stays correct even when setStopAir offered only
                                    // part of the list.
                                    getMethodPos(o.toString());
                                    // The over-length warning is checked again after each pick,
                                    // using the method just chosen.
                                    if (isOverLength) {
                                        showOverLengthDioLog();
                                    }
                                }
                            }).show();

                }

            }
        });
        otherKindEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent ScrollView from taking the gesture, so the input can scroll its
                // own text; returning false lets the edit text still handle the touch.
                otherKindEt.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

        });
        valueEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                valueEt.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // 分类切换
        kindRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab's tag holds its category key as text, so each radio button in the layout
                // needs a numeric tag from 1 to 6 that matches a key in map.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                nowPos = Integer.parseInt((String) rb.getTag());
                // Swapping the list keeps the same adapter. Checked flags live on the beans in
                // map, so a tab still shows its earlier picks when the user comes back to it.
                adapter.list = map.get(nowPos);
                adapter.notifyDataSetChanged();
            }
        });
        kindGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Parent interception is blocked from finger down until finger up, which lets the
                // grid scroll inside the ScrollView. The event is handed to the grid directly and
                // then consumed here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });
        konwMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help screen; the count extra selects which page and title it shows.
                Intent intent = new Intent(ShipForMeSubitOrderActivity.this, ShipForMeSubmitKonwMoreWebActivity.class);
                intent.putExtra("count", count);
                startActivity(intent);
            }
        });
    }

    private void showOverLengthDioLog() {
        // Only methods 1, 2 and 3 get the over-length warning; any other id passes without a
        // dialog.
        if (nowShipMethod == 1 || nowShipMethod == 2 || nowShipMethod == 3) {
            showDialog(getStringRes(R.string.over_length_tip), getStringRes(R.string.dialog_title), getStringRes(R
                    .string.dialog_OK), "", true);
        }
    }

    @Override
    public void onDialogPositiveClick() {
        super.onDialogPositiveClick();
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);
        // Disabling the refresh layout after the first reply stops swipe gestures from showing the
        // spinner again.
        loadingView.setRefreshing(false);
        loadingView.setEnabled(false);
        if (requestCode == IDEN_ORDER_DECLARATION) {
            mainSv.setVisibility(View.VISIBLE);
            // Totals are shown only when parsing yields a bean. The method list is built only
            // while it is still empty, so later resumes do not add the same labels twice.
            orderDeclarationBean = ShipForMeParser.parseShipForMeOrderDeclarationBean(mContext, result);
            if (orderDeclarationBean != null) {
                totalOrderTv.setText(orderDeclarationBean.getOrderCount());
                totalWeightTv.setText(orderDeclarationBean.getOrderWeightCount());
            }
            if (orderDeclarationBean != null && (shippingmethodList == null || shippingmethodList.size() <= 0)) {
                String[] shippingmethodAry = getResources().getStringArray(R.array.sfm_ship_method_array);
                setStopAir(shippingmethodAry);
            }
        }
    }


    /**
     * 获取当前选择的shippingmethodid
     * @param  methodStr
     */
    private void getMethodPos(String methodStr) {
        // 选项在数组中的下标加 1 即为 shippingmethodid
        String[] shippingmethodAry = getResources().getStringArray(R.array.sfm_ship_method_array);
        // No break: when labels repeat, the last match sets the id, and when none matches,
        // nowShipMethod keeps its previous value.
        for (int i = 0; i < shippingmethodAry.length; i++){
            if (methodStr.equals(shippingmethodAry[i])){
                nowShipMethod = ( i + 1 );
            }
        }
    }

    private void setStopAir(String[] shipMethodAry) {
        // "[]" offers all five labels. Any other value is parsed as a JSON object: key "1" leaves
        // the last three labels (indexes 2 to 4) and key "2" leaves the last two. When both keys
        // are present "1" wins, and when neither is present the list stays empty. The resource
        // array needs at least five entries.
        if (orderDeclarationBean.getStopairid().equals("[]")){
            shippingmethodList.add(shipMethodAry[0]);
            shippingmethodList.add(shipMethodAry[1]);
            shippingmethodList.add(shipMethodAry[2]);
            shippingmethodList.add(shipMethodAry[3]);
            shippingmethodList.add(shipMethodAry[4]);
        }else {
            JSONObject object = JSON.parseObject(orderDeclarationBean.getStopairid());
            if (object.containsKey("1")) {
                shippingmethodList.add(shipMethodAry[2]);
                shippingmethodList.add(shipMethodAry[3]);
                shippingmethodList.add(shipMethodAry[4]);
            } else if (object.containsKey("2")) {
                shippingmethodList.add(shipMethodAry[3]);
                shippingmethodList.add(shipMethodAry[4]);
            }
        }

    }

    /**
     * 初始化总列表数据
     */
    private void setList() {
        // Builds one bean list per category and stores them under keys 1 to 6, the same keys the
        // radio tags and nowPos use.
        List<ShipForMeSubKindBean> list0 = new ArrayList<>();
        for (int i = 0; i < kind1pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind1pic[i]);
            subKindBean.setTitle(kind1str[i]);
            list0.add(subKindBean);
        }
        List<ShipForMeSubKindBean> list1 = new ArrayList<>();
        for (int i = 0; i < kind2pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind2pic[i]);
            subKindBean.setTitle(kind2str[i]);
            list1.add(subKindBean);
        }
        List<ShipForMeSubKindBean> list2 = new ArrayList<>();
        for (int i = 0; i < kind3pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind3pic[i]);
            subKindBean.setTitle(kind3str[i]);
            list2.add(subKindBean);
        }
        List<ShipForMeSubKindBean> list3 = new ArrayList<>();
        for (int i = 0; i < kind4pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind4pic[i]);
            subKindBean.setTitle(kind4str[i]);
            list3.add(subKindBean);
        }
        List<ShipForMeSubKindBean> list4 = new ArrayList<>();
        for (int i = 0; i < kind5pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind5pic[i]);
            subKindBean.setTitle(kind5str[i]);
            list4.add(subKindBean);
        }
        List<ShipForMeSubKindBean> list5 = new ArrayList<>();
        for (int i = 0; i < kind6pic.length; i++) {
            ShipForMeSubKindBean subKindBean = new ShipForMeSubKindBean();
            subKindBean.setImage(kind6pic[i]);
            subKindBean.setTitle(kind6str[i]);
            list5.add(subKindBean);
        }
        map.put(1, list0);
        map.put(2, list1);
        map.put(3, list2);
        map.put(4, list3);
        map.put(5, list4);
        map.put(6, list5);
    }

    @Override
    public void setKindBeanStatus(int position, boolean status) {
        // position is an index into the list of the tab shown now, which is why nowPos picks the
        // list; the adapter calls this on each toggle.
        List<ShipForMeSubKindBean> shipForMeSubKindBeen = map.get(nowPos);
        shipForMeSubKindBeen.get(position).setChecked(status);
        String typeString = getStringRes(shipForMeSubKindBeen.get(position).getTitle());
        if (status == true) {
            for (String type : declarationList) {
                if (type.equals(typeString)) {

                } else {

                }
            }
            // Each check appends the item's localised title. An uncheck removes every entry with
            // the same title text.
            declarationList.add(typeString);
        } else {
            Iterator<String> iterator = declarationList.iterator();
            while (iterator.hasNext()) {
                String type = iterator.next();
                if (type.equals(typeString)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取所选申报类型拼接成的字符串
     */
    private String getTypeString() {
        // Joins the selected titles with commas in the order they were checked, so checking A then
        // B gives "A,B". When the other box is checked, its typed text is appended after that.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < declarationList.size(); i++) {
            stringBuffer.append(i == 0 ? declarationList.get(i) : "," + declarationList.get(i));
        }

        if (otherCb.isChecked()) {
            stringBuffer.append(otherKindEt.getText().toString());
        }
        return stringBuffer.toString();
    }
}
