/*
 * Shows the invoice for one local-market delivery. onCreate reads the delivery id from the
 * launching intent, and initView binds the views and then sends the invoice request. The response
 * comes back tagged REQUEST_INVOICE, is parsed into a LocalMarketInvoiceBean, and fills the header
 * fields, the ordered-goods list and an optional mailing-address block. The delivery id must be
 * read before initView runs, because initView starts the request that uses it.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketInvoiceOrderAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketInvoiceBean;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.widget.NoScrollRecyclerView;

public class LocalMarketInvoiceActivity extends BaseActivity {

    /**
     * Intent extra key for the delivery id, which LocalMarketOrderListActivity fills when opening
     * this screen; a missing extra leaves deliveryid null, and it is passed to the request as is.
     */
    public static final String EXTRA_DELIVERY_ID = "extra_delivery_id";

    /**
     * Tag sent with the invoice request and matched in onRequestConnSuccess to recognise its
     * reply.
     */
    public static final int REQUEST_INVOICE = 115;
    private String deliveryid;
    private ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_invoice);
        deliveryid = getIntent().getStringExtra(EXTRA_DELIVERY_ID);
        initView();
        bindListener();
    }
    private ImageButton header_left_ib;
    private TextView header_title_tv;
    private TextView tv_delivery_type;
    private TextView tv_collection_id;
    private LocalMarketInvoiceOrderAdapter adapter;
    private TextView tv_payment_date;
    private TextView tv_user_name;
    private NoScrollRecyclerView rvGoods;
    private TextView tv_local_delivery_fee;
    private TextView tv_order_sum;
    private TextView tv_total;
    //-----------address---------------
    private TextView item_mail_name_tv;
    private TextView item_mail_phone_tv;
    private TextView item_mail_address_tv;
    private TextView item_mail_city;
    private RelativeLayout rl_mail_address;

    @Override
    public void initView() {
        header_left_ib = (ImageButton) findViewById(R.id.header_left_ib);
        header_title_tv = (TextView) findViewById(R.id.header_title_tv);
        header_title_tv.setText(getString(R.string.Invoice_text));
        tv_delivery_type = (TextView) findViewById(R.id.tv_delivery_type);
        tv_collection_id = (TextView) findViewById(R.id.tv_collection_id);
        tv_payment_date = (TextView) findViewById(R.id.tv_payment_date);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        rvGoods = (NoScrollRecyclerView) findViewById(R.id.rv_goods);
        tv_local_delivery_fee = (TextView) findViewById(R.id.tv_local_delivery_fee);
        tv_order_sum = (TextView) findViewById(R.id.tv_order_sum);
        tv_total = (TextView) findViewById(R.id.tv_total);

        // The goods list gets its layout manager here, before showInvoiceDetail sets an adapter on
        // it.
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        //---------------------Address-----------
        item_mail_name_tv = (TextView) findViewById(R.id.item_mail_name_tv);
        item_mail_phone_tv = (TextView) findViewById(R.id.item_mail_phone_tv);
        item_mail_address_tv = (TextView) findViewById(R.id.item_mail_address_tv);
        item_mail_city = (TextView) findViewById(R.id.item_mail_city);
        rl_mail_address = (RelativeLayout) findViewById(R.id.rl_mail_address);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        // Sent last so that every view the response fills is already bound.
        requestUrl();

    }


    @Override
    public void bindListener() {
        header_left_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestUrl() {
        showProgressDialog();
        // This activity is passed both as context and as callback, so the reply returns to
        // onRequestConnSuccess or onRequestDataError with REQUEST_INVOICE as its tag.
        LocalMarketRequest.localMarketInvoice(this,deliveryid,this,REQUEST_INVOICE);
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int tag) {
        super.onRequestConnSuccess(response, tag);
        switch (tag) {
            case REQUEST_INVOICE:
                String data = response.getString("data");
                // An empty or absent data field ends handling here, so no invoice field is filled.
                if (TextUtils.isEmpty(data)){
                    return;
                }
                // The data string is parsed into the bean, and every field below is read through
                // its getData() object.
                LocalMarketInvoiceBean person = JSONTools.getPerson(data, LocalMarketInvoiceBean.class);
                showInvoiceDetail(person);

                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int tag) {
        super.onRequestDataError(response, tag);
    }

    private void showInvoiceDetail(LocalMarketInvoiceBean person) {
        // The scroll view is switched to visible only here, after a response with data has
        // arrived.
        scrollview.setVisibility(View.VISIBLE);
        tv_delivery_type.setText(person.getData().getTypename());
        tv_collection_id.setText(person.getData().getId());
        tv_payment_date.setText(person.getData().getPaymentdate());
        tv_user_name.setText(person.getData().getUser().getUsername());
        tv_local_delivery_fee.setText(person.getData().getLocalfee());
        tv_order_sum.setText(person.getData().getOrder_price());
        tv_total.setText(person.getData().getPayment_price());

        // A new adapter is built for each response from the order list inside the data.
        adapter = new LocalMarketInvoiceOrderAdapter(this, person.getData().getOrder());

        rvGoods.setAdapter(adapter);

        // With no address_info in the response the mailing block is hidden; otherwise it shows
        // first and last name joined by one space, the phone, the first address line and the city.
        if (person.getData().getAddress_info()==null){
            rl_mail_address.setVisibility(View.GONE);
        }else {
            MemberMYMailBean address_info = person.getData().getAddress_info();
            rl_mail_address.setVisibility(View.VISIBLE);
            item_mail_name_tv.setText(address_info.getFirstname()+" "+address_info.getLastname());
            item_mail_phone_tv.setText(address_info.getPhone());
            item_mail_address_tv.setText(address_info.getAddress1());
            item_mail_city.setText(address_info.getCity());

        }
    }


}
