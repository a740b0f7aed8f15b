/*
 * Shows a user's finished buy-for-me records in one list that switches between two tabs: tab 0
 * lists deliveries through a delivery adapter, and tab 1 lists orders through a complete-order
 * adapter, both shown in the same recycler view. Every server call goes through ShoppingRequest
 * with this activity as the callback and an integer code. The response comes back to
 * onRequestConnSuccess, onRequestDataError or onRequestConnFail, which branch on that code and on
 * the tab that is selected when the response arrives. The adapters call back into this class for
 * selection changes, single deletes and buy-again. The paging state (currentPage, hasMore) is
 * shared by both tabs and reset to page 1 on each full reload.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeCompleteAdapter;
import mm.com.sgshop.app.adapter.BuyForMeDeliveryAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeCompleteListActivity extends BaseActivity implements BuyForMeCompleteListListener, RecyclerArrayAdapter.OnLoadMoreListener{
	/**
	 * Intent extra holding the list type string; it is passed unchanged to both adapters and to
	 * every list request.
	 */
	public static final String EXTRA_TYPE="type";
	/**
	 * Request codes that route each server response in the callback methods;
	 * DIALOG_DELETE_DELIVERY instead identifies the confirmation dialog in the dialog click
	 * callbacks.
	 */
	private static final int IDEN_COMPLETE_LIST = 100;
	private static final int DELETE_DELIVERY_LIST = 101;
	private static final int DIALOG_DELETE_DELIVERY = 102;
	private static final int IDEN_DELETE_DELIVERY = 103;
	private static final int DELETE_COMPLETE_LIST = 104;
	private static final int IDEN_BUY_AGAIN = 105;
	private static final int DELETE_COMPLETE_ORDER = 106;
	public static final int IDEN_LOAD_MORE=107;

	private EasyRecyclerView completeRv;
	private TabLayout completeTb;
	private Button deletebtn;
	private CheckBox selectAllCb;
	private TextView deliveryshowCount;
	private String type = "";
	private BuyForMeDeliveryAdapter deliveryAdapter;
	/**
	 * Adapter position of the delivery waiting for a single delete; it is set before the dialog
	 * opens and read again when the dialog is confirmed and when the delete succeeds.
	 */
	private int deletepos=0;
	/**
	 * Rows gathered during a bulk delete on each tab; each list is cleared once that tab's delete
	 * response succeeds.
	 */
	private List<BuyForMeDeliveryBean> deletedeliverylist = new ArrayList<>();
	private List<BFMOrderOrderBean> deletecompletelist=new ArrayList<>();
	private BuyForMeCompleteAdapter completeAdapter;
	/**
	 * Last page requested for the delivery tab; a full reload always asks for the literal "1", so
	 * load-more starts from page 2.
	 */
	private int currentPage=1;
	/**
	 * Set to false once a load-more page comes back empty, after which onLoadMore sends nothing
	 * until a reload sets it back to true.
	 */
	private boolean hasMore=true;
	private RelativeLayout bfm_no_orders_rlayout;
	private RelativeLayout bfm_complete_select_all_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_me_complete_list);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		initView();
		bindListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, refreshes the list after returning from
		// another screen, and paging restarts at page 1.
		currentPage=1;
		hasMore=true;
		completeRv.setRefreshing(true);
		ShoppingRequest.requestBuyForMeOrderList1(mContext, this,type,"1",IDEN_COMPLETE_LIST);
	}

	@Override
	public void initView() {
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		// The title is the fifth entry of the order status array.
		setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[4]);
		completeRv=(EasyRecyclerView)findViewById(R.id.bfm_complete_rv);
		completeTb=(TabLayout)findViewById(R.id.bfm_complete_tl);
		completeTb.setTabMode(TabLayout.MODE_FIXED);
		completeTb.addTab(completeTb.newTab().setText(getStringRes(R.string.delivery_text)));
		completeTb.addTab(completeTb.newTab().setText(getStringRes(R.string.vr_order_text)));
		completeRv.setRefreshingColorResources(R.color.color_login_btn);
		completeRv.setLayoutManager(new LinearLayoutManager(this));
		// Both adapters are built up front, but only the delivery adapter is attached until the
		// user switches tabs.
		completeAdapter=new BuyForMeCompleteAdapter(mContext,type,null,this,"2");
		deliveryAdapter = new BuyForMeDeliveryAdapter(mContext,type,this);
		completeRv.setAdapter(deliveryAdapter);
		deletebtn=(Button)findViewById(R.id.bfm_complete_list_sub_btn);
		selectAllCb=(CheckBox)findViewById(R.id.bfm_complete_list_select_all_cb);
		deliveryshowCount=(TextView)findViewById(R.id.bfm_complete_list_select_count_tv);
		bfm_no_orders_rlayout=(RelativeLayout)findViewById(R.id.bfm_no_orders_rlayout);
		bfm_complete_select_all_rl=(RelativeLayout)findViewById(R.id.bfm_complete_select_all_rl);
	}

	@Override
	public void bindListener() {
		completeRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage=1;
				hasMore=true;
				ShoppingRequest.requestBuyForMeOrderList1(mContext, BuyForMeCompleteListActivity.this, type,"1", IDEN_COMPLETE_LIST);
			}
		});
		// Each adapter needs its own footer views and load-more listener because the recycler
		// swaps adapters when the tab changes.
		deliveryAdapter.setMore(R.layout.view_more, this);
		deliveryAdapter.setNoMore(R.layout.view_error);

		completeAdapter.setMore(R.layout.view_more, this);
		completeAdapter.setNoMore(R.layout.view_error);
		completeTb.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Switching tabs resets paging, hides the empty layout and loads page 1 for the
				// new adapter; the response is parsed by whichever tab is selected when it
				// arrives.
				switch (tab.getPosition()){
					case 0:
						currentPage=1;
						hasMore=true;
						bfm_no_orders_rlayout.setVisibility(View.GONE);
						bfm_complete_select_all_rl.setVisibility(View.VISIBLE);
						completeRv.showRecycler();
						completeRv.setAdapter(deliveryAdapter);
						completeRv.setRefreshing(true);
						ShoppingRequest.requestBuyForMeOrderList1(mContext, BuyForMeCompleteListActivity.this, type,"1", IDEN_COMPLETE_LIST);
						break;
					case 1:
						currentPage=1;
						hasMore=true;
						bfm_complete_select_all_rl.setVisibility(View.VISIBLE);
						bfm_no_orders_rlayout.setVisibility(View.GONE);
						completeRv.showRecycler();
						completeRv.setAdapter(completeAdapter);
						completeRv.setRefreshing(true);
						ShoppingRequest.requestBuyForMeOrderList1(mContext, BuyForMeCompleteListActivity.this, type,"1", IDEN_COMPLETE_LIST);
						break;
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		selectAllCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the checkbox state to every row of the visible tab's adapter and shows
				// the total row count, or 0 when unchecked; the other tab's adapter is emptied.
				switch (completeTb.getSelectedTabPosition()){
					case 0:
						completeAdapter.clear();
						List<BuyForMeDeliveryBean>dlist=deliveryAdapter.getAllData();
						if (dlist!=null&&dlist.size()>0){
							for (BuyForMeDeliveryBean purca:dlist){
								purca.setSelected(selectAllCb.isChecked());
							}
						}
						deliveryAdapter.notifyDataSetChanged();
						deliveryshowCount.setText(selectAllCb.isChecked() ? deliveryAdapter.getAllData().size() + "" : "0");
						break;
					case 1:
						deliveryAdapter.clear();
						List<BFMOrderOrderBean>json=completeAdapter.getAllData();
						if (json!=null&&json.size()>0){
							for (BFMOrderOrderBean purca:json){
								purca.setSelected(selectAllCb.isChecked());
							}
						}
						completeAdapter.notifyDataSetChanged();
						deliveryshowCount.setText(selectAllCb.isChecked() ? completeAdapter.getAllData().size() + "" : "0");
						break;
				}
			}
		});

		deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the visible tab, collects the ids of the selected rows and sends one bulk
				// delete; with nothing selected no request is sent, and the count label stays
				// blank.
				deliveryshowCount.setText("");
				switch (completeTb.getSelectedTabPosition()){
					case 0:
						List<BuyForMeDeliveryBean> purcas=deliveryAdapter.getAllData();
						List<String> deletelist_1=new ArrayList<>();
						for (int i = 0; i < purcas.size(); i++) {
							BuyForMeDeliveryBean purdelete= purcas.get(i);
							if (purdelete.isSelected()) {
								deletelist_1.add(purdelete.getDeliveryId());
							}
							deletedeliverylist.add(purdelete);
						}
						if (deletelist_1!=null&&deletelist_1.size() > 0) {
							completeRv.setRefreshing(true);
							ShoppingRequest.deleteBuyForMeCompleteDeliveryList(mContext, BuyForMeCompleteListActivity.this, deletelist_1, DELETE_DELIVERY_LIST);
						}
						break;
					case 1:
						List<BFMOrderOrderBean> purcas1=completeAdapter.getAllData();
						List<String> deletelist_2=new ArrayList<>();
						for (int i = 0; i < purcas1.size(); i++) {
							BFMOrderOrderBean purdelete= purcas1.get(i);
							if (purdelete.isSelected()) {
								deletelist_2.add(purdelete.getOrderid());
							}
							deletecompletelist.add(purdelete);
						}
						if (deletelist_2!=null&&deletelist_2.size() > 0) {
							completeRv.setRefreshing(true);
							// This request also answers with DELETE_DELIVERY_LIST, so the success
							// handler tells the two bulk deletes apart only by the selected tab.
							ShoppingRequest.deleteBuyForCompleteList(mContext, BuyForMeCompleteListActivity.this, deletelist_2, DELETE_DELIVERY_LIST);
						}
						break;
				}
			}
		});
	}

	@Override
	public void onRequestDataError(JSONObject json, int resultCode) {
		super.onRequestDataError(json, resultCode);
		// A failed first-page load hides the list and shows the empty layout, and every failure
		// stops the spinner. A failed load-more rolls currentPage back so the next scroll retries
		// that page, e.g. 3 back to 2.
		switch (completeTb.getSelectedTabPosition()){
			case 0:
				if (resultCode==IDEN_COMPLETE_LIST)
					completeRv.setVisibility(View.GONE);
				completeRv.setRefreshing(false);
				if (resultCode==IDEN_COMPLETE_LIST)
					bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
				if (resultCode==IDEN_LOAD_MORE){
					deliveryAdapter.stopMore();
					currentPage--;
				}
				break;
			case 1:
				if (resultCode==IDEN_COMPLETE_LIST)
					completeRv.setVisibility(View.GONE);
				completeRv.setRefreshing(false);
				if (resultCode==IDEN_COMPLETE_LIST)
					bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
				if (resultCode==IDEN_LOAD_MORE){
					completeAdapter.stopMore();
					currentPage--;
				}
				break;
		}
	}

	@Override
	public void onRequestConnFail(int resultCode) {
		// Connection failures are handled exactly like the data errors above.
		super.onRequestConnFail(resultCode);
		switch (completeTb.getSelectedTabPosition()){
			case 0:
				if (resultCode==IDEN_COMPLETE_LIST)
					completeRv.setVisibility(View.GONE);
				completeRv.setRefreshing(false);
				if (resultCode==IDEN_COMPLETE_LIST)
					bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
				if (resultCode==IDEN_LOAD_MORE){
					deliveryAdapter.stopMore();
					currentPage--;
				}
				break;
			case 1:
				if (resultCode==IDEN_COMPLETE_LIST)
					completeRv.setVisibility(View.GONE);
				completeRv.setRefreshing(false);
				if (resultCode==IDEN_COMPLETE_LIST)
					bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
				if (resultCode==IDEN_LOAD_MORE){
					completeAdapter.stopMore();
					currentPage--;
				}
				break;
		}
	}


	@Override
	public void onRequestConnSuccess(JSONObject json, int resultCode) {
		super.onRequestConnSuccess(json, resultCode);
		switch (resultCode) {
			case IDEN_COMPLETE_LIST:
				switch (completeTb.getSelectedTabPosition()){
					case 0:
						String kis=json.toString();
						completeRv.setRefreshing(false);
						List<BuyForMeDeliveryBean> dlist=BuyForMeParser.parseDeliveryList(mContext, json);
						// A null or empty result clears the adapter's previous rows and shows the
						// empty layout.
						if (dlist != null && dlist.size() > 0) {
							deliveryAdapter.clear();
							deliveryAdapter.addAll(dlist);
							completeRv.setVisibility(View.VISIBLE);
							completeRv.showRecycler();
							bfm_no_orders_rlayout.setVisibility(View.GONE);
						}else {
							deliveryAdapter.clear();
							bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
						}
						// Every fresh list starts with nothing selected, so the select-all box and
						// the count are reset whether or not rows came back.
						selectAllCb.setChecked(false);
						deliveryshowCount.setText("0");
						break;
					case 1:
						kis=json.toString();
						completeRv.setRefreshing(false);
						List<BFMOrderOrderBean>plist=BuyForMeParser.parseVirturalOrderList(json);
						if (plist != null && plist.size() > 0) {
							completeAdapter.clear();
							completeAdapter.addAll(plist);
							completeRv.setVisibility(View.VISIBLE);
							completeRv.showRecycler();
							bfm_no_orders_rlayout.setVisibility(View.GONE);
						}else {
							completeAdapter.clear();
							bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
						}
						selectAllCb.setChecked(false);
						deliveryshowCount.setText("0");
						break;

				}
				break;
			case DELETE_DELIVERY_LIST:
				switch (completeTb.getSelectedTabPosition()){
					case 0:
					   // After a bulk delete, the selected tab's list is reloaded from page 1 to
					   // show the rows the server kept.
					   deliveryAdapter.notifyDataSetChanged();
					   deletedeliverylist.clear();
					   T.showShort(mContext, json.getString("message"));
					   ShoppingRequest.requestBuyForMeOrderList1(mContext, BuyForMeCompleteListActivity.this, type,"1", IDEN_COMPLETE_LIST);
					   break;
					case 1:
						completeAdapter.notifyDataSetChanged();
						deletecompletelist.clear();
						T.showShort(mContext, json.getString("message"));
						ShoppingRequest.requestBuyForMeOrderList1(mContext, BuyForMeCompleteListActivity.this, type,"1", IDEN_COMPLETE_LIST);
						break;
				}
				break;
			case IDEN_DELETE_DELIVERY:
				completeRv.setRefreshing(false);
				// Removes the row locally at the position saved by deleteCompletelist, with no
				// reload.
				deliveryAdapter.remove(deletepos);
				T.showShort(mContext, json.getString("message"));
				break;

			// Load-more only appends rows; an empty or null page ends paging by setting hasMore to
			// false.
			case IDEN_LOAD_MORE:
				switch (completeTb.getSelectedTabPosition()){
					case 0:
						List<BuyForMeDeliveryBean> puraclist = BuyForMeParser.parseDeliveryList(mContext, json);
						if (puraclist != null && puraclist.size() > 0) {
							deliveryAdapter.addAll(puraclist);
						} else {
							deliveryAdapter.stopMore();
							hasMore = false;
						}
						break;
					case 1:
						List<BFMOrderOrderBean> completelist=BuyForMeParser.parseVirturalOrderList(json);
						if (completelist != null && completelist.size() > 0) {
							completeAdapter.addAll(completelist);
						} else {
							deliveryAdapter.stopMore();
							hasMore = false;
						}
						break;
				}
				break;
			case IDEN_BUY_AGAIN:
				T.showShort(mContext,json.getString("message"));
				completeRv.setRefreshing(false);
				break;

			case DELETE_COMPLETE_ORDER:
				T.showShort(mContext,json.getString("message"));
				// After one order is deleted, the whole list is fetched again from page 1.
				completeRv.setRefreshing(true);
				ShoppingRequest.requestBuyForMeOrderList1(mContext, this, type,"1", IDEN_COMPLETE_LIST);
				break;
		}
	}


	@Override
	public void setSelectCheckBox(boolean checked) {
	  // Counts the selected delivery rows and ticks select-all only when no row is unselected;
	  // with an empty list the box ends up ticked and the count shows 0.
	  int count=0;
	  boolean allchecked=true;
	  List<BuyForMeDeliveryBean> activitys=deliveryAdapter.getAllData();
       for (BuyForMeDeliveryBean activity:activitys){
		   if(!activity.isSelected()){
			   allchecked=false;
		   }else {
			   count++;
		   }
	   }
		selectAllCb.setChecked(allchecked);
		deliveryshowCount.setText(count + "");
	}

	@Override
	public void completesetSelectCheckBox(boolean checked) {
		// Same count and select-all rule as setSelectCheckBox, applied to the order tab's adapter.
		int count=0;
		boolean allchecked=true;
		List<BFMOrderOrderBean> activitys=completeAdapter.getAllData();
		for (BFMOrderOrderBean activity:activitys){
			if(!activity.isSelected()){
				allchecked=false;
			}else {
				count++;
			}
		}
		selectAllCb.setChecked(allchecked);
		deliveryshowCount.setText(count + "");
	}
	@Override
	public void deleteCompletelist(int position) {
		// The position is kept in a field because the dialog result arrives later in
		// onDialogPositiveClick, matched by DIALOG_DELETE_DELIVERY.
		this.deletepos = position;
		showSGDialog(R.string.ship_for_me_order_list_delete_tip,R.string.dialog_title,R.string.dialog_OK,R.string.dialog_Cancel,true,DIALOG_DELETE_DELIVERY);
	}
	@Override
	public void confirmDelivery(String deliveryId) {

	}
	@Override
	public void confirmVas(BFMOrderOrderBean bean) {

	}
	@Override
	public void showWeightDialog(BFMOrderOrderBean bean) {

	}
	@Override
	public void showRemarkDialog(BFMOrderOrderBean bean) {

	}

	@Override
	public void refundOrder(BFMOrderOrderBean bean) {

	}

	@Override
	public void buyAgain(BFMOrderOrderBean bean) {
		// The response arrives as IDEN_BUY_AGAIN, which shows the server message and stops the
		// spinner.
		ShoppingRequest.requestAgainPurchase(mContext,this,bean.getOrderid(),IDEN_BUY_AGAIN);
		completeRv.setRefreshing(true);
	}

	@Override
	public void deleteCompleteOrder(final BFMOrderOrderBean orderBean) {
		// Unlike the delivery delete, this builds its own dialog, so the confirm listener captures
		// the order bean directly and no position is stored.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.dialog_title)).setMessage(getStringRes(R.string.ship_for_me_order_list_delete_tip)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ShoppingRequest.deleteCompleteOrder(mContext,BuyForMeCompleteListActivity.this, orderBean.getOrderid(),DELETE_COMPLETE_ORDER);
				completeRv.setRefreshing(true);
			}
		}).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
		// Button colours are set after show() because AlertDialog creates its buttons only when it
		// is shown; before that, getButton returns null.
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
	}

	@Override
	public void onDiaLogNegativeClick(int requestCode, AlertDialog dialog) {
		super.onDiaLogNegativeClick(requestCode, dialog);
        if (requestCode==DIALOG_DELETE_DELIVERY){
			dialog.dismiss();
		}
	}

	@Override
	public void onDialogPositiveClick(int requestCode, AlertDialog dialog) {
		super.onDialogPositiveClick(requestCode, dialog);
		if (requestCode==DIALOG_DELETE_DELIVERY){
			dialog.dismiss();
			completeRv.setRefreshing(true);
			// Looks up the delivery id at the saved position, so that position must still match
			// the current list or get throws IndexOutOfBoundsException.
			ShoppingRequest.deleteBuyForMeCompleteDelivery(mContext, BuyForMeCompleteListActivity.this, deliveryAdapter.getAllData().get(deletepos).getDeliveryId(), IDEN_DELETE_DELIVERY);
		}
	}
	@Override
	public void onLoadMore() {
		// Only the delivery tab pages: it increments currentPage before the request so the error
		// path can decrement it. The order tab stops the footer at once and never loads past the
		// first page.
		switch (completeTb.getSelectedTabPosition()){
			case 0:
				if (!hasMore)
					return;
				currentPage++;
				ShoppingRequest.requestBuyForMeOrderList1(mContext, this, type,currentPage+"", IDEN_LOAD_MORE);
				break;
			case 1:
				completeAdapter.stopMore();
				break;
		}

	}
}
