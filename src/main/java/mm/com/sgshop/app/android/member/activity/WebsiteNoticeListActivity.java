/*
 * Shows a paged list of website notices in a swipe-to-refresh recycler view with a load-more
 * footer. Page 1 is requested on every resume and on pull-to-refresh, both tagged IDEN_LOAD, and
 * its reply replaces the adapter contents; scrolling to the footer requests the next page tagged
 * IDEN_LOAD_MORE, whose reply is appended. currentPage and hasMore are shared by all these paths:
 * reset on each first-page load, advanced by onLoadMore, rolled back when a later page fails, and
 * hasMore cleared when a later page comes back empty. Every request asks for a page size of "10".
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.MemberWebNoticeAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.model.Member.MemberWebNoticeBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class WebsiteNoticeListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener
{
    /**
     * Hidden whenever the first page fails or comes back empty, and shown again when a first page
     * has items.
     */
    private EasyRecyclerView mErv_delivery;

    private MemberWebNoticeAdapter adapter;
    /**
     * Number of the last page requested, counting from 1.
     */
    private int currentPage = 1;
    /**
     * Once false, onLoadMore returns without a request until a resume or refresh sets it back to
     * true.
     */
    private boolean hasMore = true;
    /**
     * Request codes that route each reply to the first-page or next-page branch of the callbacks.
     */
    public static final int IDEN_LOAD = 100;
    public static final int IDEN_LOAD_MORE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_notice_list);
        // initData must run before bindListener, because the listeners are set on the recycler and
        // adapter created there.
        initData();
        initView();
        bindListener();
    }

    private void initData(){
        StatusBarCompat2.setStatusBarColor(WebsiteNoticeListActivity.this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.website_notice);
        mErv_delivery = (EasyRecyclerView) findViewById(R.id.erv_delivery);
        mErv_delivery.setRefreshingColorResources(R.color.color_login_btn);
        mErv_delivery.setLayoutManager(new LinearLayoutManager(this));
        mErv_delivery.setItemAnimator(new DefaultItemAnimator());
        adapter = new MemberWebNoticeAdapter(mContext);
        mErv_delivery.setAdapter(adapter);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every return to the screen, not only the first, so the list is reloaded from
        // page 1 and the spinner shows until a reply arrives.
        mErv_delivery.setRefreshing(true);
        currentPage = 1;
        hasMore = true;
        MemberRequest.requestWebNoticeNews(mContext, this, "1", "10", IDEN_LOAD);
    }
    @Override
    public void initView()
    {

    }

    @Override
    public void bindListener()
    {
        mErv_delivery.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                currentPage = 1;
                hasMore = true;
                MemberRequest.requestWebNoticeNews(mContext, WebsiteNoticeListActivity.this, "1", "10", IDEN_LOAD);
            }
        });
        // Registers this activity as the load-more listener with view_more as the footer, and
        // view_error as the layout for the no-more state entered through stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_error);
    }

    @Override
    public void onLoadMore()
    {
        if (!hasMore)
        {
            return;
        }
        // The page is advanced before the request; for example, with page 1 loaded the first call
        // asks for "2", and if that fails the failure callbacks subtract 1 so the next attempt
        // asks for "2" again.
        currentPage += 1;
        MemberRequest.requestWebNoticeNews(mContext, WebsiteNoticeListActivity.this, ""+currentPage, "10", IDEN_LOAD_MORE);
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        switch (requestCode){
            // A failed first page hides the list.
            case IDEN_LOAD:
                mErv_delivery.setVisibility(View.GONE);
                break;
            case IDEN_LOAD_MORE:
                // Stops the footer and undoes the increment made in onLoadMore.
                adapter.stopMore();
                currentPage -=1;
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode) {
        super.onRequestDataError(response, requestCode);
        switch (requestCode){
            case IDEN_LOAD:
                mErv_delivery.setVisibility(View.GONE);
                break;
            case IDEN_LOAD_MORE:
                adapter.stopMore();
                currentPage -=1;
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        switch (requestCode){
            case IDEN_LOAD:
                MemberWebNoticeBean bean = JSON.parseObject(response.toString(), MemberWebNoticeBean.class);
                // The pull-to-refresh spinner stops on every successful first-page reply.
                mErv_delivery.setRefreshing(false);
                // A non-empty first page replaces the old items by clear then addAll; a null or
                // empty list hides the recycler.
                if (bean.getData().getInfo()!=null && bean.getData().getInfo().size() >0)
                {
                    mErv_delivery.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(bean.getData().getInfo());
                }else
                {
                    mErv_delivery.setVisibility(View.GONE);
                }
                break;
            case IDEN_LOAD_MORE:
                MemberWebNoticeBean bean1 = JSON.parseObject(response.toString(), MemberWebNoticeBean.class);
                if (bean1.getData().getInfo()!=null &&  bean1.getData().getInfo().size() >0)
                {
                    adapter.addAll(bean1.getData().getInfo());
                }else
                {
                    // An empty later page stops the footer and blocks further loads; currentPage
                    // stays at that page number until a reset sets it to 1.
                    adapter.stopMore();
                    hasMore = false;
                }
                break;
        }
    }

}
