/*
 * Builds the local market order confirmation screen and submits the order. onCreate reads the cart
 * ids, then initView looks up the views and requests the order details. Each response replaces
 * mCheckoutBean, and showOrderDetail redraws the totals, the delivery methods, the address and the
 * goods. Choosing a delivery method or returning from the address page stores a new address id and
 * requests the details again. submit checks the marked delivery method and its address, and a
 * successful submit opens the payment page.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.member.activity.MemberMailAddressActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketDeliveryMethodAdapter;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketGoodsAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketCheckoutBean;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.NoScrollRecyclerView;

//local market submit order page
public class LocalMarketCheckoutActivity extends BaseActivity implements LocalMarketDeliveryMethodAdapter.OnDeliveryMethodListener {

    /**
     * Intent key for the cart id string. The same string goes to both order requests and to the
     * payment page.
     */
    public static final String EXTRA_IDS = "extra_ids";

    /**
     * Both address-picking click paths launch with this code, and onActivityResult matches on it.
     */
    public static final int REQUEST_MAIL_ADDRESS = 110;
    private TextView headerTitleTv;
    private ImageButton headerLeftIb;
    private TextView tvOrderNo;
    private TextView tvWeightNo;
    private NoScrollRecyclerView rvDeliveryMethod;
    private NoScrollRecyclerView rvGoods;
    private TextView tvDeliveryMethodTip;
    private RelativeLayout rlMailAddress;
    private TextView itemMailNameTv;
    private TextView itemMailPhoneTv;
    private TextView itemMailAddressTv;
    private TextView itemMailCity;
    private TextView tvLocalFee;
    private TextView tvOrderFee;
    private TextView tvTotalPrice;
    private TextView tvSubmit;

    private LocalMarketDeliveryMethodAdapter deliveryMethodAdapter;
    private LocalMarketGoodsAdapter goodsAdapter;
    private String mIds;
    /**
     * Address id sent with every order-detail request, with empty meaning none. showOrderDetail,
     * methodSelect and onActivityResult overwrite it.
     */
    private String selectAddressId = "";

    /**
     * Tag passed with the order-detail request so onRequestConnSuccess and onRequestDataError can
     * tell its response apart.
     */
    public static final int IDEN_ORDER_DETAIL = 109;
    private LocalMarketCheckoutBean mCheckoutBean;
    /**
     * Delivery method the user last tapped. While it is null, showOrderDetail marks no method and
     * leaves the address views unchanged.
     */
    private LocalMarketCheckoutBean.DeliverytypeBean selectedDeliverytypeBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_checkout);
        // Read before initView, because initView sends the first request with it.
        mIds = getIntent().getStringExtra(EXTRA_IDS);
        // initView must run first, since bindListener attaches listeners to the views that
        // initView looks up.
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvWeightNo = (TextView) findViewById(R.id.tv_weight_no);
        rvDeliveryMethod = (NoScrollRecyclerView) findViewById(R.id.rv_delivery_method);
        // Each recycler gets a layout manager here, before showOrderDetail sets its adapter.
        rvDeliveryMethod.setLayoutManager(new LinearLayoutManager(this));
        rvGoods = (NoScrollRecyclerView) findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rlMailAddress = (RelativeLayout) findViewById(R.id.rl_mail_address);
        itemMailNameTv = (TextView) findViewById(R.id.item_mail_name_tv);
        itemMailPhoneTv = (TextView) findViewById(R.id.item_mail_phone_tv);
        itemMailAddressTv = (TextView) findViewById(R.id.item_mail_address_tv);
        itemMailCity = (TextView) findViewById(R.id.item_mail_city);

        headerTitleTv.setText(getString(R.string.Submit_Delivery));
        tvDeliveryMethodTip = (TextView) findViewById(R.id.tv_delivery_method_tip);
        tvLocalFee = (TextView) findViewById(R.id.tv_local_fee);
        tvOrderFee = (TextView) findViewById(R.id.tv_order_fee);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        // The first load starts here, with selectAddressId still empty.
        requestDistributionOrder();
    }

    private void requestDistributionOrder() {
        showProgressDialog();
        // This activity is the callback, and the response comes back through onRequestConnSuccess
        // with IDEN_ORDER_DETAIL.
        LocalMarketRequest.requestLocalMarketDistributionOrder(this, mIds, selectAddressId, this, IDEN_ORDER_DETAIL);
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        rlMailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocalMarketCheckoutActivity.this, MemberMailAddressActivity.class);
                intent.putExtra("extra_tag", 1);
                startActivityForResult(intent, REQUEST_MAIL_ADDRESS);
            }
        });
        tvDeliveryMethodTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip text opens the address page only when it reads add_address. When it
                // shows a server tip, a click does nothing.
                if (tvDeliveryMethodTip.getText().equals(getString(R.string.add_address))) {
                    Intent intent = new Intent(LocalMarketCheckoutActivity.this, MemberMailAddressActivity.class);
                    intent.putExtra("extra_tag", 1);
                    startActivityForResult(intent, REQUEST_MAIL_ADDRESS);
                }
            }
        });
    }

    public static final int IDEN_SUBMIT_ORDER = 111;

    @Override
    public void onRequestConnSuccess(JSONObject result, int iden) {
        super.onRequestConnSuccess(result, iden);
        switch (iden) {
            case IDEN_ORDER_DETAIL:
                // On empty data the method returns early, so the screen keeps the previous order
                // details.
                String data = result.getString("data");
                if (TextUtils.isEmpty(data))
                    return;
                // The parsed bean replaces the old one entirely, and showOrderDetail rebuilds
                // every view from it.
                mCheckoutBean = JSONTools.getPerson(data, LocalMarketCheckoutBean.class);
                showOrderDetail();
                break;
            case IDEN_SUBMIT_ORDER:
                // Empty data is checked as a string before reading it as an object, so an empty
                // payload never reaches getJSONObject.
                if (TextUtils.isEmpty(result.getString("data")))
                    return;
                // The returned deliveryId and the original cart ids go to the payment page
                // together.
                JSONObject jsonObject = result.getJSONObject("data");
                String deliveryId = jsonObject.getString("deliveryId");
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("pay_type", 9);
                intent.putExtra("extra_local_market_delivery_id", deliveryId);
                intent.putExtra("pay_ids", mIds);
                startActivity(intent);
                // Finishing here means going back from payment does not return to this screen.
                finish();
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int iden) {
        super.onRequestDataError(result, iden);
        // The message is read once, and both request types show it as a short toast.
        String message = result.getString("message");
        switch (iden) {
            case IDEN_ORDER_DETAIL:
                T.show(this, message, Toast.LENGTH_SHORT);
                break;
            case IDEN_SUBMIT_ORDER:
                T.show(this, message, Toast.LENGTH_SHORT);
                break;
        }
    }

    private void showOrderDetail() {
        // The empty-string concatenation makes this the CharSequence overload, because
        // setText(int) would treat the count as a string resource id.
        tvOrderNo.setText(mCheckoutBean.getCarts().size() + "");

        tvWeightNo.setText(mCheckoutBean.getTotalweight().toString());
        tvLocalFee.setText("Ks " + mCheckoutBean.getLocalfee().toString());
        tvOrderFee.setText("Ks " + mCheckoutBean.getOrderprice().toString());
        tvTotalPrice.setText("Ks " + mCheckoutBean.getTotalprice().toString());

        // get default address
        for (LocalMarketCheckoutBean.DeliverytypeBean bean : mCheckoutBean.getDeliverytype()) {
            // Takes the first delivery type with empty tips and stops there. For example, with
            // types [pickup with tips, home with address id 7], selectAddressId becomes "7". If
            // that type has no address, the current id is kept. This runs after methodSelect or
            // onActivityResult, so it can replace the id they set.
            if (!TextUtils.isEmpty(bean.getTips()))
                continue;
            if (bean.getAddress() != null)
                selectAddressId = bean.getAddress().getId();
            break;
        }
        // Matches by value, not by reference, because selectedDeliverytypeBean came from an
        // earlier response's list.
        for (LocalMarketCheckoutBean.DeliverytypeBean bean : mCheckoutBean.getDeliverytype()) {
            if (selectedDeliverytypeBean == null)
                break;
            if (bean.getValue() == selectedDeliverytypeBean.getValue()) {
                // This flag is what submit later reads to find the chosen method.
                bean.setSelectStatus(true);
                MemberMYMailBean addressBean = bean.getAddress();
                if (addressBean == null) {
                    rlMailAddress.setVisibility(View.GONE);
                    tvDeliveryMethodTip.setVisibility(View.VISIBLE);
                    // An empty tip means the method needs an address, so the prompt becomes
                    // add_address, which makes the tip clickable.
                    if (TextUtils.isEmpty(selectedDeliverytypeBean.getTips()))
                        tvDeliveryMethodTip.setText(getString(R.string.add_address));
                    else
                        tvDeliveryMethodTip.setText(selectedDeliverytypeBean.getTips());
                } else {
                    rlMailAddress.setVisibility(View.VISIBLE);
                    tvDeliveryMethodTip.setVisibility(View.GONE);

                    itemMailNameTv.setText(addressBean.getFirstname() + " " + addressBean.getLastname());
                    itemMailPhoneTv.setText(addressBean.getPhone());
                    itemMailAddressTv.setText(addressBean.getAddress1());
                    itemMailCity.setText(addressBean.getCity());
                }
                break;
            }
        }

        // Both adapters are recreated on every response. The delivery adapter calls methodSelect
        // on this activity when a row is tapped.
        deliveryMethodAdapter = new LocalMarketDeliveryMethodAdapter(this, mCheckoutBean.getDeliverytype(), this);
        rvDeliveryMethod.setAdapter(deliveryMethodAdapter);
        goodsAdapter = new LocalMarketGoodsAdapter(this, mCheckoutBean.getCarts());
        rvGoods.setAdapter(goodsAdapter);
    }


    @Override
    public void methodSelect(int position) {
        // The position indexes the current mCheckoutBean list, which is the same list the adapter
        // was built from. The new selection survives the reload and is re-marked by value in
        // showOrderDetail.
        selectedDeliverytypeBean = mCheckoutBean.getDeliverytype().get(position);
        if (selectedDeliverytypeBean.getAddress() == null)
            selectAddressId = "";
        else
            selectAddressId = selectedDeliverytypeBean.getAddress().getId();
        // Reloads so the server can return fees and an address for the chosen method.
        requestDistributionOrder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MAIL_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the returned intent is expected to carry select_mail_bean.
                    // Its id becomes the address for the next request.
                    MemberMYMailBean bean = (MemberMYMailBean) data.getSerializableExtra("select_mail_bean");
                    selectAddressId = bean.getId();
                    requestDistributionOrder();
                }
                break;
        }
    }

    private void submit() {
        LocalMarketCheckoutBean.DeliverytypeBean selectedBean = null;
        // Before the first successful response mCheckoutBean is null, so selectedBean stays null
        // and the user gets a toast instead.
        if (mCheckoutBean != null)
        for (LocalMarketCheckoutBean.DeliverytypeBean bean : mCheckoutBean.getDeliverytype()) {
            if (bean.isSelectStatus()) {
                selectedBean = bean;
                break;
            }
        }
        if (selectedBean == null) {
            showToast(getString(R.string.select_delivery_method));
            return;
        }
        String addressId = "";
        // only delivery types without tips need an address
        if (TextUtils.isEmpty(selectedBean.getTips())) {
            // A method without tips but also without an address stops here with a toast, and no
            // request is sent.
            if (selectedBean.getAddress() == null) {
                showToast(getString(R.string.plz_add_address));
                return;
            }
            addressId = selectedBean.getAddress().getId();
        }

        // Methods that carry tips are submitted with an empty address id. The delivery type goes
        // as its numeric value in string form.
        LocalMarketRequest.submitOrder(this, mIds, String.valueOf(selectedBean.getValue()), addressId, this, IDEN_SUBMIT_ORDER);
    }
}
