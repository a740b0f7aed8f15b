/*
 * Lists China orders from the buy-for-me order-list request in a paged RecyclerView with
 * pull-to-refresh. The page field drives every request: pull-to-refresh sets it to 1, reaching the
 * last row adds 1, and an empty or failed later page takes it back. Responses return through
 * onRequestConnSuccess under IDEN_ALL_LIST. Page 1 builds a new adapter, while later pages append
 * to the existing one. The adapter's parcel and problem callbacks are routed to this fragment,
 * whose implementations here are empty.
 */
package mm.com.sgshop.app.android.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.Interface.BuyForMeProblemListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeChinaOrderAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeChinaOrderBean;

/**
 * Buy For Me
 * <p>
 * China Order Processing
 */

public class OrderProcessingChinaFragment extends BaseFragment implements BuyForMeParcelListListener,
        BuyForMeProblemListListener {

    /**
     * Tag sent with each list request and matched in the callbacks to recognise its response.
     */
    private static final int IDEN_ALL_LIST = 100;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView allRv;
    private LinearLayoutManager linearLayoutManager;

    private BuyForMeChinaOrderAdapter mBuyForMeChinaOrderAdapter;

    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_china_order_processing, container, false);

        initView(view);

        bindListener();

        return view;
    }

    @Override
    public void initView(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.all_order_srl);

        allRv = (RecyclerView) v.findViewById(R.id.all_order_rv);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allRv.setLayoutManager(linearLayoutManager);

        // The first page is requested as soon as the views exist, before any listener is bound.
        requestOrderList();
    }

    @Override
    public void bindListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting to 1 makes the response replace the adapter instead of appending to
                // it.
                page = 1;

                requestOrderList();
            }
        });

        allRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The last laid-out child is the lowest visible row; it is null when the list has
                // no children, as before any data arrives.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();

                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();

                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                // Loads more only when the lowest row's bottom edge sits exactly at the list's
                // inner bottom and that row is the adapter's last item; for example, with 20
                // items, position 19 must be fully shown.
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {

                    page += 1;
                    requestOrderList();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void requestOrderList() {
        showProgressDialog();

        // The page number is sent as a string; the two "0" arguments are fixed for this list.
        ShoppingRequest.requestBuyForMeOrderList(getActivity(), OrderProcessingChinaFragment.this, "0",
                String.valueOf(page), "0", IDEN_ALL_LIST);
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int identify) {
        super.onRequestConnSuccess(result, identify);

        switch (identify) {
            case IDEN_ALL_LIST:

                dismissProgressDialog();

                // Stops the pull-to-refresh spinner when this response answers a pull.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                List<BuyForMeChinaOrderBean> buyForMeChinaOrderBeanList = BuyForMeParser
                        .parcelChinaProcessingParcelList(result);

                // An empty later page leaves the current list as it is. page is decremented only
                // above 1, for example 3 to 2, so it never drops below 1.
                if (buyForMeChinaOrderBeanList.size() < 1 && page > 1) {
                    if (page > 1) {
                        page--;
                    }

                    return;
                }

                // Page 1 always gets a new adapter, even with an empty list, so a refresh clears
                // old rows.
                if (page == 1) {
                    mBuyForMeChinaOrderAdapter = new BuyForMeChinaOrderAdapter(getActivity(), buyForMeChinaOrderBeanList);
                    mBuyForMeChinaOrderAdapter.setAdapterType("0");
                    mBuyForMeChinaOrderAdapter.setOnBuyForMeParcelListListener(OrderProcessingChinaFragment.this);
                    mBuyForMeChinaOrderAdapter.setOnBuyForMeProblemListListener(OrderProcessingChinaFragment.this);

                    allRv.setAdapter(mBuyForMeChinaOrderAdapter);
                } else {
                    // Later pages append only when an adapter from page 1 already exists.
                    if (mBuyForMeChinaOrderAdapter != null) {
                        mBuyForMeChinaOrderAdapter.addBuyForMeChinaOrderBeanList(buyForMeChinaOrderBeanList);
                    }
                }

                break;

        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int identify) {
        super.onRequestDataError(result, identify);
        // Data errors and connection failures share the same page rollback.
        listRequestFailed(identify);
    }

    @Override
    public void onRequestConnFail(int identify) {
        super.onRequestConnFail(identify);
        listRequestFailed(identify);
    }

    /** A failed list page is asked for again on the next scroll, and the spinner stops. */
    private void listRequestFailed(int identify) {
        if (identify == IDEN_ALL_LIST) {
            if (page > 1) {
                page--;
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void checkIsAllSelect(boolean isSelected, String unionId, String type) {

    }

    @Override
    public void refundOrder(BFMOrderOrderBean buyForMeChinaOrderBean) {

    }

    @Override
    public void showVas(BFMOrderOrderBean orderBean) {

    }

    @Override
    public void confirmVas(BFMOrderOrderBean buyForMeChinaOrderBean) {

    }

    @Override
    public void showGoodsWeightInfo(BFMOrderOrderBean buyForMeChinaOrderBean) {

    }

    @Override
    public void sendOutBtn(String unionId) {

    }

    @Override
    public void releasebtn(String unionId) {

    }

    @Override
    public void holdbtn(String unionId) {

    }
}
