/*
 * Checkout confirmation screen for buy-for-me cart goods. It reads the goods list and a 1688 flag
 * from the launching Intent, shows a progress dialog and submits the cart to get prices. When the
 * server replies, the order rows go into the adapter and a footer is added. The footer holds the
 * totals, a cashback checkbox, follow-up increase checkboxes, a pre-order switch and the pay
 * button. Those footer widgets exist only after the footer's onCreateView runs, which then calls
 * bindListener. Paying sends the chosen allowedincrease, virtualamount, activeType and
 * isAlibabaGoods, and the reply opens either PaymentActivity or MemberValidateCodeActivity.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.rey.material.widget.Switch;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeCheckOrderInfoAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.member.activity.MemberValidateCodeActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMPreOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCheckOrderInfoBean;
import mm.com.sgshop.app.model.pay.BuyForMeCartPayInfoBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 确认订单信息
 */
public class BuyForMeCheckOrderInfomationActivity extends BaseActivity {

	/**
	 * Intent key for a Serializable List of BuyForMeAddToCartBean; onCreate casts it without a
	 * type check.
	 */
	public static final String EXTRA_GOODS_LIST = "goods_list";
	/**
	 * Intent key for a String flag; getStringExtra returns null when the extra is absent, which
	 * replaces the "0" default and is sent as-is on payment.
	 */
	public static final String EXTRA_IS_ALIBABA = "extra_is_alibaba";

	private EasyRecyclerView checkOrderRv;
	private BuyForMeCheckOrderInfoAdapter adapter;
	private List<BuyForMeAddToCartBean> cartGoodsList;
	private List<BuyForMeCheckOrderInfoBean> checkList;
	private TextView directlyTipTv;
	private CheckBox directlycb;
	private CheckBox directly10cb;
	private CheckBox directly20cb;
	private CheckBox directly50cb;
	private CheckBox rewardCb;
	private TextView rewardTv;
	private TextView totalPriceTv;
	private TextView totalExpressTv;
	private TextView totalSgcareTv;
	private TextView totalFeeTv;
	private Button payBtn;

	/**
	 * Code for the selected follow-up amount as set by the checkbox listeners: "0" none, "1" Ks
	 * 10, "2" Ks 20, "3" Ks 50.
	 */
	private String allowedincrease = "0";//用户允许跟进增加的值
	/**
	 * Set to the server's virtualamount when the cashback box is checked and to "0" when
	 * unchecked; if the box is never toggled, the initial "" is what cartPayGoods receives.
	 */
	private String virtualamount = "";//用户选择反现的金额数量
	/**
	 * Filled from the cart-submit reply; "0" makes the pay button open phone validation instead of
	 * paying, and it stays null until that reply arrives.
	 */
	private String isHasPhone;//用户是否有手机号，若无手机号需要设置手机号码
	/**
	 * Server totals keyed "totalprice", "totalexpress", "totalsgcare", "totalfee" and
	 * "virtualamount"; set only when the submit reply has at least one order row.
	 */
	private Map<String, String> totalMap;

