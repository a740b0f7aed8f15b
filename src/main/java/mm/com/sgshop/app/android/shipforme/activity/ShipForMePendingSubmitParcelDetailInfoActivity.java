/*
 * Lists the fee breakdown of one costing result as title and value rows. onCreate reads the
 * serialized cost bean and the pack number, initView sets the title to the pack number, and
 * setData builds strList and attaches FeeDetailAdapter. The adapter picks each row's title from
 * its position and the ship type, so the order of adds in setData must match the position switches
 * in getView: eight rows for ship type "1" and seven for any other type.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.model.shipforme.ShipForMeCostClearBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeFeeInfoBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMePendingSubmitParcelDetailInfoActivity extends BaseActivity {

	public static final String EXTRA_FEE_INFO = "fee_info";
	public static final String PACK_NO = "PackNo";
	
	private ListView detailLv ;
	private ShipForMeCostClearBean bean ;
	/**
	 * Formatted row values in display order; setData fills the list once, and the adapter reads it
	 * by position.
	 */
	private List<String> strList = new ArrayList<>();
	private String packNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_for_me_pending_submit_parcel_detail_info);
		bean = (ShipForMeCostClearBean)getIntent().getSerializableExtra(EXTRA_FEE_INFO);
		// packNo is read before initView because the title uses it.
		packNo = getIntent().getStringExtra(PACK_NO);
		initView();
		bindListener();
		// setData runs after initView because it needs detailLv.
		setData();
	}

	private void setData() {
		// A missing bean or fee info attaches no adapter, so the list stays empty.
		if (bean != null && bean.getFeeinfo() != null) {
			String type = bean.getShiptype();
			ShipForMeFeeInfoBean infoBean = bean.getFeeinfo();
			// Ship type "1" adds an initial-rate row ahead of the continuation rate, which shifts
			// every later row down by one compared with other types.
			if (type.equals("1")) {
				strList.add(getStringRes(R.string.money_sign) + infoBean.getInitialRate() + getStringRes(R.string.weight_rate_tv));
				strList.add(getStringRes(R.string.money_sign) + infoBean.getCondRate() + getStringRes(R.string.weight_rate_tv));
				strList.add(infoBean.getWeight() + getStringRes(R.string.weight_tv));
				// A discount rate or discount of exactly "0" shows as "N.A." with no currency
				// sign, and any other value appears as given. For example, "0" shows "N.A." and
				// "10" shows "10".
				strList.add(infoBean.getDiscountRate().equals("0") ? "N.A." : infoBean.getDiscountRate());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getTrueShippingFee());
				strList.add(infoBean.getDiscount().equals("0") ? "N.A." : infoBean.getDiscount());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getDeclaration());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getFinalShipping());
			} else {
				strList.add(getStringRes(R.string.money_sign) + infoBean.getCondRate() + getStringRes(R.string.weight_rate_tv));
				strList.add(infoBean.getWeight() + getStringRes(R.string.weight_tv));
				strList.add(infoBean.getDiscountRate().equals("0") ? "N.A." : infoBean.getDiscountRate());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getTrueShippingFee());
				strList.add(infoBean.getDiscount().equals("0") ? "N.A." : infoBean.getDiscount());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getDeclaration());
				strList.add(getStringRes(R.string.money_sign) + infoBean.getFinalShipping());
			}
			
			FeeDetailAdapter adapter = new FeeDetailAdapter();
			detailLv.setAdapter(adapter);
		}
	}
	
	@Override
	public void initView()
	{
		StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
		setTitle(true, false, packNo);
		detailLv = (ListView)findViewById(R.id.fee_detail_lv);
	}
	
	@Override
	public void bindListener()
	{
		
	}
	
	class FeeDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return strList.size();
		}

		@Override
		public String getItem(int position) {
			return strList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_parcel_detail_header_layout, null);
			TextView contentTv = (TextView)view.findViewById(R.id.item_parcel_detail_header_tv2);
			TextView titleTv = (TextView)view.findViewById(R.id.item_parcel_detail_header_tv1);
			contentTv.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
			contentTv.setText(strList.get(position));
			// Titles follow setData's order. For example, the discount rate is at position 3 for
			// type "1" but at position 2 for other types, because they have no initial-rate row.
			// This relies on bean being non-null, which holds whenever setData attached the
			// adapter.
			if (bean.getShiptype().equals("1")) {
				switch (position) {
				case 0:
					titleTv.setText(getStringRes(R.string.inirate_text));
					break;
				case 1:
					titleTv.setText(getStringRes(R.string.condrate_text));
					break;
				case 2:
					titleTv.setText(getStringRes(R.string.parcel_weight_text));
					break;
				case 3:
					titleTv.setText(getStringRes(R.string.discount_rate_text));
					break;
				case 4:
					titleTv.setText(getStringRes(R.string.shipping_cost));
					break;
				case 5:
					titleTv.setText(getStringRes(R.string.discount_text));
					break;
				case 6:
					titleTv.setText(getStringRes(R.string.clearance_fee));
					break;
				case 7:
					titleTv.setText(getStringRes(R.string.total_ship_text));
					break;
				}
			} else {
				switch (position) {
				case 0:
					titleTv.setText(getStringRes(R.string.rate));
					break;
				case 1:
					titleTv.setText(getStringRes(R.string.parcel_weight_text));
					break;
				case 2:
					titleTv.setText(getStringRes(R.string.discount_rate_text));
					break;
				case 3:
					titleTv.setText(getStringRes(R.string.shipping_cost));
					break;
				case 4:
					titleTv.setText(getStringRes(R.string.discount_text));
					break;
				case 5:
					titleTv.setText(getStringRes(R.string.clearance_fee));
					break;
				case 6:
					titleTv.setText(getStringRes(R.string.total_ship_text));
					break;
				}
			}
			return view;
		}
		
	}
	
}
