/*
 * Lets the member pick one of five shipping methods and save it to the server. The saved choice
 * arrives as a numeric string in the launching intent, and a check mark is shown on the matching
 * row. Row clicks only change the local selection. The header's right text button sends that
 * selection, with the swipe layout shown as a busy spinner. A successful save closes the screen,
 * and a failure only stops the spinner.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.StringUtils;

/**
 * The rows share this activity as their click listener, and onClick tells them apart by view id.
 */
public class MemberShipTypeSettingActivity extends BaseProfileSettingActivity implements View.OnClickListener {
	/**
	 * The value is a string holding an integer: 1 to 5 select a row, and 0 selects none.
	 */
	public static final String EXTRA_SHIP_TYPE = "ship_type";
	
	/**
	 * Request id sent with the save and matched in onRequestConnSuccess, so that only this request
	 * closes the screen.
	 */
	private static final int IDEN_SHIP_TYPE = 100;
	
	/**
	 * The selection as a numeric string, "1" to "5" for the rows. onCreate replaces it with the
	 * intent extra, which is null when the extra is absent.
	 */
	private String shipIndex = "0";
	
	/**
	 * Used only as a progress indicator. It stays disabled except while saving, so the user cannot
	 * pull to refresh.
	 */
	private SwipeRefreshLayout srl;
	private RelativeLayout exAirRl;
	private RelativeLayout ecoAirRl;
	private RelativeLayout speAirRl;
	private RelativeLayout seaShipRl;
	private RelativeLayout ecoShipRl;
	private ImageView exAirIv;
	private ImageView ecoAirIv;
	private ImageView speAirIv;
	private ImageView seaShipIv;
	private ImageView ecoShipIv;
	private TextView exAirTv;
	private TextView ecoAirTv;
	private TextView speAirTv;
	private TextView seaShipTv;
	private TextView ecoShipTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_ship_type_setting);
		
		// This must run before initView, which reads shipIndex to mark the saved choice.
		shipIndex = getIntent().getStringExtra(EXTRA_SHIP_TYPE);
		setProfileSettingTitle(R.string.shipping_method);
		initView();
		bindListener();
	}

	@Override
	public void initView() {
		super.initView();
		
		// initialize
		srl = (SwipeRefreshLayout) findViewById(R.id.ship_srl);
		srl.setColorSchemeResources(R.color.color_login_btn);
		srl.setEnabled(false);
		srl.setRefreshing(false);
		
		exAirRl = (RelativeLayout) findViewById(R.id.ex_air_rl);
		ecoAirRl = (RelativeLayout) findViewById(R.id.eco_air_rl);
		speAirRl = (RelativeLayout) findViewById(R.id.spe_air_rl);
		seaShipRl = (RelativeLayout) findViewById(R.id.sea_ship_rl);
		ecoShipRl = (RelativeLayout) findViewById(R.id.eco_sea_rl);
		
		// set click events
		exAirRl.setOnClickListener(this);
		ecoAirRl.setOnClickListener(this);
		speAirRl.setOnClickListener(this);
		seaShipRl.setOnClickListener(this);
		ecoShipRl.setOnClickListener(this);
		
		exAirIv = (ImageView) findViewById(R.id.ex_air_select_iv);
		ecoAirIv = (ImageView) findViewById(R.id.eco_air_select_iv);
		speAirIv = (ImageView) findViewById(R.id.spe_air_select_iv);
		seaShipIv = (ImageView) findViewById(R.id.sea_ship_select_iv);
		ecoShipIv = (ImageView) findViewById(R.id.eco_sea_select_iv);
		
		exAirTv = (TextView) findViewById(R.id.ex_air_tv);
		ecoAirTv = (TextView) findViewById(R.id.eco_air_tv);
		speAirTv = (TextView) findViewById(R.id.spe_air_tv);
		seaShipTv = (TextView) findViewById(R.id.sea_ship_tv);
		ecoShipTv = (TextView) findViewById(R.id.eco_sea_tv);
		
		// The guard keeps parseInt from throwing on a null or non-numeric extra, in which case no
		// mark is changed.
		if (shipIndex != null && StringUtils.isInteger(shipIndex)) {
			setShipTypeStatus();
		}
	}
	
	private void setShipTypeStatus() {
		// Example: "3" makes speAirIv visible. "0" and numbers outside 1 to 5 change nothing, and
		// the other marks keep their layout visibility.
		switch (Integer.parseInt(shipIndex)) {
		case 0:
			break;
		case 1:
			exAirIv.setVisibility(View.VISIBLE);
			break;
		case 2:
			ecoAirIv.setVisibility(View.VISIBLE);
			break;
		case 3:
			speAirIv.setVisibility(View.VISIBLE);
			break;
		case 4:
			seaShipIv.setVisibility(View.VISIBLE);
			break;
		case 5:
			ecoShipIv.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void bindListener() {
		super.bindListener();
		
	}

	@Override
	public void onRightTvClick() {
		super.onRightTvClick();
		srl.setEnabled(true);
		srl.setRefreshing(true);
		MemberRequest.requestSettingShipType(mContext, this, shipIndex, IDEN_SHIP_TYPE);
	}

	@Override
	public void onClick(View v) {
		// Each row stores its number in shipIndex, shows its own mark and hides the other four, so
		// only one mark stays visible. Nothing is sent until onRightTvClick.
		switch (v.getId()) {
		case R.id.ex_air_rl:
			shipIndex = "1";
			
			exAirIv.setVisibility(View.VISIBLE);
			ecoAirIv.setVisibility(View.GONE);
			speAirIv.setVisibility(View.GONE);
			seaShipIv.setVisibility(View.GONE);
			ecoShipIv.setVisibility(View.GONE);
			
			break;
		case R.id.eco_air_rl:
			shipIndex = "2";
			
			exAirIv.setVisibility(View.GONE);
			ecoAirIv.setVisibility(View.VISIBLE);
			speAirIv.setVisibility(View.GONE);
			seaShipIv.setVisibility(View.GONE);
			ecoShipIv.setVisibility(View.GONE);
			
			break;
		case R.id.spe_air_rl:
			shipIndex = "3";
			
			exAirIv.setVisibility(View.GONE);
			ecoAirIv.setVisibility(View.GONE);
			speAirIv.setVisibility(View.VISIBLE);
			seaShipIv.setVisibility(View.GONE);
			ecoShipIv.setVisibility(View.GONE);
			
			break;
		case R.id.sea_ship_rl:
			shipIndex = "4";
			
			exAirIv.setVisibility(View.GONE);
			ecoAirIv.setVisibility(View.GONE);
			speAirIv.setVisibility(View.GONE);
			seaShipIv.setVisibility(View.VISIBLE);
			ecoShipIv.setVisibility(View.GONE);
			
			break;
		case R.id.eco_sea_rl:
			shipIndex = "5";
			
			exAirIv.setVisibility(View.GONE);
			ecoAirIv.setVisibility(View.GONE);
			speAirIv.setVisibility(View.GONE);
			seaShipIv.setVisibility(View.GONE);
			ecoShipIv.setVisibility(View.VISIBLE);
			
			break;
		}
	}
	
	@Override
	public void onRequestConnSuccess(JSONObject json, int iden) {
		super.onRequestConnSuccess(json, iden);
		
		// Other request ids fall through to super only, and the screen stays open.
		if (iden == IDEN_SHIP_TYPE) {
			srl.setEnabled(false);
			srl.setRefreshing(false);
			onBackPressed();
		}
	}
	
	@Override
	public void onRequestConnFail(int iden) {
		super.onRequestConnFail(iden);
		// Any failure stops the spinner, whatever its iden, so the user can press save again.
		srl.setEnabled(false);
		srl.setRefreshing(false);
	}
}
