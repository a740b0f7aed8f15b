/*
 * Shows the goods of one local-market order that the list screen passed in through intent extras,
 * without any network request to load them. onCreate must read the order list, address, type and
 * type name before initView, which builds the goods adapter and fills the address and
 * delivery-method views from them. The goods adapter reports add-to-cart taps back through
 * LocalMarketOrderDetailListener. addToCart checks the quantity against stock before sending the
 * cart request, and the reply is shown as a toast.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketOrderDetailAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.localmarket.interfaces.LocalMarketOrderDetailListener;

public class LocalMarketOrderListDetailActivity extends BaseActivity implements LocalMarketOrderDetailListener {
    public static final String EXTRA_ORDER_LIST = "extra_order_list";
    public static final String EXTRA_ADDRESS_INFO = "extra_address_info";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TYPE_NAME = "extra_type_name";

    /**
     * Tag for the add-to-cart request, matched in onRequestConnSuccess.
     */
    public static final int REQEUST_ADD_TO_CART = 118;

    private List<LocalMarketOrderListBean.ListBean.OrderBean> orderList;
    private LocalMarketOrderListBean.ListBean.AddressInfoBean addressInfoBean;

    private ImageButton headerLeftIb;
    private TextView headerTitleTv;
    private RecyclerView rvGoods;
    private LinearLayout llDeliveryMethod;
    //-----------address---------------
    private TextView item_mail_name_tv;
    private TextView item_mail_phone_tv;
    private TextView item_mail_address_tv;
    private TextView item_mail_city;
    private RelativeLayout rl_mail_address;

    private LocalMarketOrderDetailAdapter adapter;

    private String mType;

    private TextView tvDeliveryMethod;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_order_list_detail);

        Intent dataIntent = getIntent();

        // Unchecked cast of the serialized extra; it is null if the caller put no list under this
        // key.
        orderList = (List<LocalMarketOrderListBean.ListBean.OrderBean>) dataIntent.getSerializableExtra(EXTRA_ORDER_LIST);
        // Null when the caller left the address out, which LocalMarketOrderListActivity does
        // whenever the order has no address info.
        addressInfoBean = (LocalMarketOrderListBean.ListBean.AddressInfoBean) dataIntent.getSerializableExtra(EXTRA_ADDRESS_INFO);
        mType = dataIntent.getStringExtra(EXTRA_TYPE);
        typeName = dataIntent.getStringExtra(EXTRA_TYPE_NAME);

        initView();
        bindListener();
    }

    @Override
    public void initView() {
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);

        rvGoods = (RecyclerView) findViewById(R.id.rv_goods);

        //---------------------Address-----------
        rl_mail_address = (RelativeLayout) findViewById(R.id.rl_mail_address);
        item_mail_name_tv = (TextView) findViewById(R.id.item_mail_name_tv);
        item_mail_phone_tv = (TextView) findViewById(R.id.item_mail_phone_tv);
        item_mail_address_tv = (TextView) findViewById(R.id.item_mail_address_tv);
        item_mail_city = (TextView) findViewById(R.id.item_mail_city);

        llDeliveryMethod = (LinearLayout) findViewById(R.id.ll_delivery_method);
        tvDeliveryMethod = (TextView) findViewById(R.id.tv_delivery_method);

        rvGoods.setLayoutManager(new LinearLayoutManager(this));

        headerTitleTv.setText(getString(R.string.my_order_text));
        adapter = new LocalMarketOrderDetailAdapter(this, orderList, this);
        rvGoods.setAdapter(adapter);

        // When the type extra equals the string "5", both the address block and the
        // delivery-method row are hidden; a null mType fails this test, so the address check below
        // decides instead.
        if ("5".equals(mType)) {
            rl_mail_address.setVisibility(View.GONE);
            llDeliveryMethod.setVisibility(View.GONE);
        } else if (addressInfoBean != null) {
            rl_mail_address.setVisibility(View.VISIBLE);
            item_mail_name_tv.setText(addressInfoBean.getFirstname() + " " + addressInfoBean.getLastname());
            item_mail_phone_tv.setText(addressInfoBean.getPhone());
            item_mail_address_tv.setText(addressInfoBean.getAddress1());
            item_mail_city.setText(addressInfoBean.getCity());
        } else
            rl_mail_address.setVisibility(View.GONE);

        // The delivery-method text is set in every case, even when its row was hidden above.
        tvDeliveryMethod.setText(typeName);
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void addToCart(String goodsId, String quantity, String stock_status, String model, String stockQuantity) {
        // Both strings are parsed as decimal ints, so a null or non-numeric value throws
        // NumberFormatException. Example: quantity "3" with stockQuantity "2" shows the
        // out-of-stock toast and sends nothing, while "2" with "2" goes on to the request.
        if (Integer.parseInt(quantity) > Integer.parseInt(stockQuantity)) {
            showToast(getString(R.string.text_out_of_stock));
            return;
        }
        showProgressDialog();
        // The sixth argument is always the empty string here.
        LocalMarketRequest.addCart(this, goodsId, quantity, stock_status, model, "", this, REQEUST_ADD_TO_CART);
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int tag) {
        super.onRequestConnSuccess(response, tag);
        switch (tag) {
            case REQEUST_ADD_TO_CART:
                // On success, the server's message field becomes the toast text.
                String result = response.getString("message");
                showToast(result);
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int tag) {
        super.onRequestDataError(response, tag);
    }
}
