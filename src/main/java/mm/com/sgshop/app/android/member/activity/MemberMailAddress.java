/*
 * Address form screen with recipient, telephone, post code, address, floor and unit fields.
 * initView binds the views and, when the intent carries extras, prefills name, telephone, address
 * and post code from the string extras "name", "telephone", "Address" and "postCode". A successful
 * response tagged IDEN_CREATE_POST is passed to MailParser.CreateSucessful and the screen closes,
 * while refused connections are ignored.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.parser.MailParser;

public class MemberMailAddress  extends BaseProfileSettingActivity {
	private static final int IDEN_LOGIN = 1;
	
	
	private EditText Recipient_Name;
	private EditText Telephone;
	private TextView Singapore;
	private EditText PostCode;
	private EditText Address;
	private ImageButton SetDefault;
	private String Defaiult = "1";
	private EditText Floor;
	private EditText UnitNumber;
	
	private ImageButton leftIb;
	private TextView rightTv;
	private TextView title;	
	/**
	 * Both identifiers are 101, so onRequestConnSuccess handles a reply to either through the
	 * IDEN_CREATE_POST case.
	 */
	public static final int IDEN_CREATE_POST = 101;
	public static final int IDEN_UPDATE_POST = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_adress);
		initView();
		bindListener();
		
		setProfileSettingTitle(R.string.Add_NEW_ADDRESS);
	}

	@Override
	public void initView() {
		super.initView();
		
		Recipient_Name = (EditText) findViewById(R.id.RecipentName);
		Telephone = (EditText) findViewById(R.id.Telephone);
		Singapore = (TextView) findViewById(R.id.Singapore);
		PostCode = (EditText) findViewById(R.id.PostCode);
		Address = (EditText) findViewById(R.id.Address);
		SetDefault = (ImageButton) findViewById(R.id.SetDefault);
		Floor = (EditText) findViewById(R.id.Floor);
		UnitNumber = (EditText) findViewById(R.id.UnitNumber);
		Bundle extras = getIntent().getExtras();
		// Without extras the form starts blank. A missing key yields null, which setText shows as
		// empty text.
		if (extras != null) {
			String Name = extras.getString("name");
			String Tel = extras.getString("telephone");
			String Code = extras.getString("postCode");
			String Addres = extras.getString("Address");
			extras.getString("baseInfo");

			Recipient_Name.setText(Name);
			Telephone.setText(Tel);
			Address.setText(Addres);
			PostCode.setText(Code);
			
		}
	}

	
	@Override
	public void onRequestConnSuccess(JSONObject jsonObj,
			int iden) {
		super.onRequestConnSuccess(jsonObj, iden);
		switch (iden) {
		case IDEN_CREATE_POST:
			// The parser receives the context along with the reply, and the screen is closed right
			// after it returns.
			MailParser.CreateSucessful(mContext, jsonObj);
			onBackPressed();
			break;	
		}
	}
	
	/**
	 * The empty body means a refused connection neither reaches the superclass handler nor changes
	 * the form.
	 */
	@Override
	public void onRequestConnRefused(int iden) {
	}

	@Override
		public void onRightTvClick() {
		
		// Each field value is trimmed before use, so input made only of spaces becomes an empty
		// string.
		String Recipient = Recipient_Name.getText().toString().trim();
		String post = PostCode.getText().toString().trim();
		String Address1 = Address.getText().toString().trim();
		String Floor1 = Floor.getText().toString().trim();
		String Number = UnitNumber.getText().toString().trim();
		String Tel = Telephone.getText().toString().trim();
		String Default = Floor1.trim();
	}
}
