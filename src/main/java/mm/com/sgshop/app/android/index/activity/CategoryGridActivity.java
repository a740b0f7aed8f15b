/*
 * Shows a two-column grid of goods for one category, paged from the server and narrowed by a sort
 * order and a price range. onCreate reads the category id and title, builds the views, wires the
 * listeners and requests page 1. Every request goes through loadData, which sends the current
 * values of the filter fields and mPage. onRequestConnSuccess then replaces or extends the shared
 * goods list. Sort taps only change mSort and the icons; nothing is fetched until the filter
 * panel's confirm or reset button, a pull-to-refresh or reaching the bottom of the grid.
 */
package mm.com.sgshop.app.android.index.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.category.CategoryGoodsListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.CategoryRequest;
import mm.com.sgshop.app.model.category.CategoryGoodsListBean;
import mm.com.sgshop.app.utils.T;

/*
 * Category list items grid page
 * */

public class CategoryGridActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; callers put the category id and the header title under
     * these.
     */
    public static final String EXTRA_TYPE_ID = "extra_type_id";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * Passed with each goods request; onRequestConnSuccess ignores results that carry any other
     * id.
     */
    public static final int REQUEST_CATEGORY_GOODS_LIST = 30005;

    private SwipeRefreshLayout idCategorySrv;
    private RecyclerView idCategoryGoodsListRcv;

    /*
     *  head
     * */
    private ImageButton headerLeftIb;
    private TextView headerTitleTv;
    private ImageButton headerRightIb;

    //Request Data
    private String mTitle;  // category select name
    private String mTypeId; // type id
    private String mSearchKey = ""; // search key
    private String mIsTmall = "0";
    /**
     * Prices start as "0", but reset sets them to "" and confirm stores whatever was typed, which
     * may also be empty.
     */
    private String mStartPrice = "0"; // start price
    private String mEndPrice = "0"; // end price
    /**
     * Set only by the three sort controls and by reset; sent unchanged by loadData.
     */
    private String mSort = "0"; // 0：default；1：sales asc；2：sales desc；3：hot asc；4：hot desc;
    /**
     * One-based page number. Refresh, confirm and reset set it back to 1, and reaching the bottom
     * increments it. onRequestConnSuccess uses it to choose between replacing and appending.
     */
    private int mPage = 1;

    private RelativeLayout rlSelect;
    private TextView idCategoryFilterSortTv1;
    private RelativeLayout idCategoryFilterSortSalesRl;
    private TextView idCategoryFilterSortTv2;
    private ImageView idCategoryFilterSaleRankIv;
    private RelativeLayout idCategoryFilterSortHotRl;
    private TextView idCategoryFilterSortTv3;
    private ImageView idCategoryFilterHotIv;
    private EditText idCategoryFilterStartPriceEt;
    private EditText idCategoryFilterEndPriceEt;
    private Button idCategoryFilterConfirmBt;
    private Button idCategoryFilterResetBt;

    private GridLayoutManager mGridLayoutManager;

    private Gson mGson;
    private CategoryGoodsListBean mCategoryBean;
    private CategoryGoodsListAdapter mGoodsAdapter;
    /**
     * Handed to the adapter in initView. A page-1 response replaces this reference with the parsed
     * list, and later pages append to that new list.
     */
    private List<CategoryGoodsListBean.DataBean> mGoodsBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_grid);
        // Extras must be read before initView, which puts mTitle into the header.
        mTypeId = getIntent().getStringExtra(EXTRA_TYPE_ID);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);

        initView();
        bindListener();
        // Listeners are bound before the first request, so the refresh and scroll handlers are
        // live once data arrives.
        loadData();
    }

    @Override
    public void initView() {
        idCategorySrv = (SwipeRefreshLayout) findViewById(R.id.id_category_srv);
        idCategoryGoodsListRcv = (RecyclerView) findViewById(R.id.id_category_goods_list_rcv);

        /*
         * 头部
         * */
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerRightIb = (ImageButton) findViewById(R.id.header_right_ib);
        // The right header button is shown here and used as the toggle between the filter panel
        // and the goods grid.
        headerRightIb.setVisibility(View.VISIBLE);
        headerRightIb.setBackgroundResource(R.mipmap.search_screen);
        headerTitleTv.setText(mTitle);

        rlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        idCategoryFilterSortTv1 = (TextView) findViewById(R.id.id_category_filter_sort_tv1);
        idCategoryFilterSortSalesRl = (RelativeLayout) findViewById(R.id.id_category_filter_sort_sales_rl);
        idCategoryFilterSortTv2 = (TextView) findViewById(R.id.id_category_filter_sort_tv2);
        idCategoryFilterSaleRankIv = (ImageView) findViewById(R.id.id_category_filter_sale_rank_iv);
        idCategoryFilterSortHotRl = (RelativeLayout) findViewById(R.id.id_category_filter_sort_hot_rl);
        idCategoryFilterSortTv3 = (TextView) findViewById(R.id.id_category_filter_sort_tv3);
        idCategoryFilterHotIv = (ImageView) findViewById(R.id.id_category_filter_hot_iv);
        idCategoryFilterStartPriceEt = (EditText) findViewById(R.id.id_category_filter_start_price_et);
        idCategoryFilterEndPriceEt = (EditText) findViewById(R.id.id_category_filter_end_price_et);
        idCategoryFilterConfirmBt = (Button) findViewById(R.id.id_category_filter_confirm_bt);
        idCategoryFilterResetBt = (Button) findViewById(R.id.id_category_filter_reset_bt);

        mGridLayoutManager = new GridLayoutManager(this, 2);
        idCategoryGoodsListRcv.setLayoutManager(mGridLayoutManager);
        mGoodsAdapter = new CategoryGoodsListAdapter(this, mGoodsBeanList);
        idCategoryGoodsListRcv.setAdapter(mGoodsAdapter);

        // Parses every goods response in onRequestConnSuccess.
        mGson = new GsonBuilder().create();
    }

    /*
     * 加载数据
     * */
    private void loadData() {
        // The progress dialog is dismissed in onRequestConnSuccess. The request carries this
        // activity and the request id so the result can be matched there.
        showProgressDialog();
        CategoryRequest.requestCategoryGoods(this, mSearchKey, mTypeId, mIsTmall, mStartPrice,
                mEndPrice, mSort, "", String.valueOf(mPage), this, REQUEST_CATEGORY_GOODS_LIST);
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        idCategorySrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                mPage = 1;
                loadData();
            }
        });

        idCategoryGoodsListRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断RecyclerView是否滑动到头部，据此设置RecyclerView的可用状态
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                idCategoryGoodsListRcv.setEnabled(topRowVerticalPosition >= 0);

                /*
                 * 判断RecyclerView是否滑动到底部
                 * */
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                // Loads the next page only when the last child sits flush with the bottom edge
                // inside the padding and is the last adapter item. Example: with 20 items,
                // position 19 flush at the bottom requests page 2, which is appended.
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    mPage++;
                    loadData();
                }
            }
        });

        headerRightIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one of the filter panel and the refreshable grid is visible at a time; each
                // tap swaps them.
                if (rlSelect.getVisibility() == View.GONE) {
                    rlSelect.setVisibility(View.VISIBLE);
                    idCategorySrv.setVisibility(View.GONE);
                } else {
                    rlSelect.setVisibility(View.GONE);
                    idCategorySrv.setVisibility(View.VISIBLE);
                }
            }
        });

        idCategoryFilterSortTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the default order clears both sort tags, so the next sales or hot tap
                // starts at ascending. No reload happens until confirm.
                resetFliterStatus();
                idCategoryFilterSortTv1.setTextColor(getResources().getColor(R.color.color_login_btn));
                idCategoryFilterSaleRankIv.setTag("default");
                idCategoryFilterHotIv.setTag("default");
                mSort = "0";
            }
        });

        idCategoryFilterSortSalesRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFliterStatus();
                idCategoryFilterSortTv2.setTextColor(getResources().getColor(R.color.color_login_btn));
                // A null tag, on the first tap ever, is treated as "default". Taps cycle
                // default→asc (mSort 1)→desc (2)→asc (1) and so on.
                if (idCategoryFilterSaleRankIv.getTag() == null || idCategoryFilterSaleRankIv.getTag().equals("default")) {
                    idCategoryFilterSaleRankIv.setImageResource(R.mipmap.goods_button_sort_asc);
                    idCategoryFilterSaleRankIv.setTag("asc");
                    mSort = "1";
                } else {
                    if (idCategoryFilterSaleRankIv.getTag().equals("asc")) {
                        idCategoryFilterSaleRankIv.setImageResource(R.mipmap.goods_button_sort_desc);
                        idCategoryFilterSaleRankIv.setTag("desc");
                        mSort = "2";
                    } else {
                        idCategoryFilterSaleRankIv.setImageResource(R.mipmap.goods_button_sort_asc);
                        idCategoryFilterSaleRankIv.setTag("asc");
                        mSort = "1";
                    }
                }
                // Clearing the hot tag makes a later hot tap start again at ascending.
                idCategoryFilterHotIv.setTag("default");
            }
        });

        idCategoryFilterSortHotRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFliterStatus();
                idCategoryFilterSortTv3.setTextColor(getResources().getColor(R.color.color_login_btn));
                // Same cycle as sales, using codes 3 (asc) and 4 (desc).
                if (idCategoryFilterHotIv.getTag() == null || idCategoryFilterHotIv.getTag().equals("default")) {
                    idCategoryFilterHotIv.setImageResource(R.mipmap.goods_button_sort_asc);
                    idCategoryFilterHotIv.setTag("asc");
                    mSort = "3";
                } else {
                    if (idCategoryFilterHotIv.getTag().equals("asc")) {
                        idCategoryFilterHotIv.setImageResource(R.mipmap.goods_button_sort_desc);
                        idCategoryFilterHotIv.setTag("desc");
                        mSort = "4";
                    } else {
                        idCategoryFilterHotIv.setImageResource(R.mipmap.goods_button_sort_asc);
                        idCategoryFilterHotIv.setTag("asc");
                        mSort = "3";

                    }
                }
                // Clearing the sales tag makes a later sales tap start again at ascending.
                idCategoryFilterSaleRankIv.setTag("default");
            }
        });

        idCategoryFilterResetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts every filter back to its starting look and sends empty prices with the
                // default sort for page 1.
                resetFliterStatus();
                idCategoryFilterStartPriceEt.setText("");
                idCategoryFilterEndPriceEt.setText("");
                mStartPrice = "";
                mEndPrice = "";
                mSort = "0";
                idCategoryFilterSaleRankIv.setTag("default");
                idCategoryFilterHotIv.setTag("default");
                idCategoryFilterSaleRankIv.setImageResource(R.mipmap.goods_button_sort_default);
                idCategoryFilterHotIv.setImageResource(R.mipmap.goods_button_sort_default);
                // Default sort label highlighted again to match mSort "0".
                idCategoryFilterSortTv1.setTextColor(getResources().getColor(R.color.color_login_btn));
                mPage = 1;
                loadData();
                // The panel is visible while its buttons are tapped, so this toggle hides it and
                // shows the grid.
                headerRightIb.performClick();
            }
        });

        idCategoryFilterConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartPrice = idCategoryFilterStartPriceEt.getText().toString().trim();
                mEndPrice = idCategoryFilterEndPriceEt.getText().toString().trim();
                // The range is checked only when both ends are filled. Example: start 500 and end
                // 100 shows the toast and returns, keeping the panel open with nothing reloaded.
                if (!mStartPrice.isEmpty() && !mEndPrice.isEmpty() && Double.parseDouble(mEndPrice) < Double.parseDouble(mStartPrice)) {
                    T.showShort(CategoryGridActivity.this, getString(R.string.the_price_range_is_not_filled_correctly));
                    return;
                }
                // A changed filter starts again from page 1 so the old results are replaced.
                mPage = 1;
                loadData();
                headerRightIb.performClick();
            }
        });
    }

    /**
     * Changes only colours and icons. Tags and mSort are left alone, so each caller sets them
     * after calling this.
     */
    private void resetFliterStatus() {
        idCategoryFilterSortTv1.setTextColor(getResources().getColor(R.color.color_balance_text));
        idCategoryFilterSortTv2.setTextColor(getResources().getColor(R.color.color_balance_text));
        idCategoryFilterSortTv3.setTextColor(getResources().getColor(R.color.color_balance_text));
        idCategoryFilterSaleRankIv.setImageResource(R.mipmap.goods_button_sort_default);
        idCategoryFilterHotIv.setImageResource(R.mipmap.goods_button_sort_default);
    }

    @Override
    public void onRequestConnSuccess(String result, int requestId) {
        // Dialog and refresh spinner are stopped before parsing, so they also end when parsing
        // fails.
        if (requestId == REQUEST_CATEGORY_GOODS_LIST) {
            dismissProgressDialog();
            if (idCategorySrv.isRefreshing()) {
                idCategorySrv.setRefreshing(false);
            }

            try {
                mCategoryBean = mGson.fromJson(result, new TypeToken<CategoryGoodsListBean>() {
                }.getType());
                // Page 1 swaps in the parsed list; later pages add to it. The adapter gets the
                // current reference in both cases.
                if (1 == mPage) {
                    mGoodsBeanList = mCategoryBean.getData();
                } else {
                    mGoodsBeanList.addAll(mCategoryBean.getData());
                }
                mGoodsAdapter.setData(mGoodsBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
