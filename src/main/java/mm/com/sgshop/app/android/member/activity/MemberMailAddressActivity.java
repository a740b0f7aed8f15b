/*
 * Lists the member's mailing addresses, either for editing or, when started with EXTRA_TAG set to
 * LOCAL_MARKET_ADDRESS_SELECT, for returning one to the caller. Each onResume shows the refresh
 * spinner and reloads the list, so coming back from the add/edit screen shows fresh data. An empty
 * result hides the list and shows a standalone add-address row. A long click on a non-default
 * address stores its index and opens a confirmation dialog. Confirming sends the delete, and its
 * success removes that entry locally and refreshes the adapter. Failures only stop the spinner.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.MemberMailListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MailRequest;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberMailAddressActivity extends BaseActivity {
	/**
	 * Shown only when the list is empty. When addresses exist, the list's own inflated header
	 * offers the add action instead.
	 */
	private RelativeLayout mailListHeaderRl;//无地址的状态栏
	private ListView mailLv;
	private SwipeRefreshLayout srl;
	private MemberMailListAdapter adapter;
	
	public static  final String EXTRA_TAG = "extra_tag"; //进入的参数类型 ， 
	/**
	 * Any other tag value, including the default 0, opens the tapped address for editing.
	 */
	public static final int LOCAL_MARKET_ADDRESS_SELECT = 1;//本地市场地址选择,直接选择
	
	public static final String SELECT_MAIL_BEAN = "select_mail_bean";
	
	/**
	 * Dialog and request identifiers both use 100 without conflict because they arrive through
	 * different callbacks.
	 */
	private static final int DIALOG_DELETE_ADDRESS = 100;
	
	private static final int IDEN_MAIL_LIST = 100;
	private static final int IDEN_MAIL_DELETE = 101;
	
	/**
	 * Index into mmMailList rather than a ListView position. It is set on long click and read
	 * again by the dialog handler and the delete reply.
	 */
	private int deletePos =0;
	
	private int tag;
	
	private List<MemberMYMailBean> mmMailList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_mail_address);
		tag = getIntent().getIntExtra(EXTRA_TAG, 0);
		
		initView();
		bindListener();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Posted so it runs after the layout pass, which lets the spinner appear while the list
		// loads.
		srl.post(new Runnable() {
			
			@Override
			public void run() {
				srl.setEnabled(true);
				srl.setRefreshing(true);
			}
		});
		// Runs on every resume, including the first, so onCreate does not request the list itself.
		MailRequest.RequestAllInformation(mContext, this, IDEN_MAIL_LIST);
	}
	
