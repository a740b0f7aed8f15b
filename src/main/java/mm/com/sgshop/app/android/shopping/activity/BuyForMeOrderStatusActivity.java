/*
 * Shows buy-for-me order status tiles in a grid, each with an icon, a label and a bracketed count,
 * and opens a status-specific screen when an item is tapped. onCreate loads the labels, sets up
 * the views and listeners, builds the tile data and adapter, adds a header, attaches the adapter,
 * and only then requests the status counts. The response comes back through onRequestConnSuccess
 * with the IDEN_BFM_COUNT flag, which writes counts into the shared tile maps and refreshes the
 * grid. Pull-to-refresh sends the same request again.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.buyforme.activity.BuyForMePendingPaymentActivity;
import mm.com.sgshop.app.android.shipforme.activity.BuyForMeRefundedActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeStatusCountBean;
import mm.com.sgshop.app.widget.HeaderGridView;

/**
 * global mm 购物种类
 */
public class BuyForMeOrderStatusActivity extends BaseActivity {
    private HeaderGridView orderGv;
    private SwipeRefreshLayout srl;

    private String[] strArr;
    /**
     * Six icons; this array's length sets how many tiles initData builds, so the string array must
     * hold at least six labels in the same order.
     */
    private int[] picArr = {R.mipmap.bfm_pending_payment_pic, R.mipmap.bfm_prom_order_pic,
            R.mipmap.bfm_arrive_china_pic, R.mipmap.bfm_sub_delivery_pic,
            R.mipmap.bfm_complete_pic, R.mipmap.bfm_refund_pic};
    /**
     * One map per tile with keys "tv" (label), "iv" (icon resource) and "count" (count text).
     * onRequestConnSuccess changes "count" in place.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private SimpleAdapter adapter;
    private BuyForMeStatusCountBean bean;

    /**
     * Request code passed to requestBuyForMeOrderCount and checked in onRequestConnSuccess to
     * recognise the count response.
     */
    private static final int IDEN_BFM_COUNT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_order_status);
        strArr = getResources().getStringArray(R.array.bfm_order_status_array);

        initView();
        bindListener();
        initData();

        // The header is inflated with a null parent, so layout parameters on its root element are
        // not applied.
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_order_status_grid_header_layout, null);
        orderGv.addHeaderView(header);

        orderGv.setAdapter(adapter);

        ShoppingRequest.requestBuyForMeOrderCount(mContext, this,
                IDEN_BFM_COUNT);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.my_order_text);
        orderGv = (HeaderGridView) findViewById(R.id.bfm_order_status_gv);
        srl = (SwipeRefreshLayout) findViewById(R.id.bfm_order_status_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
    }

    @Override
    public void bindListener() {
        orderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position picks the target screen. Some cases also pass an "extra_type" or
                // "type" string extra.
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setClass(mContext, BuyForMeAllOrderActivity.class);
                        break;
                    case 1:
                        break;
                    case 2:
                        intent.setClass(mContext, BuyForMePendingPaymentActivity.class);
                        intent.putExtra("extra_type", "1");
                        break;
                    case 3:
                        intent.setClass(mContext, BuyForMeProblemOrderActivity.class);
                        intent.putExtra("extra_type", "2");
                        break;
                    case 4:
                        intent.setClass(mContext, BuyForMeProblemOrderActivity.class);
                        intent.putExtra("extra_type", "3");
                        break;
                    case 5:
                        intent.setClass(mContext, BuyForMeTempDeliveryActivity.class);
                        intent.putExtra("type", "4");
                        break;
                    case 6:
                        intent.setClass(mContext, BuyForMeCompleteListActivity.class);
                        intent.putExtra("type", "5");
                        break;
                    case 7:
                        intent.setClass(mContext, BuyForMeRefundedActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });

        // Pull-to-refresh repeats the same request; the spinner is stopped when the request
        // succeeds or fails.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShoppingRequest.requestBuyForMeOrderCount(mContext, BuyForMeOrderStatusActivity.this,
                        IDEN_BFM_COUNT);
            }
        });
    }

    /**
     * Builds each tile's map with an empty count, so no number shows until the counts arrive.
     * SimpleAdapter binds the keys to views by matching order: "iv" to the icon, "tv" to the
     * label, "count" to the count text. An int under "iv" is set as an image resource.
     */
    private void initData() {
        for (int i = 0; i < picArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("tv", strArr[i]);
            map.put("iv", picArr[i]);
            map.put("count", "");
            list.add(map);
        }
        String[] from = {"iv", "tv", "count"};
        int[] to = {R.id.item_bfm_status_grid_iv, R.id.item_bfm_status_grid_tv, R.id.item_bfm_count_grid_tv};
        adapter = new SimpleAdapter(mContext, list, R.layout.item_bfm_status_grid, from, to);
    }

    /**
     * For tiles 0–2, adds a buy-for-me count to the matching mall count. For example,
     * tmpordercount "2" and malltmpordercount "3" give "(5)" on tile 0, and a total of 0 clears
     * the text. Tiles 3 and 4 show one count each. Tile 5 is never updated, and a tile whose
     * fields are missing or empty keeps its previous text.
     */
    @Override
    public void onRequestConnSuccess(JSONObject response, int flag) {
        super.onRequestConnSuccess(response, flag);
        if (flag == IDEN_BFM_COUNT) {
            // The spinner stops as soon as the count response is recognised, before any parsing.
            srl.setRefreshing(false);
            bean = ShipForMeParser.parseBuyformeStatusCount(mContext, response);
            if (!(bean.getTmpordercount().isEmpty())&&!(bean.getTmpordercount().equals(""))&&!(bean.getMalltmpordercount().isEmpty())&&!(bean.getMalltmpordercount().equals(""))) {
                int PendingPayment =Integer.valueOf(bean.getTmpordercount()).intValue();
                int BuyForMeTempDelivery =Integer.valueOf(bean.getMalltmpordercount()).intValue();
                int PendingPaymentInfo =PendingPayment+BuyForMeTempDelivery;
                if (PendingPaymentInfo == 0) {
                    list.get(0).put("count", "");
                } else {
                    // The number is wrapped in parentheses before getStatusNumber is called, so
                    // its "0" check never matches here; the == 0 branch above is what hides zero
                    // totals.
                    String PendingPaymentNum=String.valueOf(PendingPaymentInfo);
                   String PendingPaymentNum1 ="("+PendingPaymentNum+")";
                    list.get(0).put("count", getStatusNumber(PendingPaymentNum1));
                }
            }
            if (bean.getProblematiccount()!=null &&!(bean.getProblematiccount().equals(""))&&bean.getMallproblematiccount()!=null &&!(bean.getMallproblematiccount().equals(""))) {
                int PromOrder = Integer.valueOf(bean.getProblematiccount()).intValue();
                int SPModderate = Integer.valueOf(bean.getMallproblematiccount()).intValue();
                int Modderate = PromOrder+SPModderate;
                if (Modderate == 0) {
                    list.get(1).put("count", "");
                } else {
                    String modderateNum = String.valueOf(Modderate);
                    String modderateNum1 ="("+modderateNum+")";
                    list.get(1).put("count", getStatusNumber(modderateNum1));
                }
            }
            if (bean.getArrivedcount()!=null &&!(bean.getArrivedcount().equals(""))&& bean.getMallarrivedcount()!=null &&!(bean.getMallarrivedcount().equals(""))) {
                int ScreenShort = Integer.valueOf(bean.getArrivedcount()).intValue();
                int SPScreenShort = Integer.valueOf(bean.getMallarrivedcount()).intValue();
                int ChinaWarehouse = ScreenShort+SPScreenShort;
                if (ChinaWarehouse== 0) {
                    list.get(2).put("count", "");
                } else {
                    String ChinaWarehouseNum = String.valueOf(ChinaWarehouse);
                    String ChinaWarehouseNum1 ="("+ChinaWarehouseNum+")";
                    list.get(2).put("count", getStatusNumber(ChinaWarehouseNum1));
                }
            }
            // Tile 3 shows the delivery count alone, with no mall count added.
            if (bean.getMydeliverycount() != null && !bean.getMydeliverycount().equals("") && bean.getMydeliverycount() != null && !"".equals(bean.getMydeliverycount())) {
                int NewsRefund = Integer.parseInt(bean.getMydeliverycount());
                if (NewsRefund == 0) {
                    list.get(3).put("count", "");
                } else {
                    list.get(3).put("count", getStatusNumber("(" + bean.getMydeliverycount() + ")"));
                }
            }
            // Tile 4 shows the completed count alone, parsed the same way as tile 3.
            if (bean.getCompletedcount() != null && !bean.getCompletedcount().equals("") && bean.getCompletedcount() != null && !"".equals(bean.getCompletedcount())) {
                int CompletedCount = Integer.parseInt(bean.getCompletedcount());
                if (CompletedCount == 0) {
                    list.get(4).put("count", "");
                } else {
                    list.get(4).put("count", getStatusNumber("(" + bean.getCompletedcount() + ")"));
                }
            }
            // The maps were changed in place, so the adapter must be told to re-bind the grid.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the spinner on any data error, whatever the request code.
     */
    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        srl.setRefreshing(false);
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        srl.setRefreshing(false);
    }

    /**
     * Returns "" only for the exact text "0" and returns anything else unchanged; for example,
     * "(0)" comes back as "(0)".
     */
    private String getStatusNumber(String num) {
        if (num.equals("0")) {
            return "";
        }
        return num;
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

}
