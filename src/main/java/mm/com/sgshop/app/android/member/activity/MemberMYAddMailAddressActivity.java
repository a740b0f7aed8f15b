/*
 * Form screen for adding a new mailing address or editing an existing one. onCreate reads the edit
 * flag and the existing bean from the intent before initView, because initView prefills the fields
 * only in edit mode. It then requests the area list. The response fills addressList, which both
 * picker rows read: the city row lists the top-level entries and records the chosen index and id,
 * and the area row lists the children of the entry at that index. onRightTvClick checks the
 * required fields, then sends a create or update request, and the shared success handler shows the
 * server message and leaves the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MailRequest;
import mm.com.sgshop.app.model.Member.MemberMMAddressBean;
import mm.com.sgshop.app.model.Member.MemberMMCityBean;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.utils.T;

public class MemberMYAddMailAddressActivity extends BaseProfileSettingActivity {
	private RelativeLayout areaRl;
	private RelativeLayout cityRl;
	private EditText firstNameEt;
	private EditText lastNameEt;
	private EditText phone1Et;
	private EditText phone2Et;
	private EditText address1Et;
	private EditText address2Et;
	private TextView areaTv ;
	private TextView cityTv;
	private CheckBox defaultCb;
	
	/**
	 * Request identifiers; onRequestConnSuccess uses them to tell the area-list response from the
	 * create/update response.
	 */
	private static final int IDEN_MAIL_ADDRESS = 100;
	private static final int IDEN_EDIT_ADDRESS = 101;
	
	private List<MemberMMAddressBean> addressList;//城市列表
	/**
	 * Index into addressList of the chosen city, which the area picker uses to pick its child
	 * list. It stays 0 until a city is picked, so the area picker shows the first entry's children
	 * before then.
	 */
	private int selectCityPosition = 0;//城市选择保存
	
	/**
	 * Intent keys; MemberMailAddressActivity sets the bean and true when opening an address for
	 * editing.
	 */
	public static String EXTRA_IS_EDIT = "is_edit";
	public static String EXTRA_MAIL_BEAN ="mail_bean";
	
	private boolean isUpdate;//是修改状态还是添加邮寄地址
	private MemberMYMailBean mailBean;
	/**
	 * City id sent with the request. In edit mode it starts from the bean, and it is replaced
	 * whenever a city is picked.
	 */
	private String cityId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_add_mmaddress);
		// Read before initView, which branches on isUpdate and dereferences mailBean when it is
		// true.
		isUpdate = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
		mailBean = (MemberMYMailBean) getIntent().getSerializableExtra(EXTRA_MAIL_BEAN);
		
		setProfileSettingTitle(R.string.Add_A_NEW_ADDRESS);
		initView();
		bindListener();
		// The result arrives in onRequestConnSuccess. Until then addressList is null and both
		// picker rows do nothing when tapped.
		MailRequest.requestMMaddressArea(mContext, this, IDEN_MAIL_ADDRESS);
	}
	
	// =========initView==========
	@Override
	public void initView() {
		super.initView();
		firstNameEt = (EditText) findViewById(R.id.member_address_firstname_et);
		lastNameEt = (EditText) findViewById(R.id.member_address_lastname_et);
		phone1Et = (EditText) findViewById(R.id.member_address_phone1_et);
		phone2Et = (EditText) findViewById(R.id.member_address_phone2_et);
		address1Et = (EditText) findViewById(R.id.member_address_address1_et);
		address2Et = (EditText) findViewById(R.id.member_address_address2_et);
		areaTv = (TextView) findViewById(R.id.member_address_area_tv);
		cityTv = (TextView) findViewById(R.id.member_address_city_tv);
		areaRl = (RelativeLayout) findViewById(R.id.member_address_area_rl);
		cityRl = (RelativeLayout) findViewById(R.id.member_address_city_rl);
		defaultCb = (CheckBox) findViewById(R.id.add_address_set_defautl_cb);
		
		if(isUpdate){
			firstNameEt.setText(mailBean.getFirstname());
			lastNameEt.setText(mailBean.getLastname());
			phone1Et.setText(mailBean.getPhone());
			// A stored secondary phone of "0" is shown as an empty field rather than the digit.
			phone2Et.setText(mailBean.getPhone1().equals("0")?"":mailBean.getPhone1());
			address1Et.setText(mailBean.getAddress1());
			address2Et.setText(mailBean.getAddress2());
			areaTv.setText(mailBean.getRegion());
			cityId = mailBean.getCityid();
			cityTv.setText(mailBean.getCity());
			// The bean's choose value "1" marks the default address, the same encoding
			// onRightTvClick sends back.
			defaultCb.setChecked(mailBean.getChoose().equals("1")?true:false);
		}
	}

	@Override
	public void bindListener() {
		super.bindListener();
		areaRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WheelViewDialog areadialog = new WheelViewDialog(mContext);
				
				// Nothing opens before the area list has loaded or if it came back empty.
				if(addressList != null && addressList.size() > 0){
					final List<String> strList = new ArrayList<String>();
					
					
					// Children of the city at selectCityPosition, so the area choices follow the
					// last city picked.
					for (MemberMMCityBean cityBean : addressList.get(selectCityPosition).getChild()) {
						strList.add(cityBean.getName());
					}
					
					areadialog.setTitle(getResources().getString(R.string.region))
					.setItems(strList)
					.setDialogStyle(Color.parseColor("#2ecaa4")) 
					.setButtonText(getResources().getString(R.string.dialog_OK)).setCount(5)
					.setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
						@Override
						public void onItemClick(int position, Object t) {
							areaTv.setText(strList.get(position));
						}
					}).show();
				}
			}
		});
		
		cityRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WheelViewDialog areadialog = new WheelViewDialog(mContext);
				
				if(addressList != null && addressList.size() > 0){
					final List<String> strList = new ArrayList<String>();
					
					
					for (MemberMMAddressBean mMAddressBean : addressList) {
						strList.add(mMAddressBean.getName());
					}
					
					areadialog.setTitle(getResources().getString(R.string.region))
					.setItems(strList) 
					.setButtonText(getResources().getString(R.string.dialog_OK))
					.setDialogStyle(Color.parseColor("#2ecaa4")) 
					.setCount(strList.size() <= 5 ? strList.size() : 5)  //WheelView数量
					.setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
						@Override
						public void onItemClick(int position, Object t) { 
							// Remembering the index makes the next area picker list this city's
							// children. The area text is not reset here.
							selectCityPosition = position;
							cityId = addressList.get(position).getId();
							cityTv.setText(strList.get(position));
						}
					}).show();
				}
			}
		});
		
	}
	// =============网络请求=============
		@Override
		public void onRequestConnSuccess(JSONObject jsonObj,
				int iden) {
			super.onRequestConnSuccess(jsonObj, iden);
			
			switch (iden) {
			case IDEN_MAIL_ADDRESS:
				// The parsed list replaces any earlier one and is read by both pickers from now
				// on.
				addressList = MemberParser.parseMMAreaList(jsonObj);
				break;
			case IDEN_EDIT_ADDRESS:
				// Create and update share this identifier, so both show the server's message and
				// return to the previous screen.
				T.showShort(mContext, jsonObj.getString("message"));
				onBackPressed();
				break;
			default:
				break;
			}
		}
	//=============按钮的监听==============
		@Override
		public void onHeaderLeftClick() {
			super.onHeaderLeftClick();
		}
		
		@Override
			public void onRightTvClick() {
				super.onRightTvClick();
				//需要检查地址
				//发送请求添加地址
				String firstName = firstNameEt.getText().toString();
				String lastName = lastNameEt.getText().toString();
				String phone1 = phone1Et.getText().toString();
				String phone2 = phone2Et.getText().toString();
				String address1 = address1Et.getText().toString();
				String address2 = address2Et.getText().toString();
				String area = areaTv.getText().toString();
				String city = cityTv.getText().toString();
				// Encoded as "1"/"0" to match the choose field read in initView.
				String isDefault = defaultCb.isChecked() ? "1" : "0";
				
				// Checks run in this order, and the first empty field shows a toast and stops the
				// submit; phone2, address2 and area are not required.
				if(firstName.isEmpty()){
					T.showShort(mContext, "please input First Name");
					return;
				}
				if(lastName.isEmpty()){
					T.showShort(mContext, "please input Last Name");
					return;
				}
				if(phone1.isEmpty()){
					T.showShort(mContext, "please input Tel");
					return;
				}
				if(address1.isEmpty()){
					T.showShort(mContext, "please input Address");
					return;
				}
				
				// The city is checked by its displayed text, which in edit mode comes from the
				// bean, not by cityId.
				if(city.isEmpty()){
					T.showShort(mContext, "please select city");
					return;
				}
				if(!isUpdate){
					// Create carries no address id; update adds mailBean's id, which exists only
					// in edit mode. Both tag the reply with IDEN_EDIT_ADDRESS.
					MailRequest.CreateMailInformation(mContext, this, getUid(), firstName, lastName, phone2, phone1, cityId, city, address1, address2, area, isDefault, IDEN_EDIT_ADDRESS);
				}else{
					MailRequest.updateMailInformation(mContext, this, mailBean.getId(), getUid(), firstName, lastName, phone2, phone1, cityId, city, address1, address2, area, isDefault, IDEN_EDIT_ADDRESS);
				}
			}
}