// =========initView==========
	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		setTitle(true, false, R.string.Mailing_Address);
		mailLv = (ListView) findViewById(R.id.member_mail_lv);
		srl = (SwipeRefreshLayout) findViewById(R.id.member_mail_srl);
		mailListHeaderRl = (RelativeLayout) findViewById(R.id.add_mail_rl);
		mailListHeaderRl.setVisibility(View.GONE);
		srl.setColorSchemeResources(R.color.color_login_btn);
		// Swiping stays disabled; the layout is enabled only while a request is running, to show
		// the spinner.
		srl.setEnabled(false);
		srl.setRefreshing(false);
		
		//创建添加的头部
		LinearLayout headerLl = (LinearLayout) LayoutInflater.from(MemberMailAddressActivity.this).inflate(R.layout.header_mail_list, null);
		RelativeLayout addMailRl = (RelativeLayout) headerLl.findViewById(R.id.add_mail_rl);
		
		//注册监听其中的添加按钮
		addMailRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,MemberMYAddMailAddressActivity.class));
			}
		});
		// The header takes list position 0, so item positions are one ahead of mmMailList indexes.
		mailLv.addHeaderView(headerLl);
	}
	@Override
	public void bindListener() {
		mailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In selection mode the bean goes back under SELECT_MAIL_BEAN with RESULT_OK. For
				// example, tapping the first address gives position 1, which maps to index 0.
				if(tag == LOCAL_MARKET_ADDRESS_SELECT){
					//如果是本地市场地址选择状态
					Intent intent = new Intent();
					intent.putExtra(SELECT_MAIL_BEAN, mmMailList.get(position-1));
					setResult( RESULT_OK,intent);
					finish();
				}else{
					//进入修改邮寄地址
					Intent intent = new Intent(mContext,MemberMYAddMailAddressActivity.class);
					intent.putExtra(MemberMYAddMailAddressActivity.EXTRA_MAIL_BEAN, mmMailList.get(position-1));
					intent.putExtra(MemberMYAddMailAddressActivity.EXTRA_IS_EDIT, true);
					startActivity(intent);
				}
			}
		});
		
		mailListHeaderRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进入添加邮寄地址
				startActivity(new Intent(mContext, MemberMYAddMailAddressActivity.class));
			}
		});
		
		//listview的长按事件
		mailLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Shifted by one for the header, then compared with the adapter item's choose
				// flag.
				deletePos = position - 1;
				//当前的地址是默认地址 ， 那么不能删除
				if("1".equals(((MemberMYMailBean) adapter.getItem(deletePos)).getChoose())){
					// Returning false leaves the long press unconsumed, and no dialog is shown for
					// the default address.
					return false;
				}
				
				showSGDialog(R.string.ship_for_me_order_list_delete_tip, R.string.ship_for_me_orfer_list_delete_text, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_DELETE_ADDRESS);
				return true;
			}
		});
	}
	
	/**
	 * 删除地址
	 */
	private void deleteMailAddress(int position){
		srl.setEnabled(true);
		srl.setRefreshing(true);
		// The delete is keyed by the address id plus the member uid, and the reply is tagged
		// IDEN_MAIL_DELETE.
		MailRequest.deleteMemberMail(mContext, this, mmMailList.get(position).getId(), getUid(), IDEN_MAIL_DELETE);
	}
	
	@Override
		public void onDialogPositiveClick(int iden,
				AlertDialog dialog) {
			super.onDialogPositiveClick(iden, dialog);
			
			switch (iden) {
			case DIALOG_DELETE_ADDRESS:
				// deletePos still holds the index saved by the long click that opened this dialog.
				deleteMailAddress(deletePos);
				break;
			}
		}
	@Override
	public void onRequestConnSuccess(JSONObject jsonObj,
			int iden) {
		super.onRequestConnSuccess(jsonObj, iden);
		switch (iden) {
		case IDEN_MAIL_LIST:
			
			srl.setEnabled(false);
			srl.setRefreshing(false);
			// The parsed list replaces mmMailList, which the click handlers and the delete path
			// index into.
			mmMailList = MemberParser.parseMemberMailList(mContext, jsonObj);
			// The adapter is replaced only when addresses exist. An empty result hides the list and
			// shows the header.
			if(mmMailList != null && mmMailList.size() > 0){
				//listview
				mailListHeaderRl.setVisibility(View.GONE);
				adapter = new MemberMailListAdapter(mmMailList, mContext);
				mailLv.setAdapter(adapter);
				mailLv.setVisibility(View.VISIBLE);
			}else{
				mailLv.setVisibility(View.GONE);
				mailListHeaderRl.setVisibility(View.VISIBLE);
			}
			break;
		case IDEN_MAIL_DELETE:
			//删除
			srl.setEnabled(false);
			srl.setRefreshing(false);
			// The entry is removed locally instead of reloading from the server; the adapter is
			// pointed at the list and redrawn.
			mmMailList.remove(deletePos);
			adapter.list = mmMailList;
			adapter.notifyDataSetChanged();
			break;

		}
	}
	
	@Override
	public void onRequestConnFail(int iden) {
		super.onRequestConnFail(iden);
		// Only the spinner is stopped; the list keeps whatever it last showed.
		if(srl.isRefreshing()){
			srl.setRefreshing(false);
		}
	}
	
	@Override
	public void onRequestDataError(JSONObject jsonObj,
			int iden) {
		super.onRequestDataError(jsonObj, iden);
		if(srl.isRefreshing()){
			srl.setRefreshing(false);
		}
	}
}