	//预购信息部分
	private BFMPreOrderBean mBfmPreOrderBean;
	private RelativeLayout mYuGouLayout;
	private TextView mYuGouNameTextView;
	private ImageView mYuGouPicImageView;
	private ImageView mYuGouTipImageView;
	private Switch mYuGouSwitch;
	private String activeType = "0";//非预购, 预购为1
	private String isAlibabaGoods = "0";//非1688购, 是1688购为1

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_me_check_order_infomation);

		//1：初始化
		Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_GOODS_LIST);
		// Unchecked cast: a list of another element type would only fail later, where elements are
		// used.
		cartGoodsList = (List<BuyForMeAddToCartBean>) serializableExtra;
		isAlibabaGoods = getIntent().getStringExtra(EXTRA_IS_ALIBABA);
		// The adapter must exist before the submit reply is handled, so initView runs before the
		// request is sent.
		initView();
		onShowProgressDialog();
		//跟进提交数据获取价格信息
		ShoppingRequest.submitCartGoods(mContext, BuyForMeCheckOrderInfomationActivity.this,
				cartGoodsList, RequestIdentify.IDEN_CART_SUB);
	}

	@Override
	public void initView() {
		//2：初始化Title
		setTitle(true, false, R.string.check_order_information);

		//沉浸式通知栏
		StatusBarCompat2.setStatusBarColor(BuyForMeCheckOrderInfomationActivity.this,
				StatusBarCompat2.COLOR_HEADER);

		//3：初始化订单确认信息View
		checkOrderRv = (EasyRecyclerView) findViewById(R.id.bfm_check_order_rv);
		checkOrderRv.setRefreshingColorResources(R.color.color_submit_order_tab_baseline);
		checkOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
		checkOrderRv.setItemAnimator(new DefaultItemAnimator());
		checkOrderRv.setRefreshingColorResources(R.color.color_login_btn);
		// Starts empty; rows and the footer are added only in the IDEN_CART_SUB branch of
		// onRequestConnSuccess.
		adapter = new BuyForMeCheckOrderInfoAdapter(mContext);
		checkOrderRv.setAdapter(adapter);
	}

	/**
	 * Every widget used here is assigned in the footer's onCreateView, so this must only be called
	 * from there, after findViewById; called earlier, each field is still null.
	 */
	@Override
	public void bindListener() {

		rewardCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Pay amount = totalfee − virtualamount, passed to StringUtils.parseDouble with 2.
				// Example: totalfee 12000 and cashback 2000 label the button Ks 10000. When
				// cashback ≥ total, the label shows 0. Only the button text changes; the footer
				// total views keep the full amounts.
				if (isChecked) {
					//选中，看公式
					virtualamount = totalMap.get("virtualamount");
					//商品总价大于返现金额(总价大于返现则使用返现)
					if (Double.parseDouble(totalMap.get("totalfee")) > Double.parseDouble(totalMap.get("virtualamount"))) {
						double parseDouble = StringUtils.parseDouble(
								(Double.parseDouble(totalMap.get("totalfee")) - Double.parseDouble(totalMap.get("virtualamount"))), 2);
						String totalFeeText = StringUtils.parseMMString(parseDouble);
						payBtn.setText(getStringRes(R.string.pay_text) + "(" + "Ks " + totalFeeText + ")");
					} else {
						//否则使用返现(差值0)
						payBtn.setText(getStringRes(R.string.pay_text) + "(" + "Ks " + 0 + ")");
					}
				} else {
					//未选中
					virtualamount = "0";
					String totalFeeText = StringUtils.parseMMString(Double.parseDouble(totalMap.get("totalfee")));
					payBtn.setText(getStringRes(R.string.pay_text) + "(" + "Ks " + totalFeeText + ")");
				}
			}
		});

		//商品允许代购
		directlycb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (directlycb.isChecked()) {
					if (!directly10cb.isChecked() && !directly20cb.isChecked() && !directly50cb.isChecked()) {
						directly10cb.setChecked(true);
						allowedincrease = "1";
						directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
								"<font color='#F47A20'>Ks 10</font>"));
					}
				} else {
					allowedincrease = "0";
					directly10cb.setChecked(false);
					directly20cb.setChecked(false);
					directly50cb.setChecked(false);
					directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
							"<font color='#F47A20'>Ks 0</font>"));
				}
			}
		});
		//Ks 10
		directly10cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount boxes act like radio buttons. Checking one unchecks the other two and
				// turns the master on. Unchecking the selected one while the master is on
				// re-checks it, so exactly one amount stays chosen while the master is on.
				if (directly10cb.isChecked()) {
					allowedincrease = "1";
					directly20cb.setChecked(false);
					directly50cb.setChecked(false);
					if (!directlycb.isChecked()) {
						directlycb.setChecked(true);
					}
					directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
							"<font color='#F47A20'>Ks 10</font>"));
				} else {
					if (directlycb.isChecked()) {
						directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
								"<font color='#F47A20'>Ks 10</font>"));
						allowedincrease = "1";
						directly10cb.setChecked(true);
					}
				}
			}
		});
		//Ks 20
		directly20cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same radio-style rule as the Ks 10 box, with code "2".
				if (directly20cb.isChecked()) {
					allowedincrease = "2";
					directly10cb.setChecked(false);
					directly50cb.setChecked(false);
					if (!directlycb.isChecked()) {
						directlycb.setChecked(true);
					}
					directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
							"<font color='#F47A20'>Ks 20</font>"));
				} else {
					if (directlycb.isChecked()) {
						directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
								"<font color='#F47A20'>Ks 20</font>"));
						allowedincrease = "2";
						directly20cb.setChecked(true);
					}
				}
			}
		});
		//Ks 50
		directly50cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same radio-style rule as the Ks 10 box, with code "3".
				if (directly50cb.isChecked()) {
					allowedincrease = "3";
					directly20cb.setChecked(false);
					directly10cb.setChecked(false);
					if (!directlycb.isChecked()) {
						directlycb.setChecked(true);
					}
					directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
							"<font color='#F47A20'>Ks 50</font>"));
				} else {
					if (directlycb.isChecked()) {
						directlyTipTv.setText(Html.fromHtml(getStringRes(R.string.bfm_cart_agree_to_directly_text) +
								"<font color='#F47A20'>Ks 50</font>"));
						allowedincrease = "3";
						directly50cb.setChecked(true);
					}
				}
			}
		});

		//支付
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a phone number, the user goes to validation with start_type 3 and
				// nothing is submitted.
				if ("0".equals(isHasPhone)) {
					Intent intent = new Intent(mContext, MemberValidateCodeActivity.class);
					intent.putExtra("start_type", 3);
					startActivity(intent);
				} else {
					//刷新
					checkOrderRv.setRefreshing(true);
					onShowProgressDialog();
					//判断预购
					if (activeType.equals("")) {
						activeType = "0";
					}
					ShoppingRequest.cartPayGoods(mContext, BuyForMeCheckOrderInfomationActivity.this,
							cartGoodsList, allowedincrease, virtualamount, activeType, isAlibabaGoods, RequestIdentify.IDEN_PAY_GOODS);
				}
			}
		});

		//预购选择
		mYuGouSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(Switch view, boolean checked) {
				if (checked) {
					activeType = "1";
					mYuGouPicImageView.setImageResource(R.mipmap.yugou_selected);
				} else {
					activeType = "0";
					mYuGouPicImageView.setImageResource(R.mipmap.yugou_unselected);
				}
			}
		});

		//预购信息
		mYuGouTipImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onRequestConnFail(int reqConn) {
		super.onRequestConnFail(reqConn);
	}

	@Override
	public void onRequestConnSuccess(JSONObject beanJson, int reqResult) {
		super.onRequestConnSuccess(beanJson, reqResult);
		// These request codes match those passed to submitCartGoods (IDEN_CART_SUB) and cartPayGoods
		// (IDEN_PAY_GOODS).
		switch (reqResult) {
			//获取信息成功回调
			case RequestIdentify.IDEN_CART_SUB:
				// Assumes the reply has a "data" object; isphone is kept for the pay button's
				// check.
				isHasPhone = beanJson.getJSONObject("data").getString("isphone");
				checkList = BuyForMeParser.parseCheckOrderList(mContext, beanJson);
				//解析是否属于预购商品信息
				String preorder = beanJson.getJSONObject("data").getString("preOrder");
				mBfmPreOrderBean = JSONTools.getPerson(preorder, BFMPreOrderBean.class);
				// With a null or empty list, no rows, footer or totals are set, so the screen has
				// no pay button.
				if (checkList != null && checkList.size() > 0) {
					adapter.addAll(checkList);
					addFooterView();

					//5：获取金额信息
					totalMap = BuyForMeParser.parseCheckTotalPrice(mContext, beanJson);
				}
				break;
			//提交数据成功后回调
			case RequestIdentify.IDEN_PAY_GOODS:
				// Stops the refresh spinner started when pay was tapped.
				checkOrderRv.setRefreshing(false);
				BuyForMeCartPayInfoBean cartPayInfoBean = BuyForMeParser.parseCartPayInfo(beanJson);
				// isphone "1" opens payment with the returned ids and pay_type 1, and "0" opens
				// phone validation. Both the null-bean case and any other value fall through to
				// the finish below, so this screen closes after every pay reply.
				if (cartPayInfoBean != null && cartPayInfoBean.getIsphone().equals("1")) {
					Intent intent = new Intent(mContext, PaymentActivity.class);
					intent.putExtra("pay_ids", cartPayInfoBean.getIds());
					intent.putExtra("pay_type", 1);
					startActivity(intent);
					finish();
				} else if (cartPayInfoBean != null && cartPayInfoBean.getIsphone().equals("0")) {
					Intent intent = new Intent(mContext, MemberValidateCodeActivity.class);
					intent.putExtra("start_type", 3);
					startActivity(intent);
					finish();
				}
				finish();
				break;
		}
	}

	//EasyRecyclerView底部View
	private void addFooterView() {
		// The footer is built lazily by the adapter. onCreateView inflates it, stores its widgets
		// in the activity's fields, fills the totals and then binds the listeners.
		adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				LinearLayout footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footer_bfm_check_order_layout, null);
				//是否代购
				directlyTipTv = (TextView) footerView.findViewById(R.id.cart_check_order_direct_tips_tv);
				directlycb = (CheckBox) footerView.findViewById(R.id.bfm_order_check_deduct_cb);
				directly10cb = (CheckBox) footerView.findViewById(R.id.bfm_order_check_deduct_10_cb);
				directly20cb = (CheckBox) footerView.findViewById(R.id.bfm_order_check_deduct_20_cb);
				directly50cb = (CheckBox) footerView.findViewById(R.id.bfm_order_check_deduct_50_cb);
				//现金返回
				RelativeLayout rl_rewards = (RelativeLayout) footerView.findViewById(R.id.rl_rewards);
				rewardCb = (CheckBox) footerView.findViewById(R.id.bfm_check_order_rewards_cb);
				totalPriceTv = (TextView) footerView.findViewById(R.id.bfm_check_total_price_tv);
				totalExpressTv = (TextView) footerView.findViewById(R.id.bfm_check_total_express_tv);
				totalSgcareTv = (TextView) footerView.findViewById(R.id.bfm_check_total_sgcare_tv);
				totalFeeTv = (TextView) footerView.findViewById(R.id.bfm_check_total_tv);
				rewardTv = (TextView) footerView.findViewById(R.id.bfm_check_reward_tv);
				payBtn = (Button) footerView.findViewById(R.id.bfm_check_order_pay_btn);

				//预购信息
				mYuGouLayout = (RelativeLayout) footerView.findViewById(R.id.bfm_goods_yugou_layout);//预购(布局)
				mYuGouNameTextView = (TextView) footerView.findViewById(R.id.bfm_goods_yugou_tv);//预购(名称)
				mYuGouPicImageView = (ImageView) footerView.findViewById(R.id.bfm_goods_yugou_iv);//预购(选择图片)
				mYuGouTipImageView = (ImageView) footerView.findViewById(R.id.bfm_goods_yugou_tip_choose_iv);//预购(说明图片)
				mYuGouSwitch = (Switch) footerView.findViewById(R.id.bfm_goods_yugou_choose_switch);//预购(Switch按钮)

				//判断是否显示预购相关信息
				if (mBfmPreOrderBean != null && mBfmPreOrderBean.getActiveType() == 1) {
					//预购
					mYuGouLayout.setVisibility(View.VISIBLE);
					mYuGouNameTextView.setText(mBfmPreOrderBean.getPreOrderTitle());
				} else if (mBfmPreOrderBean != null && mBfmPreOrderBean.getActiveType() == 0) {
					//非预购
					mYuGouLayout.setVisibility(View.GONE);
				}

				//进行中的赋值或因操作
				if (totalMap != null && totalMap.size() > 0) {
					//当返现金额为“0.00”的时候不可以点击蒙板控制
					String virtualamount = totalMap.get("virtualamount");
					if (virtualamount.equals("0.00")) {
						rewardCb.setClickable(false);
					} else {
						rewardCb.setClickable(true);
					}
					totalPriceTv.setText("Ks " + totalMap.get("totalprice"));
					totalExpressTv.setText("Ks " + totalMap.get("totalexpress"));
					totalSgcareTv.setText("Ks " + totalMap.get("totalsgcare"));
					totalPriceTv.setText("Ks " + totalMap.get("totalprice"));
					totalFeeTv.setText("Ks " + totalMap.get("totalfee"));
					rewardTv.setText("Ks " + totalMap.get("virtualamount"));
					//当返现金额为“0.00”的时候隐藏现金返现区域
					if (Double.parseDouble(totalMap.get("virtualamount")) == 0) {
						rl_rewards.setVisibility(View.GONE);
					} else {
						rl_rewards.setVisibility(View.VISIBLE);
					}
					//格式化截取添加符号
					String totalFeeText = StringUtils.parseMMString(Double.parseDouble(totalMap.get("totalfee")));
					payBtn.setText(getStringRes(R.string.pay_text) + "(" + "Ks " + totalFeeText + ")");
				}

				//7：订单确认信息绑定事件
				bindListener();
				return footerView;
			}

			@Override
			public void onBindView(View headerView) {

			}
		});
	}

}
