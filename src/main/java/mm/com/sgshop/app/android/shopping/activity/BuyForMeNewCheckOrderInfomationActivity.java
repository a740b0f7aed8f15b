/*
 * Builds the check-order screen for a buy-for-me mall cart. The cart list arrives as an intent
 * extra and is posted to the server with the current pre-order flag. Each successful reply refills
 * the goods list and rebuilds a footer holding the pre-order switch, one checkbox per shipping
 * type, fee lines and a next button. Toggling the switch posts again under the same request code,
 * so the same reply path runs again and replaces the footer. activeType, shipType, cartGoodsList
 * and cbList are shared between the request path, the footer and the click handlers.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.BuyForMeMallCheckOrderAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMPreOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeMallCheckOrderShipTypeBean;
import mm.com.sgshop.app.utils.JSONTools;

public class BuyForMeNewCheckOrderInfomationActivity extends BaseActivity {

	/**
	 * The caller must store a Serializable List<BuyForMeAddToCartBean> under this key, because
	 * onCreate casts the extra to that type.
	 */
	public static final String	EXTRA_GOODS_LIST = "goods_list";

	/**
	 * Request code for every cart submission in this class; onRequestConnSuccess handles replies
	 * carrying it.
	 */
	private static final int IDEN_CART_SUB = 100;
	private static final int IDEN_PAY_GOODS = 101;

	EasyRecyclerView mallRv;

	private BuyForMeMallCheckOrderAdapter adapter;

	/**
	 * Starts as the list from the intent and is replaced by the parsed server list on each reply,
	 * so later submissions and the next button use the server's items.
	 */
	private List<BuyForMeAddToCartBean> cartGoodsList;
	private RelativeLayout preRl;
	private TextView preOrderTv;

	private List<BuyForMeMallCheckOrderShipTypeBean>  shipTypeList;
	/**
	 * Holds one checkbox per shipping type, in shipTypeList order. It is rebuilt with each footer,
	 * and index 0 is clicked when the footer is created.
	 */
	private List<CheckBox> cbList = new ArrayList<CheckBox>();

	private Switch preSt;

	private LinearLayout shipMethodLl;

	private TextView subtotalTv,weightTv,domeShipTv,sgcareTv,shipDisTv,
		interShipTv,clearFeeTv,gstTv,memberDisTv,totalTv,serviceFeeTv,shipFeeTv;

	private ImageView orderSumTipIv,shipFeeTipIv,preTipIv,preIv;

	/**
	 * Parsed from data.preOrder in each reply; its active type decides whether the pre-order row
	 * is shown.
	 */
	private BFMPreOrderBean mBfmPreOrderBean;

	private Button nextBtn;

	private String activeType = "0";//是否选中预购， 0-未选中，1-选中
	private String shipType = "0";//运输类型

	/**
	 * Shown by the order-sum tip icon when the app language is not Chinese; checkTipCn is shown
	 * otherwise.
	 */
	private String checkTipEn = "Service Charge:\n"
	+"Service Charge (4-8% depends on membership level) is to cover the labor cost for purchasing, order follow-up and inspection of the items sold by third party merchants.\n"
	+"\n"
	+"International Shipping:\n"
	+"The international shipping fee to ship all items from SGshop overseas warehouse to Singapore.\n"
	+"\n"
	+"GST:\n"
	+"GST applies for all sea shipment orders. For air shipment orders, 7% GST applies if a parcel CIF value is more than Ks400.\n";

	private String checkTipCn = "服务费:\n"
			+"服务费（4%-8% 根据会员等级）用于采购、跟单和对第三方卖家所售货物的检查.\n"
			+"\n"
			+"国际运费:\n"
			+"所有货物从SGshop海外仓库寄到新加坡的国际运费.\n"
			+"\n"
			+"消费税:\n"
			+"所有海运订单需缴纳7%的消费税。 对于空运订单，包裹总额超过400新币的，需缴纳7%消费税.\n";

	private String shipTipEn = "The international shipping fee to ship all items from SGshop overseas warehouse to Singapore.\n";

	private String shipTipCn = "所有货物从SGshop海外仓库寄到新加坡的国际运费.\n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_me_new_check_order_infomation);
		initView();
		bindListener();

		// If the extra is absent, the cast yields null and null is submitted.
		cartGoodsList = (List<BuyForMeAddToCartBean>) getIntent().getSerializableExtra(EXTRA_GOODS_LIST);
		onShowProgressDialog();
		// The first submission always uses activeType "0", so pre-order starts off.
		ShoppingRequest.submitMallCartGoods(mContext,BuyForMeNewCheckOrderInfomationActivity.this,cartGoodsList,activeType,IDEN_CART_SUB);
	}

	@Override
    public void initView() {
		setTitle(true, false, R.string.check_order_information);
		
		mallRv = (EasyRecyclerView)findViewById(R.id.bfm_mall_check_order_rv);
        mallRv.setRefreshingColorResources(R.color.color_submit_order_tab_baseline);
        mallRv.setLayoutManager(new LinearLayoutManager(mContext));
        mallRv.setItemAnimator(new DefaultItemAnimator());
        mallRv.setRefreshingColorResources(R.color.color_login_btn);

		adapter = new BuyForMeMallCheckOrderAdapter(mContext);
        mallRv.setAdapter(adapter);
	}

	@Override
    public void bindListener() {
		
	}

	@Override
	public void onRequestConnSuccess(JSONObject jsonObj, int requestCode) {
		super.onRequestConnSuccess(jsonObj, requestCode);
		// Replies with any other request code go only to the base class.
		if(requestCode == IDEN_CART_SUB){
			mallRv.setVisibility(View.VISIBLE);
			cartGoodsList = BuyForMeParser.parseMallCheckOrderList(jsonObj);
			// Clearing before addAll replaces the rows instead of appending to them after a
			// resubmission.
			adapter.clear();
			adapter.addAll(cartGoodsList);
			shipTypeList = BuyForMeParser.parseCheckOrderShipTypeList(jsonObj);
			JSONObject jsonData = jsonObj.getJSONObject("data");
			String jsonPreOrder= jsonData.getString("preOrder");
			mBfmPreOrderBean = JSONTools.getPerson(jsonPreOrder, BFMPreOrderBean.class);
			// The footer is rebuilt only when ship types exist; an empty or missing list leaves
			// the previous footer and its figures in place. This check also guarantees that
			// cbList.get(0) has an element.
			if(shipTypeList != null && shipTypeList.size()>0){
				// Without this, each pre-order toggle would stack another footer under the list.
				adapter.removeAllFooter();
				addFooter();
			}

		}
	}

	private void addFooter() {
		adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
		    @Override
		    public View onCreateView(ViewGroup parent) {
		        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mall_check_order_footer_layout,null);
				preRl = (RelativeLayout) layout.findViewById(R.id.bfm_goods_yugou_layout);
				preOrderTv = (TextView) layout.findViewById(R.id.bfm_goods_yugou_tv);
				preIv = (ImageView) layout.findViewById(R.id.bfm_goods_yugou_iv);
				preTipIv = (ImageView) layout.findViewById(R.id.bfm_goods_yugou_tip_choose_iv);
				preSt = (Switch) layout.findViewById(R.id.bfm_goods_yugou_choose_switch);

				// The footer is recreated after each resubmission, so the switch is restored from
				// activeType. Its listener is attached further down, so this call cannot trigger a
				// new request.
				preSt.setChecked(activeType.equals("1"));

				// An active type of 1 shows the row with the server title, and 0 hides it. Any
				// other value, or a null bean, leaves the layout's own visibility.
				if(mBfmPreOrderBean != null && mBfmPreOrderBean.getActiveType() == 1){
					preRl.setVisibility(View.VISIBLE);
					preOrderTv.setText(mBfmPreOrderBean.getPreOrderTitle());
				}else if(mBfmPreOrderBean != null && mBfmPreOrderBean.getActiveType() == 0){
					preRl.setVisibility(View.GONE);
				}

				shipMethodLl = (LinearLayout) layout.findViewById(R.id.mall_check_order_ship_ll);
				shipFeeTv = (TextView) layout.findViewById(R.id.mall_check_order_ship_tv);
				shipFeeTipIv = (ImageView) layout.findViewById(R.id.mall_check_order_ship_tip_iv);
				orderSumTipIv = (ImageView) layout.findViewById(R.id.mall_check_order_sum_tip_iv);
				subtotalTv = (TextView) layout.findViewById(R.id.mall_check_order_subtotal_tv);
				weightTv = (TextView) layout.findViewById(R.id.mall_check_order_weight_tv);
				domeShipTv = (TextView) layout.findViewById(R.id.mall_check_order_domeship_tv);
				sgcareTv = (TextView) layout.findViewById(R.id.mall_check_order_sgcare_tv);
				shipDisTv = (TextView) layout.findViewById(R.id.mall_check_order_shipdis_tv);
				serviceFeeTv = (TextView) layout.findViewById(R.id.mall_check_order_servicefee_tv);
				interShipTv = (TextView) layout.findViewById(R.id.mall_check_order_intership_tv);
				clearFeeTv = (TextView) layout.findViewById(R.id.mall_check_order_clear_tv);
				gstTv = (TextView) layout.findViewById(R.id.mall_check_order_gst_tv);
				memberDisTv = (TextView) layout.findViewById(R.id.mall_check_order_memberdis_tv);
				totalTv = (TextView) layout.findViewById(R.id.mall_check_order_total_tv);

				nextBtn = (Button) layout.findViewById(R.id.mall_check_next_btn);

				// The icon follows activeType here and is also updated by the switch listener.
				preIv.setImageResource(activeType.equals("1")?R.mipmap.yugou_selected:R.mipmap.yugou_unselected);

				preTipIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog(getStringRes(R.string.yugou_tip_text), getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), "",true);
					}
				});

				orderSumTipIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The language is read at click time, so a change takes effect without
						// rebuilding the footer.
						if(SGshopApplication.getInstance().isZh()){
							showDialog(checkTipCn, getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), "",true);
						}else{
							showDialog(checkTipEn, getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), "",true);
						}
					}
				});

				shipFeeTipIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(SGshopApplication.getInstance().isZh()){
							showDialog(shipTipCn, getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), "",true);
						}else{
							showDialog(shipTipEn, getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), "",true);
						}
					}
				});

				nextBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, BuyForMeMallOrderMallWebActivity.class);
						intent.putExtra("active_type",activeType);
						intent.putExtra("ship_type",shipType);
						// Joins cart ids with commas and no trailing comma. For ids 5, 8 and 9 the
						// result is "5,8,9"; an empty or null list sends "".
						StringBuffer buffer = new StringBuffer();
						if(cartGoodsList != null && cartGoodsList.size() >0){
							for(int i =0; i<cartGoodsList.size();i++){
								if(i == cartGoodsList.size()-1){
									buffer.append(cartGoodsList.get(i).getId());
								}else{
									buffer.append(cartGoodsList.get(i).getId()+",");
								}
							}
						}
						intent.putExtra("cartids",buffer.toString());
						startActivity(intent);
					}
				});

				//**设置switch 选中状态改变时的监听
				preSt.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(Switch view, boolean checked) {
						// Each change stores the new flag and resubmits the current list. The
						// reply removes this footer and builds a new one with the updated figures.
						if(checked){
							activeType = "1";
							preIv.setImageResource(R.mipmap.yugou_selected);
							ShoppingRequest.submitMallCartGoods(mContext,BuyForMeNewCheckOrderInfomationActivity.this,cartGoodsList,activeType,IDEN_CART_SUB);
						}else{
							activeType = "0";
							preIv.setImageResource(R.mipmap.yugou_unselected);
							ShoppingRequest.submitMallCartGoods(mContext,BuyForMeNewCheckOrderInfomationActivity.this,cartGoodsList,activeType,IDEN_CART_SUB);
						}
					}
				});

				// Must run after the fee text views and shipMethodLl are bound, because its click
				// handlers write into them.
				initShipSelectList();

				// The click turns the first box on and fills the fee lines and shipType. Every
				// rebuilt footer, including one after a pre-order toggle, therefore starts with
				// the first shipping type selected.
				cbList.get(0).performClick();
		        return layout;
		    }

		    @Override
		    public void onBindView(View headerView) {

		    }
		});
	}


	private void initShipSelectList() {
		// Clears the rows and boxes from an earlier build so neither duplicates.
		shipMethodLl.removeAllViews();
		cbList.clear();
		for(final BuyForMeMallCheckOrderShipTypeBean shipTypeBean:shipTypeList){
			LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mall_check_order_ship_item_layout,null);
			final CheckBox cb = (CheckBox) layout.findViewById(R.id.mall_check_order_ship_item_cb);
			TextView nameTv = (TextView) layout.findViewById(R.id.mall_check_order_ship_item_tv);
			// Label format is name(ETA:first-second). For example, ship name Air with ETAs 7 and
			// 14 gives "Air(ETA:7-14)".
			nameTv.setText(shipTypeBean.getShipName()+"(ETA:"+shipTypeBean.getETA1()+"-"+shipTypeBean.getETA2()+")");
			cbList.add(cb);
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so checked here means it was just
					// selected. All other boxes are then cleared, which makes the group act as
					// single-choice.
					if(cb.isChecked()) {
						for (CheckBox cb1 : cbList) {
							if (cb1 != cb) {
								cb1.setChecked(false);
							}
						}

						gstTv.setText("Ks " + shipTypeBean.getGstFee());
						// A discount of "0" is shown unsigned; any other value gets a minus sign,
						// so "150" becomes "Ks -150". The same rule applies to the shipping
						// discount below.
						if(shipTypeBean.getMembershipDiscount().equals("0")){
							memberDisTv.setText("Ks " + shipTypeBean.getMembershipDiscount());
						}else{
							memberDisTv.setText("Ks -" + shipTypeBean.getMembershipDiscount());
						}
						clearFeeTv.setText("Ks " + shipTypeBean.getClearanceFee());
						domeShipTv.setText("Ks " + shipTypeBean.getDomeShipping());
						interShipTv.setText("Ks " + shipTypeBean.getInterShipping());
						weightTv.setText(shipTypeBean.getTotalChargeableWeight() + " g");
						subtotalTv.setText("Ks " + shipTypeBean.getSubtotalFee());
						totalTv.setText("Ks " + shipTypeBean.getTotalCost());
						sgcareTv.setText("Ks " + shipTypeBean.getSgCare());
						serviceFeeTv.setText("Ks " + shipTypeBean.getServiceCharge());
						if(shipTypeBean.getShipDiscount().equals("0")){
							shipDisTv.setText("Ks " + shipTypeBean.getShipDiscount());
						}else{
							shipDisTv.setText("Ks -" + shipTypeBean.getShipDiscount());
						}
						shipFeeTv.setText("Ks " + shipTypeBean.getInterShipping());//与国际运费相同，显示国际运费
						// This is the value the next button sends as ship_type.
						shipType = shipTypeBean.getShipType();
					}else{
						// Clicking the selected box would uncheck it, so it is re-checked and one
						// shipping type always stays chosen.
						cb.setChecked(true);
					}
				}
			});
			// Rows are added in shipTypeList order, which matches the order of cbList.
			shipMethodLl.addView(layout);
		}
	}

}
