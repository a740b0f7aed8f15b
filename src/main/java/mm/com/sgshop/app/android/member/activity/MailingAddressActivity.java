/*
 * Lists the member's mailing addresses and opens the address editor, either blank or filled in
 * from a tapped row. initView requests all address info with code IDEN_MY_INFO. When
 * onRequestConnSuccess sees that code, it parses the response into MailFavourate records, maps
 * each one to a MemberInfoItem in getData and shows them through MemberInfoAdapter. Tapping the
 * address header opens MemberMailAddress with no extras, while tapping a row copies that row's
 * displayed texts into a Bundle for the editor.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.MemberFavouriteListAdapter;
import mm.com.sgshop.app.adapter.MemberInfoAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MailParser;
import mm.com.sgshop.app.data.request.MailRequest;
import mm.com.sgshop.app.model.MailFavourate;
import mm.com.sgshop.app.model.Member.MemberInfoItem;
import mm.com.sgshop.app.model.MemberFavouriteBean;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MailingAddressActivity extends BaseActivity {

	/**
	 * Request code matched in onRequestConnSuccess; responses with any other code are ignored by
	 * this screen.
	 */
	private final static int IDEN_MY_INFO = 100;
	private final static int IDEN_MY_INFO_FAILED = 101;

	private RelativeLayout Mail_Address;
	private ListView listView;
	private List<HashMap<String, Object>> listView_Items;
	private int[] listView_Image;
	private String[] listView_Text;
	private ListView MemberListView;
	private List<MemberInfoItem> Lists;
	private EasyRecyclerView favouriteRv;

	List<Map<String, Object>> list;

	private static final int IDEN_MY_FAV = 100;

	private static final int IDEN_DELETE_FAV = 101;

	private int page = 1;

	private MemberFavouriteBean deleteBean;

	private int favCount = 0;

	private MemberFavouriteListAdapter adapter;

	private String fid = "";

	private boolean isLoadMore = false;

	/* 生命周期开始 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailing_address);
		initView();
		bindListener();
	}

	/* 初始化控件 */
	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		setTitle(true, false, R.string.Mailing_Address);
		Mail_Address = (RelativeLayout) findViewById(R.id.MailAddress);
		// MemberListView and listView both refer to the R.id.list view; the listener and the
		// adapter are attached through MemberListView.
		MemberListView = (ListView) findViewById(R.id.list);
		listView = (ListView) findViewById(R.id.list);
		// The load starts each time the activity is created, and the list is filled only when the
		// response arrives in onRequestConnSuccess.
		MailRequest.RequestAllInformation(mContext, this, IDEN_MY_INFO);
	}

	/**
	 * 获取邮寄地址数据
	 */
	private List<MemberInfoItem> getData(List<MailFavourate> mailFavourates) {

		List<MemberInfoItem> list = new ArrayList<>();
		// An empty input gives an empty result, so the list shows no rows.
		if (mailFavourates.size() != 0) {
			for (int i = 0; i < mailFavourates.size(); i++) {
				MemberInfoItem memberInfoItem = new MemberInfoItem();
				memberInfoItem.setPerson(mailFavourates.get(i).getMailName());
				memberInfoItem.setTelephone(mailFavourates.get(i).getMailPhone());
				memberInfoItem.setPostCode(mailFavourates.get(i).getMailPostalCode());
				// Unit and floor are joined with a comma; for example, unit "12" and floor "3"
				// become "12,3".
				memberInfoItem.setBaseInfo(mailFavourates.get(i).getMailUnit() + "," + mailFavourates.get(i).getMailFloor());
				memberInfoItem.setAddress(mailFavourates.get(i).getMailAddress());
				list.add(memberInfoItem);
			}
		}
		return list;
	}

	/* 重写按钮监听 */
	@Override
	public void bindListener() {
		Mail_Address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the editor with no extras, which is the entry point for adding a new
				// address.
				startActivity(new Intent().setClass(MailingAddressActivity.this, MemberMailAddress.class));
			}
		});
		MemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(MailingAddressActivity.this, MemberMailAddress.class);
				Logger.lg(pos);
				// 从被点击的条目中读取地址信息
				TextView Person = (TextView) view.findViewById(R.id.Personal);
				TextView Telephone = (TextView) view.findViewById(R.id.Telenumber);
				TextView PostCode = (TextView) view.findViewById(R.id.PostCode);
				TextView BaseInfo = (TextView) view.findViewById(R.id.Info);
				TextView Address = (TextView) view.findViewById(R.id.Address);
				Bundle bundle = new Bundle();
				bundle.putString("name", Person.getText().toString().trim());
				bundle.putString("telephone", Telephone.getText().toString().trim());
				bundle.putString("postCode", PostCode.getText().toString().trim());
				bundle.putString("baseInfo", BaseInfo.getText().toString().trim());
				bundle.putString("Address", Address.getText().toString().trim());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRequestConnSuccess(JSONObject resultObj, int requestCode) {
		super.onRequestConnSuccess(resultObj, requestCode);
		if (requestCode == IDEN_MY_INFO) {
			List<MailFavourate> list = MailParser.getMailInfo(mContext, resultObj);

			List<MemberInfoItem> arrayList = getData(list);
			// A new adapter is built for every successful response, so a later response replaces
			// the shown rows instead of appending to them.
			final MemberInfoAdapter adapter = new MemberInfoAdapter(MailingAddressActivity.this, arrayList);
			MemberListView.setAdapter(adapter);
		}
	}
}
