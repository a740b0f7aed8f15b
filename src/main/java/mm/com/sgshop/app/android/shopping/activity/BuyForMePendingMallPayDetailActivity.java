/*
 * Shows a pending mall order's details before payment and passes its ids on to the payment screen.
 * onCreate reads the order ids string from the launching intent, binds the views, hides the scroll
 * view and requests the order detail tagged IDEN_ORDER_DETAIL. The reply arrives in
 * onRequestConnSuccess, which reveals the content, parses the JSON into a
 * BuyForMeMallOrderCheckBean and fills the contact, fee and total fields plus one thumbnail per
 * picture URL. The pay button forwards the same ids string that was used for the detail request.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeMallOrderCheckBean;
import mm.com.sgshop.app.utils.DensityUtils;

/**
 * 微商城支付订单详情页
 *
 */
public class BuyForMePendingMallPayDetailActivity extends BaseActivity {
	/**
	 * Intent extra key for the order ids string, which is used both as the detail request argument
	 * and as the pay_ids extra.
	 */
	public static final String EXTRA_ORDERS = "orders";
	/**
	 * Request tag; onRequestConnSuccess fills the screen only for responses carrying this value.
	 */
	private static final int IDEN_ORDER_DETAIL = 100;
	private BuyForMeMallOrderCheckBean mallOrderCheckBean;
	/**
	 * Replaced in onCreate by the intent extra before any request or click can use it.
	 */
	private String orders="";
	private TextView idTv,nameTv,delivertMethodTv,phoneTv,shipMethodTv,addressTv;
	private TextView  subtotalTv,sgCareTv,domeShipTv,serviceFeeTv,interShipTv,clearFeeTv,memberDisTv,localFeeTv,totalTv,tvCouponDiscount;
	private Button payBtn;
	private LinearLayout picll;
	private ScrollView sv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_me_pending_mall_pay_detail);
		orders = getIntent().getStringExtra(EXTRA_ORDERS);
		initView();
		bindListener();
		// Kept hidden until the detail response arrives, so the layout's unfilled fields are never
		// shown.
		sv.setVisibility(View.GONE);
		onShowProgressDialog();
		// Asynchronous; the result comes back through onRequestConnSuccess with tag
		// IDEN_ORDER_DETAIL.
		ShoppingRequest.requestMallOrderDetail(mContext, this, orders, IDEN_ORDER_DETAIL);
	}

	@Override
	public void initView() {
		setTitle(true, false, R.string.check_order_information);
		sv=(ScrollView) findViewById(R.id.mall_check_sv);
		picll=(LinearLayout) findViewById(R.id.mall_order_check_pic_ll);
		nameTv=(TextView) findViewById(R.id.mall_order_check_name_tv);
		delivertMethodTv=(TextView) findViewById(R.id.mall_order_check_delivery_method_tv);
		phoneTv=(TextView) findViewById(R.id.mall_order_check_phone_tv);
		shipMethodTv=(TextView) findViewById(R.id.mall_order_check_ship_method_tv);
		addressTv=(TextView) findViewById(R.id.mall_order_check_address_tv);
		subtotalTv=(TextView) findViewById(R.id.mall_order_check_subtotal_tv);
		sgCareTv=(TextView) findViewById(R.id.mall_order_check_sgcare_tv);
		domeShipTv=(TextView) findViewById(R.id.mall_order_check_dome_tv);
		serviceFeeTv=(TextView) findViewById(R.id.mall_order_check_service_tv);
		interShipTv=(TextView) findViewById(R.id.mall_order_check_intership_tv);
		clearFeeTv=(TextView) findViewById(R.id.mall_order_check_clear_tv);
		memberDisTv=(TextView) findViewById(R.id.mall_order_member_tv);
		tvCouponDiscount=(TextView) findViewById(R.id.tv_coupon_discount);
		localFeeTv=(TextView) findViewById(R.id.mall_order_check_local_tv);
		totalTv=(TextView) findViewById(R.id.mall_order_check_total_tv);
		idTv=(TextView) findViewById(R.id.mall_order_check_id_tv);
		payBtn=(Button) findViewById(R.id.mall_order_pay_btn);

	}

	@Override
	public void bindListener() {
		// Reads only the orders string, not the parsed bean, so the click works whether or not the
		// detail has loaded.
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newIntent =new Intent(mContext, PaymentActivity.class);
				newIntent.putExtra("pay_ids", orders);
				newIntent.putExtra("pay_type", 8);
				mContext.startActivity(newIntent);
			}
		});
	}
	@Override
	public void onRequestConnSuccess(JSONObject json, int tag) {
		// Base handling runs first for every tag; this class adds work only for its own tag.
		super.onRequestConnSuccess(json, tag);
		if(tag==IDEN_ORDER_DETAIL){
			json.toString();
			// Revealed before parsing, so if the parser returns null the screen shows the layout's
			// defaults.
			sv.setVisibility(View.VISIBLE);
			mallOrderCheckBean= BuyForMeParser.parseMallOrderPayDetail(json);
			if(mallOrderCheckBean!=null){
				// Joins name and count, e.g. name "Order" with count 3 gives "Order(3 " followed
				// by the item text and ")".
				idTv.setText(mallOrderCheckBean.getOrderName()+"("+mallOrderCheckBean.getOrderCount()+" "+getStringRes(R.string.item_text)+")");
				nameTv.setText(mallOrderCheckBean.getName());
				delivertMethodTv.setText(mallOrderCheckBean.getDeliveryTypeName());
				phoneTv.setText(mallOrderCheckBean.getPhone());
				shipMethodTv.setText(mallOrderCheckBean.getShipMethod());
				addressTv.setText(mallOrderCheckBean.getAddress());
				subtotalTv.setText(mallOrderCheckBean.getExchangeTotal());
				sgCareTv.setText(mallOrderCheckBean.getSgCare());
				domeShipTv.setText(mallOrderCheckBean.getDomeShip());
				serviceFeeTv.setText(mallOrderCheckBean.getServiceFee());
				interShipTv.setText(mallOrderCheckBean.getInterShip());
				clearFeeTv.setText(mallOrderCheckBean.getClearFee());
				// The minus sign is added here, so a bean value of 500 is shown as -500. The
				// coupon line below follows the same rule.
				memberDisTv.setText("-"+mallOrderCheckBean.getMemberDiscount());
				tvCouponDiscount.setText("-"+mallOrderCheckBean.getCouponval());
				localFeeTv.setText(mallOrderCheckBean.getLocalDeliveryFee());
				totalTv.setText(mallOrderCheckBean.getTotal());
				// A thumbnail frame is inflated for each URL and appended to picll in list order.
				List<String> picList = mallOrderCheckBean.getPicList();
				if (picList!=null && picList.size()>0) {
					for (int i = 0; i < picList.size(); i++) {
						FrameLayout imgFl = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.buy_for_me_yu_gou_image_layout, null,false);
						ImageView img = (ImageView) imgFl.findViewById(R.id.id_bfm_yugou_goods_image);
						ImageView iv_tag = (ImageView) imgFl.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
						// Each thumbnail is 70dp square with a 6dp left margin as spacing,
						// converted to pixels for the screen density.
						FrameLayout.LayoutParams builder = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 70), DensityUtils.dp2px(this, 70));
						builder.setMargins(DensityUtils.dp2px(this, 6), 0, 0, 0);
						img.setLayoutParams(builder);
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						String midPic = picList.get(i);
						// An empty URL skips loading, but its frame is still added to the row.
						if (!midPic.isEmpty()) {
							// The placeholder shows until Picasso finishes loading the picture
							// into the image view.
							Picasso.with(this).load(midPic).placeholder(R.mipmap.info_from_taobao_default_pic).into(img);
						}
						picll.addView(imgFl);
					}
				}
			}

		}
	}
}
