/*
 * Loads the delivery summary for the parcels passed in as "parcelids" and shows it as a list with
 * a totals footer, then hands off to a web page to submit. onCreate sends the request before
 * initView, and the success handler needs the views and adapter that initView creates. The first
 * parsed bean supplies both the footer totals and the parcel ids passed on by the next button. The
 * button therefore does nothing until a non-empty result has arrived.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeSubmitOrderListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeSubmitOrderAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeSubmitOrderWebActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeSubmitOrderBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeSubmitOrderActivity extends BaseActivity implements  BuyForMeSubmitOrderListener{
    /**
     * reqType tag for the submit-order request; it is the only case handled in
     * onRequestConnSuccess.
     */
    private static final int SUBMIT_ORDER_LIST = 100;
    private List<BuyForMeSubmitOrderBean> beans;
    private EasyRecyclerView bfm_submitorder_list_rv;
    private BuyForMeSubmitOrderAdapter submitOrderAdapter;
    private TextView stick_tv;
   private Button next_btn;
    /**
     * Parcel ids from the launching intent. The field is null if the extra is absent, and it is
     * passed to the request unchanged.
     */
    private List<String> parcelids;
    private ImageButton image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_submit_order);
        parcelids = getIntent().getStringArrayListExtra("parcelids");
        ShoppingRequest.requestSubmitOrder(mContext,this,parcelids,SUBMIT_ORDER_LIST);
        initView();
        bindListener();

    }

    @Override
    public void initView() {
        bfm_submitorder_list_rv = (EasyRecyclerView) findViewById(R.id.bfm_submitorder_list_rv);

        setTitle(true, false, R.string.Submit_Delivery);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        bfm_submitorder_list_rv.setRefreshingColorResources(R.color.color_login_btn);
        bfm_submitorder_list_rv.setLayoutManager(new LinearLayoutManager(this));
        bfm_submitorder_list_rv.setItemAnimator(new DefaultItemAnimator());
        bfm_submitorder_list_rv.setRefreshing(true);
        // Rows and the footer are added in the success handler, and the adapter is attached to the
        // list only there.
        submitOrderAdapter  = new BuyForMeSubmitOrderAdapter(mContext,this);
        next_btn = (Button) findViewById(R.id.buy_for_me_submit_order_next_btn);
        image_back  = (ImageButton) findViewById(R.id.header_left_ib_2);
        stick_tv  = (TextView) findViewById(R.id.submitorder_stick_tv);
    }

    @Override
    public void bindListener() {
        bfm_submitorder_list_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView sets a LinearLayoutManager. The label shows the
                // zero-based index of the top visible row, for example "2" when the third row is
                // at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) bfm_submitorder_list_rv.getRecyclerView().getLayoutManager();
                stick_tv.setText(layoutManager.findFirstVisibleItemPosition()+"");
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a loaded, non-empty result whose first bean has parcel ids. It forwards
                // those ids, not the parcelids this screen received.
                if(beans != null && beans.size()>0){
                    if(beans.get(0).getParcelids()!=null){
                        Intent intent = new Intent(BuyForMeSubmitOrderActivity.this,BuyForMeSubmitOrderWebActivity.class);
                        intent.putExtra("parcelids",beans.get(0).getParcelids());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int reqType) {
        super.onRequestConnSuccess(response, reqType);
        switch (reqType){
            case SUBMIT_ORDER_LIST:
                // The spinner stops for every result, but a null or empty result adds nothing and
                // leaves no adapter attached, so the list stays blank.
                bfm_submitorder_list_rv.setRefreshing(false);
                beans = BuyForMeParser.parseBuyForMeSubmitOrderList(mContext,response);
                if(beans !=null && beans.size()>0){
                    // The footer is added before the rows. Its onCreateView fills in the weight
                    // and money totals from the first bean each time the view is created, so
                    // onBindView has nothing to do.
                    submitOrderAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            //inflate the footer view with the order totals from layout xml
                            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_customer_footer_layout, null);
                            TextView bfm_submit_order_total_weight_tv = (TextView)linearLayout.findViewById(R.id.bfm_submit_order_total_weight_tv);
                            TextView bfm_submit_order_total_cost_tv = (TextView)linearLayout.findViewById(R.id.bfm_submit_order_total_cost_tv);
                            TextView bfm_submit_order_total_international_freight_tv = (TextView)linearLayout.findViewById(R.id.bfm_submit_order_total_international_freight_tv);
                            // The weight is followed by the unit string, while the cost and
                            // freight are prefixed with the currency sign.
                            bfm_submit_order_total_weight_tv.setText(beans.get(0).getTotalWeight()+getStringRes(R.string.weight_tv));
                            bfm_submit_order_total_cost_tv.setText(getStringRes(R.string.money_sign)+beans.get(0).getExchangeTotal());
                            bfm_submit_order_total_international_freight_tv.setText(getStringRes(R.string.money_sign)+ beans.get(0).getFinalShipping());
                            return linearLayout;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });

                    // The adapter is attached only after addAll, so the list first appears with
                    // all its rows and the footer.
                    submitOrderAdapter.addAll(beans);
                    bfm_submitorder_list_rv.setAdapter(submitOrderAdapter);
                }
                break;
        }


    }
}
