/*
 * Pages through the signed-in user's push messages in an EasyRecyclerView. onResume and
 * pull-to-refresh both request page 1 under IDEN_LOAD, and a successful load replaces the
 * adapter's contents. Reaching the end of the list calls onLoadMore, which advances currentPage
 * and requests that page under IDEN_LOAD_MORE, appending what comes back. currentPage and hasMore
 * are shared by these paths. An empty page clears hasMore and stops the footer, and a failed page
 * steps currentPage back so the same page is asked for again.
 */
package mm.com.sgshop.app.android.baiduyun_message.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.PushMessageAdapter;
import mm.com.sgshop.app.adapter.PushMessageNoticeAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.PushMessageRequest;
import mm.com.sgshop.app.model.Member.PushMessageListBean;
import mm.com.sgshop.app.model.PushMessageBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class PushMessageListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Request identifiers; each response callback switches on them to decide whether to replace or
     * append.
     */
    public static final int IDEN_LOAD = 100;
    public static final int IDEN_LOAD_MORE = 101;
    private EasyRecyclerView mErv_delivery;
    private PushMessageAdapter messageAdapter;
    private PushMessageNoticeAdapter adapter;
    private List<PushMessageBean> messageBeanList;
    private SwipeRefreshLayout message_srl;
    /**
     * Last page requested; reset to 1 by every full reload.
     */
    private int currentPage = 1;
    private boolean hasMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        initView();
        bindListener();
    }


    @Override
    public void initView() {
        mErv_delivery = (EasyRecyclerView) findViewById(R.id.erv_delivery);
        setTitle(true, false, R.string.notification_center);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        mErv_delivery = (EasyRecyclerView) findViewById(R.id.erv_delivery);
        mErv_delivery.setRefreshingColorResources(R.color.color_login_btn);
        mErv_delivery.setLayoutManager(new LinearLayoutManager(this));
        mErv_delivery.setItemAnimator(new DefaultItemAnimator());
        adapter = new PushMessageNoticeAdapter(mContext);
        mErv_delivery.setAdapter(adapter);
    }

    @Override
    public void bindListener() {
        // finish() does not return from this method, so the listeners below are still attached
        // even for a signed-out user.
        if (!checkIsLogin()) {
            setSignTimeOut();
            finish();
        }
        mErv_delivery.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                hasMore = true;
                PushMessageRequest.requestPushMessage(mContext, 1, "1", PushMessageListActivity.this, IDEN_LOAD);
            }
        });
        // Registering this activity here is what makes onLoadMore fire at the list's end;
        // setNoMore supplies the footer used after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_error);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting paging on every resume means returning to the screen always restarts from page
        // 1 rather than continuing an earlier scroll.
        mErv_delivery.setRefreshing(true);
        currentPage = 1;
        hasMore = true;
        PushMessageRequest.requestPushMessage(mContext, 1, "", this, IDEN_LOAD);

    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int identify) {
        super.onRequestConnSuccess(response, identify);
        switch (identify) {
            case IDEN_LOAD:
                PushMessageListBean push = JSON.parseObject(response.toString(), PushMessageListBean.class);
                mErv_delivery.setRefreshing(false);
                // The else-if condition is the exact negation of the if, so one branch always
                // runs. An empty or null list hides the whole recycler view.
                if (push.getData().getList() != null && push.getData().getList().size() > 0) {
                    mErv_delivery.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(push.getData().getList());
                } else if (push.getData().getList() == null || push.getData().getList().size() <= 0) {
                    mErv_delivery.setVisibility(View.GONE);
                }
                break;
            case IDEN_LOAD_MORE:
                PushMessageListBean pushMore = JSON.parseObject(response.toString(), PushMessageListBean.class);
                // Non-empty pages are appended. An empty page clears hasMore, so onLoadMore
                // ignores further triggers until a refresh or resume resets it.
                if (pushMore.getData().getList() != null && pushMore.getData().getList().size() > 0) {
                    adapter.addAll(pushMore.getData().getList());
                } else {
                    adapter.stopMore();
                    hasMore = false;
                }
                break;
        }
    }

    @Override
    public void onRequestConnFail(int identify) {
        super.onRequestConnFail(identify);
        switch (identify) {
            case IDEN_LOAD:
                mErv_delivery.setVisibility(View.GONE);
                break;
            case IDEN_LOAD_MORE:
                adapter.stopMore();
                // Stepping back lets a retry ask for the same page. If page 3 fails, currentPage
                // goes from 3 to 2, and the next onLoadMore requests 3 again.
                currentPage -= 1;
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int identify) {
        super.onRequestDataError(response, identify);
        switch (identify) {
            case IDEN_LOAD:
                mErv_delivery.setVisibility(View.GONE);
                break;
            case IDEN_LOAD_MORE:
                adapter.stopMore();
                currentPage -= 1;
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (!hasMore) {
            return;
        }
        // After the initial load, currentPage is 1, so the first load-more asks for page 2.
        currentPage += 1;
        PushMessageRequest.requestPushMessage(mContext, currentPage, "", this, IDEN_LOAD_MORE);
    }

}
