/*
 * Shows a pull-to-refresh list of tickets fetched through TicketsRequest, and opens a detail
 * screen when a row is tapped. onCreateView inflates the layout, runs initView before
 * bindListener, shows the spinner and sends the first request. A swipe, the fragment becoming
 * visible again, and refreshingResolvedList each send the same request, tagged with
 * IDEN_MESSAGE_PROCESS. onRequestConnSuccess acts only on that tag and replaces the adapter's rows
 * with the parsed tickets.
 */
package mm.com.sgshop.app.android.ticket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.TicketResolvedAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.ticket.activity.TicketDetailActivity;
import mm.com.sgshop.app.data.parser.TicketParser;
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.model.ticket.TicketBean;
import mm.com.sgshop.app.utils.KeyBoardUtils;

public class TicketResolvedFragment extends BaseFragment{

	private SwipeRefreshLayout srl;
	/**
	 * Incremented after each non-empty response; the requests here always send the fixed arguments
	 * "1", "1".
	 */
	private int page=1;
	private TicketResolvedAdapter resolvedAdapter;
	private ListView ticketResolvedLv;
	
	/**
	 * Handed to the adapter at creation; onRequestConnSuccess later reassigns this field to the
	 * parsed result, and the rows reach the screen through resolvedAdapter.list.
	 */
	private List<TicketBean> ticketList=new ArrayList<TicketBean>();
	
	/**
	 * Sent with every ticket request and compared in onRequestConnSuccess, so responses carrying
	 * other flags are ignored here.
	 */
	private static final int IDEN_MESSAGE_PROCESS = 100;
	
	@Override
	public void initView(View view) {
		ticketResolvedLv=(ListView) view.findViewById(R.id.ticket_resolved_lv);
		srl = (SwipeRefreshLayout) view.findViewById(R.id.ticket_resolved_srl);
		srl.setColorSchemeResources(R.color.color_login_btn);
		// The adapter must exist before bindListener runs, because the click listener reads
		// resolvedAdapter.list.
		resolvedAdapter=new TicketResolvedAdapter(getActivity(),ticketList);
		ticketResolvedLv.setAdapter(resolvedAdapter);
	}

	@Override
	public void bindListener() {
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(){
				TicketsRequest.requestTicketsProcessList(getActivity(), TicketResolvedFragment.this, "1", "1", IDEN_MESSAGE_PROCESS);
			}
		});
		ticketResolvedLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(),TicketDetailActivity.class);
				// Position indexes resolvedAdapter.list, the list filled in onRequestConnSuccess,
				// so the tapped row and the passed bean match.
				intent.putExtra("ticket_bean", resolvedAdapter.list.get(position));
				intent.putExtra("is_resolve", true);
				startActivity(intent);
			}
		});
		ticketResolvedLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount){
				// pull-to-refresh only while the list is scrolled to the top
				if (firstVisibleItem == 0){
					srl.setEnabled(true);
				}else{
					srl.setEnabled(false);
				}
				// Every scroll callback also stops the spinner, including one started by a swipe
				// whose response has not arrived yet.
				srl.setRefreshing(false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void refreshingResolvedList(){
		srl.setRefreshing(true);
		TicketsRequest.requestTicketsProcessList(getActivity(), TicketResolvedFragment.this, "1", "1", IDEN_MESSAGE_PROCESS);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Reloads each time the fragment is shown again; the keyboard is closed whether it is
			// being shown or hidden.
			refreshingResolvedList();
		}
		KeyBoardUtils.closeKeybord(srl, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ticket_resolved, container, false);
		initView(v);
		bindListener();
		// Posted so the spinner is set after the layout is attached; calling setRefreshing
		// directly in onCreateView may not display it.
		srl.post(new Runnable() {
			@Override
			public void run() {
				srl.setRefreshing(true);
			}
		});
		TicketsRequest.requestTicketsProcessList(getActivity(), TicketResolvedFragment.this, "1", "1", IDEN_MESSAGE_PROCESS);
		return v;
	}
	
	@Override
	public void onRequestConnSuccess(JSONObject response,int rsp_flag) {
		super.onRequestConnSuccess(response,rsp_flag);
		if(rsp_flag == IDEN_MESSAGE_PROCESS){
			if(ticketList != null){
				ticketList.clear();
			}
			// Cleared before parsing, so a null or empty result leaves an empty list rather than
			// stale rows.
			resolvedAdapter.list.clear();
			srl.setRefreshing(false);
			ticketList=TicketParser.parseTicketList(getActivity(), response);
			if(ticketList !=null && ticketList.size()>0){
				resolvedAdapter.list.addAll(ticketList);
				// For example, a response with 5 tickets fills the list with those 5 and moves
				// page from 1 to 2; an empty response leaves page unchanged.
				page++;
			}
			resolvedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onShowProgressDialog() {
		super.onShowProgressDialog();
	}

	@Override
	public void onDismissProgressDialog() {
		super.onDismissProgressDialog();
	}
}
