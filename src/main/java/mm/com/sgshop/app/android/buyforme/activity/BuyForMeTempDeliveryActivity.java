/*
 * Shows a single list of temporary deliveries. onCreate reads the type extra, builds the list view
 * and adapter, then requests page 1 with REQUEST_DELIVERY. Every successful response, whatever its
 * request code, is parsed as a temp-delivery list and replaces the adapter contents. No refresh,
 * paging or listener action is wired up.
 */
package mm.com.sgshop.app.android.buyforme.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeMyDeliveryListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeTempDeliveryAdaper;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.BuyForMeRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryListBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempDeliveryBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 临时投递页。
 */
public class BuyForMeTempDeliveryActivity extends BaseActivity implements BuyForMeMyDeliveryListener {

    public final static String EXTRA_TYPE = "extra_type";
    public static final int REQUEST_DELIVERY = 100;

    private EasyRecyclerView mErv_delivery;
    private BuyForMeTempDeliveryAdaper adapter;

    private String type;

    private List<BuyForMeDeliveryListBean> buyForMeDeliveryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_delivery);

        // Both calls must come before the request: initData sets type, which the request sends,
        // and initView creates the adapter the response fills.
        initData();
        initView();
        BuyForMeRequest.requestDelivery(mContext, this, type, "1", REQUEST_DELIVERY);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        // The title is entry 6 of the order-status string array.
        setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[6]);

        mErv_delivery = (EasyRecyclerView) findViewById(R.id.erv_delivery);
        mErv_delivery.setLayoutManager(new LinearLayoutManager(this));
        mErv_delivery.setItemAnimator(new DefaultItemAnimator());

        adapter = new BuyForMeTempDeliveryAdaper(mContext, this);

        mErv_delivery.setAdapter(adapter);

    }

    public void initData() {
        type = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        // The request code is not checked; each success clears the adapter before adding the
        // parsed list.
        List<BuyForMeTempDeliveryBean> list = BuyForMeParser.parseTempDeliveryList(json);

        adapter.clear();

        adapter.addAll(list);
    }

    /**
     * Listener callback with no action on this screen.
     */
    @Override
    public void confirmReceivied(String id) {

    }
}
