/*
 * Shows local market goods in a two-column paged grid, with keyword search, pull-to-refresh and
 * load-more when the list is scrolled to its end. All three triggers go through requestData, which
 * sends the current page, rows and keywords tagged with REQUEST_MARKET_IDENTIFY. The answers come
 * back through the IRequestCallback methods: page 1 replaces the grid and later pages are
 * appended. The page field is the shared state. Search and refresh reset it to 1, a scroll to the
 * end raises it before the request, and an empty or failed later page rolls it back. Tapping an
 * item reaches goodsDetail through the adapter.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.index.adapter.HomeLocalMarketAdapter;
import mm.com.sgshop.app.android.index.bean.LocalMarketBean;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.localmarket.activity.LocalMarketGoodsDetailActivity;

/**
 * Description: 本地市场
 */
public class LocalMarketFragment extends BaseFragment implements IRequestCallback, HomeLocalMarketAdapter.ItemClickListener {
    //请求 国家市场
    private static final int REQUEST_MARKET_IDENTIFY = 100;
    /**
     * Handed to the adapter when it is built; later updates go through the adapter's setData and
     * addData rather than through this field.
     */
    private List<LocalMarketBean.ListBean> marketList = new ArrayList<>();
    private HomeLocalMarketAdapter localMarketAdapter;
    private RecyclerView rvGoods;
    private EditText etInput;
    private ImageView ivSearch;
    private SwipeRefreshLayout idLocalMarket;
    /**
     * 1-based page to request next; the callbacks keep it matched to the pages actually loaded.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private static final int rows = 20;
    /**
     * Read from the input only when the search icon is tapped, so editing the field alone changes
     * neither refresh nor load-more requests until the next tap.
     */
    private String keywords = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run before bindListener, because the listeners attach to views found
        // there; requestData then loads page 1 as soon as the view is created.
        View view = inflater.inflate(R.layout.fragment_local_market, container, false);
        initView(view);
        bindListener();
        requestData();
        return view;
    }

    @Override
    public void initView(View view) {
        etInput = (EditText) view.findViewById(R.id.et_input);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        rvGoods = (RecyclerView) view.findViewById(R.id.rv_local_market);
        idLocalMarket = (SwipeRefreshLayout) view.findViewById(R.id.id_local_market);

        idLocalMarket.setColorSchemeResources(R.color.colorPrimary);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvGoods.setLayoutManager(manager);
        // Passing this as the click listener routes item taps to goodsDetail.
        localMarketAdapter = new HomeLocalMarketAdapter(getActivity(), marketList, this);
        rvGoods.setAdapter(localMarketAdapter);
    }

    @Override
    public void bindListener() {
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywords = etInput.getText().toString();
                // Resetting to page 1 makes the success callback replace the grid instead of
                // appending to it.
                page = 1;
                requestData();
            }
        });
        idLocalMarket.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the first page with the last searched keywords.
                page = 1;
                requestData();
            }
        });
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first laid-out child's top goes negative once it is partly scrolled off.
                // Swipe refresh is enabled only at or above 0, so the pull gesture does not
                // compete with scrolling up.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                idLocalMarket.setEnabled(topRowVerticalPosition >= 0);

                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // no children laid out yet (e.g. empty list)
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                // Load-more needs both conditions: the last laid-out child sits exactly on the
                // padded bottom edge and is the adapter's last item. For example, with 20 items
                // and position 19 flush at the bottom, page goes from 1 to 2 and a request is
                // sent.
                if (lastChildBottom == recyclerBottom
                        && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    page++;
                    requestData();
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // A progress dialog is shown before every request, whichever trigger caused it.
        showProgressDialog();
        LocalMarketRequest.requestMarket(getActivity(), page, rows, keywords, this, REQUEST_MARKET_IDENTIFY);
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int identify) {
        super.onRequestConnSuccess(json, identify);
        if (identify == REQUEST_MARKET_IDENTIFY) {
            // Stops the pull-to-refresh spinner whichever trigger sent the request.
            if (idLocalMarket.isRefreshing())
                idLocalMarket.setRefreshing(false);
            String data = json.getString("data");
            if (TextUtils.isEmpty(data)){
                // An empty data field on page 1 clears the grid. On a later page it steps page
                // back, so the next scroll to the end asks for the same page again (page 3 empty →
                // 2, next scroll → 3).
                if (page == 1) {
                    localMarketAdapter.setData(new ArrayList<LocalMarketBean.ListBean>());
                } else {
                    page--;
                }
            } else {
                LocalMarketBean marketBean = JSON.parseObject(data, LocalMarketBean.class);
                if (page == 1) {
                    localMarketAdapter.setData(marketBean.getList());
                } else {
                    localMarketAdapter.addData(marketBean.getList());
                }
            }
        }
    }

    @Override
    public void onRequestDataError(JSONObject json, int identify) {
        super.onRequestDataError(json, identify);
        if (identify == REQUEST_MARKET_IDENTIFY){
            // Rolls back the page raised for load-more so it is retried; page 1 never drops below
            // 1.
            if (page > 1)
                page--;
            if (idLocalMarket.isRefreshing())
                idLocalMarket.setRefreshing(false);
        }
    }

    @Override
    public void onRequestConnFail(int identify) {
        super.onRequestConnFail(identify);
        if (identify == REQUEST_MARKET_IDENTIFY){
            if (page > 1)
                page--;
            if (idLocalMarket.isRefreshing())
                idLocalMarket.setRefreshing(false);
        }
    }

    @Override
    public void goodsDetail(String goodsId) {
        Intent intent = new Intent(getActivity(), LocalMarketGoodsDetailActivity.class);
        // The adapter's goods id travels to the detail screen under the "extra_goods_id" key.
        intent.putExtra("extra_goods_id", goodsId);
        startActivity(intent);
    }
}
