/*
 * Shows the cost summary for a set of ship-for-me orders before they are submitted, then hands off
 * to a payment web page. onCreate reads the order ids, ship type, care-fee value, care selection
 * and declaration from intent extras. Every onResume sends them in a costing request tagged
 * IDEN_COST_CLEAR, and the response fills the summary text views and rebuilds one inflated row per
 * order. The parsed costClearBean is kept as shared state: the tip icon opens the fee-detail
 * screen with it, and the pay screen is launched after the submit button's delivery-URL request
 * (IDEN_H5_ZDELIVERY) only when it is non-null. Results arrive through the BaseActivity request
 * callbacks and are routed by request code.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.ShipForMeCostClearBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.VasInfoBean;
import mm.com.sgshop.app.model.shipforme.VolumatricInfoBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMePendingSubmitActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys the caller must fill; onCreate reads all five, and they are forwarded unchanged to the
	 * costing request and later to the pay screen.
	 */
	public static final String EXTRA_ORDER_LIST = "order_list";
	public static final String EXTRA_SHIP_TYPE = "ship_type";
	public static final String EXTRA_FEE_VALUE = "fee_value";
	public static final String EXTRA_SG_CARE = "sg_care";
	public static final String EXTRA_DEC = "declaration";
	
	private TextView packNoTv,shippingMethodTv,chargeWeightTv,valueTv,careTv,vasfeeTv,oversizeTv,interShipTv,gstTv;
	private ImageView tipIv ;
	private LinearLayout orderListLl;
	private Button subBtn ;
	private ImageView sgCareIv;
	
	/**
	 * Request codes that route the shared callbacks to the right branch. IDEN_DELIVERY_HTML is
	 * public and is only matched in onRequestHtmlContentSuccess; no request in this class sends
	 * it.
	 */
	private static final int IDEN_COST_CLEAR = 100;
	private static final int IDEN_H5_ZDELIVERY = 101;
	public static final int IDEN_DELIVERY_HTML = 102;
	
	/**
	 * Last parsed costing result. It stays null until the first IDEN_COST_CLEAR response parses,
	 * and the tip icon and the pay-screen launch both do nothing while it is null.
	 */
	private ShipForMeCostClearBean costClearBean ;
	private List<String> orderids ;
	private String shiptype ="";
	private String carefeevalue = "";
	private String sgcareselect = "";
	private String declaration = "";
	/**
	 * URL taken from the delivery response, kept so the HTML-content callback can pass it on to
	 * the confirm screen; it is empty until an IDEN_H5_ZDELIVERY response arrives.
	 */
	private String baseUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_for_me_pending_submit);
		// The extras are read before initView because initView already uses sgcareselect to pick
		// the care icon.
		orderids = getIntent().getStringArrayListExtra(EXTRA_ORDER_LIST);
		shiptype = getIntent().getStringExtra(EXTRA_SHIP_TYPE);
		carefeevalue = getIntent().getStringExtra(EXTRA_FEE_VALUE);
		sgcareselect = getIntent().getStringExtra(EXTRA_SG_CARE);
		declaration = getIntent().getStringExtra(EXTRA_DEC);
		initView();
		bindListener();
	}
	
	@Override
	public void initView()
	{
		StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
		// The title is the fourth entry (index 3) of the status-count string array.
		setTitle(true, false, getResources().getStringArray(R.array.sfm_status_count_arry)[3]);
		orderListLl = (LinearLayout)findViewById(R.id.pending_sub_order_list_ll);
		sgCareIv = (ImageView)findViewById(R.id.sfm_pending_list_sgcare_iv);
		// Only "1" shows the selected icon and any other value shows the unselected one. The
		// EXTRA_SG_CARE extra must be present, since equals is called on it here.
		sgCareIv.setImageResource(sgcareselect.equals("1") ? R.mipmap.sgcare_select_pic : R.mipmap.sgcare_unselect_pic);
		packNoTv = (TextView)findViewById(R.id.sfm_pending_list_no_tv);
		shippingMethodTv = (TextView)findViewById(R.id.sfm_pending_sub_shipping_method_tv);
		chargeWeightTv = (TextView)findViewById(R.id.sfm_pending_sub_charge_weight_tv);
		valueTv = (TextView)findViewById(R.id.sfm_pending_sub_value_tv);
		careTv = (TextView)findViewById(R.id.sfm_pending_sub_sg_care_tv);
		vasfeeTv = (TextView)findViewById(R.id.sfm_pending_sub_vasfee_tv);
		gstTv = (TextView)findViewById(R.id.sfm_pending_sub_gst_tv);
		oversizeTv = (TextView)findViewById(R.id.sfm_pending_sub_oversize_tv);
		interShipTv = (TextView)findViewById(R.id.sfm_pending_sub_intership_tv);
		subBtn = (Button)findViewById(R.id.pending_submit_btn);
		tipIv = (ImageView)findViewById(R.id.sfm_pending_sub_intership_iv);
		
	}

	@Override
	public void bindListener() {
		subBtn.setOnClickListener(this);
		tipIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until costing has loaded, because the detail screen needs this
				// bean's fee info and pack number.
				if (costClearBean == null) {
					return;
				}
				Intent intent = new Intent(mContext,ShipForMePendingSubmitParcelDetailInfoActivity.class);
				// The whole bean travels as an extra that the detail screen reads back with
				// getSerializableExtra. The pack number is sent separately and becomes that
				// screen's title.
				intent.putExtra(ShipForMePendingSubmitParcelDetailInfoActivity.EXTRA_FEE_INFO, costClearBean);
				intent.putExtra(ShipForMePendingSubmitParcelDetailInfoActivity.PACK_NO, costClearBean.getPackNo());
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Costing is requested again on every resume, so coming back from the detail or pay
		// screens refreshes the summary and rebuilds the order rows.
		ShipForMeRequest.requestCosting(mContext, this, orderids, shiptype, carefeevalue, sgcareselect,declaration, IDEN_COST_CLEAR);
	}
	
	/**
	 * Recolours a service label when its confirmed flag is "1"; otherwise the colour from the
	 * layout stays. Row views are freshly inflated each time, so there is no old colour to reset.
	 */
	private void changeVasColor(VasInfoBean bean, TextView vasTv)
	{
		if (bean.getConfirmed().equals("1")) {
			vasTv.setTextColor(getResources().getColor(R.color.color_submit_order_tab_baseline));
		}
	}
	
	/**
	 * Fills up to four service labels from the list in order, using the Chinese name when isZh is
	 * true and the English name otherwise. Labels beyond the list size become INVISIBLE, not GONE,
	 * so the row keeps its layout space. For example, two items show labels 1 and 2 with their
	 * names and hide labels 3 and 4. A list longer than four matches no case, so all four labels
	 * keep their layout defaults.
	 */
	private void setVasDisplay(List<VasInfoBean> vasInfos, TextView vasTv1, TextView vasTv2, TextView vasTv3, TextView vasTv4) 
	{	
		switch (vasInfos.size())
		{
			case 0:
				vasTv1.setVisibility(View.INVISIBLE);
				vasTv2.setVisibility(View.INVISIBLE);
				vasTv3.setVisibility(View.INVISIBLE);
				vasTv4.setVisibility(View.INVISIBLE);
				break;
			case 1:
				vasTv2.setVisibility(View.INVISIBLE);
				vasTv3.setVisibility(View.INVISIBLE);
				vasTv4.setVisibility(View.INVISIBLE);
				vasTv1.setVisibility(View.VISIBLE);
				if (SGshopApplication.getInstance().isZh()) {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname());
				} else {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname_en());
				}
				changeVasColor(vasInfos.get(0), vasTv1);
				break;
			case 2:
				vasTv1.setVisibility(View.VISIBLE);
				vasTv2.setVisibility(View.VISIBLE);
				vasTv3.setVisibility(View.INVISIBLE);
				vasTv4.setVisibility(View.INVISIBLE);				
				if (SGshopApplication.getInstance().isZh()) {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname());
				} else {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname_en());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname_en());
				}
				
	    		changeVasColor(vasInfos.get(0), vasTv1);
	    		changeVasColor(vasInfos.get(1), vasTv2);
				break;
			case 3:
				vasTv1.setVisibility(View.VISIBLE);
				vasTv2.setVisibility(View.VISIBLE);
				vasTv3.setVisibility(View.VISIBLE);
				vasTv4.setVisibility(View.INVISIBLE);
				if (SGshopApplication.getInstance().isZh()) {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname());
					vasTv3.setText(vasInfos.get(2).getVasname().getSname());
				} else {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname_en());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname_en());
					vasTv3.setText(vasInfos.get(2).getVasname().getSname_en());
				}
				
				changeVasColor(vasInfos.get(0), vasTv1);
				changeVasColor(vasInfos.get(1), vasTv2);
				changeVasColor(vasInfos.get(2), vasTv3);
				break;
			case 4:
				vasTv1.setVisibility(View.VISIBLE);
				vasTv2.setVisibility(View.VISIBLE);
				vasTv3.setVisibility(View.VISIBLE);
				vasTv4.setVisibility(View.VISIBLE);
				if (SGshopApplication.getInstance().isZh()) {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname());
					vasTv3.setText(vasInfos.get(2).getVasname().getSname());
					vasTv4.setText(vasInfos.get(3).getVasname().getSname());
				} else {
					vasTv1.setText(vasInfos.get(0).getVasname().getSname_en());
					vasTv2.setText(vasInfos.get(1).getVasname().getSname_en());
					vasTv3.setText(vasInfos.get(2).getVasname().getSname_en());
					vasTv4.setText(vasInfos.get(3).getVasname().getSname_en());
				}
				changeVasColor(vasInfos.get(0), vasTv1);
	    		changeVasColor(vasInfos.get(1), vasTv2);
	    		changeVasColor(vasInfos.get(2), vasTv3);
	    		changeVasColor(vasInfos.get(3), vasTv4);
				break;
		}
	}
	
	/**
	 * Connection failures and data errors are left to BaseActivity; no views change here.
	 */
	@Override
	public void onRequestConnFail(int requestCode)
	{
		super.onRequestConnFail(requestCode);
	}

	
	@Override
	public void onRequestDataError(JSONObject response, int requestCode) {
		super.onRequestDataError(response, requestCode);
	}
	
	@Override
	public void onRequestConnSuccess(JSONObject response, int requestCode) {
		super.onRequestConnSuccess(response, requestCode);
		
		switch (requestCode)
		{
			case IDEN_COST_CLEAR:
				costClearBean = ShipForMeParser.parseShipForMeCostClearBean(mContext, response);
				// The summary is only updated when the order list is non-empty. An empty or
				// unparsable response leaves the previous values and rows on screen, although
				// costClearBean is still replaced.
				if (costClearBean != null && costClearBean.getOrderlist() != null && costClearBean.getOrderlist().size() > 0) {
					shippingMethodTv.setText(costClearBean.getShiptypename());
					chargeWeightTv.setText(costClearBean.getChargeableweight());
					valueTv.setText(costClearBean.getCarefeevalue());
					careTv.setText(costClearBean.getSgcarefee());
					vasfeeTv.setText(costClearBean.getVasvalue());
					gstTv.setText(costClearBean.getGST());
					oversizeTv.setText(costClearBean.getOverlengthCost());
					// The fee info is dereferenced without a null check, so a response with an
					// order list must also carry fee info.
					interShipTv.setText(costClearBean.getFeeinfo().getPayfee());
					packNoTv.setText(costClearBean.getPackNo());
					Double.parseDouble(costClearBean.getSgcarefee());
					List<ShipForMeOrderBean> orderBeans = costClearBean.getOrderlist();
					if (orderBeans != null && orderBeans.size() > 0) {
						// Rows from the previous response are cleared so that repeated onResume
						// calls do not stack duplicate rows.
						orderListLl.removeAllViews();
						for (final ShipForMeOrderBean orderBean : orderBeans) {
							LinearLayout itemLl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ship_for_me_order_list_mid, null);
				    		SimpleDraweeView goodIv = (SimpleDraweeView)itemLl.findViewById(R.id.item_ship_for_me_order_list_iv);
				    		TextView trackNoTv = (TextView)itemLl.findViewById(R.id.item_ship_for_me_order_list_track_no_iv);
				    		ImageView remarkIv = (ImageView)itemLl.findViewById(R.id.item_ship_for_me_order_list_remark_iv);
				    		ImageView trueTipIv = (ImageView)itemLl.findViewById(R.id.item_ship_for_me_order_list_weight_tip_iv);
				    		TextView vasTv1 = (TextView) itemLl.findViewById(R.id.item_ship_for_me_list_vas1);
				    		TextView vasTv2 = (TextView) itemLl.findViewById(R.id.item_ship_for_me_list_vas2);
				    		TextView vasTv3 = (TextView) itemLl.findViewById(R.id.item_ship_for_me_list_vas3);
				    		TextView vasTv4 = (TextView) itemLl.findViewById(R.id.item_ship_for_me_list_vas4);
				    		TextView weightTv = (TextView)itemLl.findViewById(R.id.item_ship_for_me_order_list_parcel_weight_tv);
				    		TextView vWeightTv = (TextView)itemLl.findViewById(R.id.item_ship_for_me_order_list_vweight_tv);
				    		
				    		trackNoTv.setText(getResources().getString(R.string.track_no_text) + ":" + orderBean.getExpressNo());
				    		vWeightTv.setText(getStringRes(R.string.order_id_text) + ":" + orderBean.getOrderid());
							// The picture URL must be non-null; an empty one falls back to the
							// default image.
							if (!orderBean.getPictureUrl().isEmpty()) {
								goodIv.setImageURI(Uri.parse(orderBean.getPictureUrl()));
							} else {
								goodIv.setImageDrawable(getResources().getDrawable(R.mipmap.info_from_taobao_default_pic));
							}
							setVasDisplay(orderBean.getVasinfo(), vasTv1, vasTv2, vasTv3, vasTv4);	
							// When volumetric info parses, the label shows height*width*length,
							// for example height 10, width 20 and length 30 give "<weight
							// label>:10*20*30". Otherwise it shows the plain weight.
							VolumatricInfoBean volumatricInfo = ShipForMeParser.parseVolumatricInfo(orderBean.getVolumatricInfo());
							if (volumatricInfo != null) {
								weightTv.setText(getResources().getString(R.string.weightg) + ":" + volumatricInfo.getHeight() + "*" + volumatricInfo.getWidth() + "*" + volumatricInfo.getLength());
							} else {
								weightTv.setText(getResources().getString(R.string.weightg) + ":" + orderBean.getWeight());
							}
							
				    		// The remark icon appears only for a non-empty remark. The listener
				    		// captures the final loop variable, so each icon opens its own order's
				    		// remark.
				    		if (!orderBean.getRemark().isEmpty()) {
				    			remarkIv.setVisibility(View.VISIBLE);
								remarkIv.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										showRemarkDialog(orderBean.getRemark());
									}
								});
				    		} else {
				    			remarkIv.setVisibility(View.GONE);
				    		}
							orderListLl.addView(itemLl);
						}
					}
				}
				
				break;
			case IDEN_H5_ZDELIVERY:
				// baseUrl is stored before the null check, so the HTML callback can use it even
				// when no costing has loaded.
				baseUrl = ShipForMeParser.parseZdeliveryUrl(mContext, response);
				// The pay screen needs order ids and the pack number from the costing result;
				// without it, the tap ends here.
				if (costClearBean == null) {
					break;
				}
				Intent intent = new Intent(mContext, ShipForMePayWebActivity.class);
				// These extra keys are plain literals, so the pay screen has to read them under
				// exactly the same names.
				intent.putExtra("base_url", baseUrl);
				intent.putExtra("extra_orderids", costClearBean.getOrderids());
				intent.putExtra("ship_type", shiptype);
				intent.putExtra("sg_value", carefeevalue);
				intent.putExtra("sg_select", sgcareselect);
				intent.putExtra("dec", declaration);
				intent.putExtra("pack_no", costClearBean.getPackNo());
				startActivity(intent);
				break;
		}
	}
	
	
	@Override
	public void onRequestHtmlContentSuccess(String requestUrl, int requestCode) {
		super.onRequestHtmlContentSuccess(requestUrl, requestCode);
		if (requestCode==IDEN_DELIVERY_HTML) {
			Intent intent = new Intent();
			intent.setClass(mContext, ShipForMeCongirmWebActivity.class);
			intent.putExtra("base_url", baseUrl);
			intent.putExtra("html_content", requestUrl);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener; its click just fetches the
		// delivery URL, and the IDEN_H5_ZDELIVERY branch launches the pay screen.
		ShipForMeRequest.requestDeliveryWebUrl(mContext, this, IDEN_H5_ZDELIVERY);
	}
	
	private void showRemarkDialog(String remark) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(getStringRes(R.string.Remark))
				.setMessage(remark)
				.setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
		// The button is recoloured after show(), when the dialog's buttons exist.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
	}
}
