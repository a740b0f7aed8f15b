/*
 * Lists the member's email addresses, with a header row that starts adding an address through code
 * validation. The list is fetched on every resume, so changes made in the screens opened from here
 * show on return. Tapping an address opens it for changing the default, except the main one, whose
 * eid is empty. A long press remembers the row and asks for confirmation, the confirm sends a
 * delete request, and a successful reply removes that row locally. Request ids route server
 * replies in onRequestConnSuccess.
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

import java.io.Serializable;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.MemberEmailListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.Member.MemberEmailBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberUpdateEmailActivity extends BaseActivity {
	private static final int IDEN_EMAIL_LIST = 100;
	private static final int IDEN_EMAIL_DELETE = 101;
	/**
	 * It shares its value with IDEN_EMAIL_LIST, but it reaches onDialogPositiveClick, not the
	 * request callbacks.
	 */
	private static final int DIALOG_DELETE_EMAIL = 100;
	
	/**
	 * Index into emailList, not a list position. The long press sets it, the dialog confirm reads
	 * it and the delete success removes it, in that order.
	 */
	private int deletePos = 0;
	private SwipeRefreshLayout srl;
	private ListView emailLv;
	private MemberEmailListAdapter adapter;
	private List<MemberEmailBean> emailList;
	private RelativeLayout emailListHeaderRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_update_email);
		initView();
		bindListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up addresses added or changed in child activities.
		srl.setRefreshing(true);
		srl.setEnabled(true);
		MemberRequest.requestEmailList(mContext, MemberUpdateEmailActivity.this, IDEN_EMAIL_LIST);
	}

	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(MemberUpdateEmailActivity.this, StatusBarCompat2.COLOR_HEADER);
		setTitle(true, false, R.string.email_ad_mana_text);
		
		srl = (SwipeRefreshLayout) findViewById(R.id.email_srl);
		srl.setRefreshing(false);
		srl.setEnabled(false);
		srl.setColorSchemeResources(R.color.color_login_btn);
		
		emailLv = (ListView) findViewById(R.id.member_email_lv);
		
		emailListHeaderRl = (RelativeLayout) findViewById(R.id.header_email_rl);
		// This standalone header is shown only when the list result is empty.
		emailListHeaderRl.setVisibility(View.GONE);
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.header_email_list, null);
		RelativeLayout headerRl = (RelativeLayout) headerView.findViewById(R.id.header_email_rl);
		headerRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startValidateCodeActivity();
			}
		});
		// The inflated header becomes list position 0, so every item position is one past its
		// emailList index.
		emailLv.addHeaderView(headerView);
		
	}

	@Override
	public void bindListener() {
		
		emailListHeaderRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startValidateCodeActivity();
			}
		});
		
		emailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: position 1 is the first email, at index 0.
				int pos = position - 1;
				
				// An empty eid marks the main address, which cannot be changed here.
				if (emailList.get(pos).getEid().equals("") || emailList.get(pos).getEid().isEmpty()) {
					T.showShort(mContext, R.string.modify_main_email_is_forbidden);
				} else {
					Intent intent = new Intent(mContext, MemberChangeDefaultEmailActivity.class);
					intent.putExtra("email_bean", (Serializable) emailList.get(pos));
					startActivity(intent);
				}
				
			}
		});
		
		emailLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deletePos = position - 1;
				showSGDialog(R.string.ship_for_me_order_list_delete_tip, R.string.ship_for_me_orfer_list_delete_text,
						R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_DELETE_EMAIL);
				return true;
			}
		});
	}

	private void startValidateCodeActivity() {
		Intent intent = new Intent(mContext, MemberValidateCodeActivity.class);
		// Start type 2 is passed to the code-validation screen.
		intent.putExtra("start_type", 2);
		startActivity(intent);
	}

	@Override
	public void onRequestConnSuccess(JSONObject json, int iden) {
		super.onRequestConnSuccess(json, iden);
		
		switch (iden) {
		case IDEN_EMAIL_LIST:
			srl.setRefreshing(false);
			srl.setEnabled(false);
			emailList = MemberParser.parseMemberEmail(mContext, json);
			
			// A null or empty result hides the list and shows the standalone header, so an address
			// can still be added.
			if (emailList != null && emailList.size() > 0) {
				adapter = new MemberEmailListAdapter(mContext, emailList);
				emailLv.setAdapter(adapter);
				emailLv.setVisibility(View.VISIBLE);
				emailListHeaderRl.setVisibility(View.GONE);
			} else {
				emailLv.setVisibility(View.GONE);
				emailListHeaderRl.setVisibility(View.VISIBLE);
			}
			break;
		case IDEN_EMAIL_DELETE:
			srl.setRefreshing(false);
			srl.setEnabled(false);
			// The row is removed locally instead of refetched, and the adapter gets the list again
			// and redraws.
			emailList.remove(deletePos);
			adapter.list = emailList;
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public void onDialogPositiveClick(int iden, AlertDialog dialog) {
		super.onDialogPositiveClick(iden, dialog);
		// The eid is read before the request, while deletePos still points at the long-pressed
		// row.
		String eid = emailList.get(deletePos).getEid();
		srl.setRefreshing(true);
		srl.setEnabled(true);
		MemberRequest.deleteEmail(mContext, MemberUpdateEmailActivity.this, eid, IDEN_EMAIL_DELETE);
	}
}
