/*
 * Lists the user's tickets in processing, reloading them on creation, on pull to refresh and each
 * time the fragment is shown again. Replies arrive in onRequestConnSuccess keyed by request id.
 * The list reply replaces the adapter's rows with the parsed tickets, and the close reply removes
 * the closed ticket's row. A tap opens TicketDetailActivity with the tapped bean. A long press
 * stores the position and asks for confirmation, and onDialogPositiveClick then sends the close
 * request and remembers the ticket id it sent.
 */
package mm.com.sgshop.app.android.ticket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import mm.com.sgshop.app.adapter.TicketListAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.ticket.activity.TicketDetailActivity;
import mm.com.sgshop.app.data.parser.TicketParser;
import mm.com.sgshop.app.data.request.TicketsRequest;
import mm.com.sgshop.app.model.ticket.TicketBean;
import mm.com.sgshop.app.utils.KeyBoardUtils;

public class TicketProcessingFragment extends BaseFragment {
    /**
     * Request id for the list load, matched in onRequestConnSuccess.
     */
    private static final int IDEN_MESSAGE_PROCESS = 100;
    /**
     * Request id for closing a ticket, matched in onRequestConnSuccess.
     */
    private static final int IDEN_DELETE_TICKET = 101;
    private ListView ticketProcessLv;
    private SwipeRefreshLayout srl;
    private TicketListAdapter ticketAdapter;
    private List<TicketBean> ticketList = new ArrayList<>();
    private int page = 1;
    /**
     * Position of the last long-pressed row, read when the dialog is confirmed.
     */
    private int delPos = 0;
    /**
     * Id of the ticket sent for closing. The close reply removes the row with this id.
     */
    private String delTicketId;
    @Override
    public void initView(View view) {
        ticketProcessLv = (ListView) view.findViewById(R.id.ticket_process_lv);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.ticket_process_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        ticketAdapter = new TicketListAdapter(getActivity(),ticketList);
        ticketProcessLv.setAdapter(ticketAdapter);
    }

    /**
     * Shows the spinner and asks for the list again with the same arguments as the initial load.
     */
    public void refreshingProcessingList(){
        srl.setRefreshing(true);
        TicketsRequest.requestTicketsProcessList(getActivity(), TicketProcessingFragment.this,"0","1",IDEN_MESSAGE_PROCESS);
    }

    @Override
    public void bindListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TicketsRequest.requestTicketsProcessList(getActivity(), TicketProcessingFragment.this,"0","1",IDEN_MESSAGE_PROCESS);
            }
        });
        ticketProcessLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull to refresh is enabled only while the first row is at the top, so a downward
                // drag in the middle of the list scrolls it instead of reloading.
                if (firstVisibleItem==0){
                    srl.setEnabled(true);
                }else {
                    srl.setEnabled(false);
                }
                // Every scroll callback also clears the spinner.
                srl.setRefreshing(false);
            }
        });
        ticketProcessLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TicketDetailActivity.class);
                // Reads from the adapter's list, which is the one the reply handler fills.
                intent.putExtra("ticket_bean",ticketAdapter.list.get(position));
                startActivity(intent);
            }
        });
        ticketProcessLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delPos = position;
                showDialog(getResources().getString(R.string.ship_for_me_order_list_close_tip), getResources().getString(R.string.dialog_title)
                        , getResources().getString(R.string.dialog_OK)
                        , getResources().getString(R.string.dialog_Cancel), true);
                // Returning true consumes the long press so the item click does not also open the
                // detail.
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            // Reloads each time the fragment becomes visible again, so tickets created elsewhere
            // show up.
            refreshingProcessingList();
        }
        KeyBoardUtils.closeKeybord(srl,getActivity());
    }

    @Override
    public void onDialogPositiveClick() {
        super.onDialogPositiveClick();
        // Looked up at confirm time with the position saved on the long press.
        String ticketid = ticketAdapter.list.get(delPos).getTicketid();
        delTicketId = ticketid;
        TicketsRequest.closeTicket(getActivity(), this, ticketid, IDEN_DELETE_TICKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_processing,container,false);
        initView(view);
        bindListener();
        // Posted so the spinner is set once the layout is attached. The request itself is sent
        // right away.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
            }
        });
        TicketsRequest.requestTicketsProcessList(getActivity(), TicketProcessingFragment.this,"0","1",IDEN_MESSAGE_PROCESS);
        return view;
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int iden) {
        super.onRequestConnSuccess(json, iden);
        switch (iden){
            case IDEN_MESSAGE_PROCESS:
                srl.setRefreshing(false);
                // Both lists are cleared before the parse, so an empty or null result leaves an
                // empty list on screen.
                if (ticketList!=null) ticketList.clear();
                ticketAdapter.list.clear();
                ticketList = TicketParser.parseTicketList(getActivity(),json);
                if (ticketList!=null&&ticketList.size()>0){
                    ticketAdapter.list.addAll(ticketList);
                    page++;
                }
                ticketAdapter.notifyDataSetChanged();
                break;
            case IDEN_DELETE_TICKET:
                // Removes the row of the ticket whose close was requested.
                for (int i = 0; i < ticketAdapter.list.size(); i++) {
                    // Matching by id rather than delPos means a reload between the request and the
                    // reply still removes the right row, and removes nothing if the row is already
                    // gone.
                    if (TextUtils.equals(ticketAdapter.list.get(i).getTicketid(), delTicketId)) {
                        ticketAdapter.list.remove(i);
                        break;
                    }
                }
                ticketAdapter.notifyDataSetChanged();
                break;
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
