/*
 * Shows product categories as a scrollable row of group tabs, the chosen group's subcategories as
 * a horizontal tag list, and a two-column grid of goods with a price and sort filter panel.
 * initView wires the views and sends the category request. All replies come back through the
 * IRequestCallback methods, told apart by request code, and a category reply builds the tabs and
 * tag lists and then starts the first goods load. Every page-1 load goes through message 1 of
 * mHandler, while the grid's scroll listener fetches later pages from shared query fields (type
 * id, prices, sort, page). Callers can aim the view at a group or subcategory through
 * setCategoryTypeId, and onGlobalLayout then moves the tabs once their views exist.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.category.CategoryChildTagAdapter;
import mm.com.sgshop.app.adapter.category.CategoryGoodsAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.data.request.CategoryRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.model.category.CategoryBean;
import mm.com.sgshop.app.model.category.CategoryChildBean;
import mm.com.sgshop.app.model.category.CategoryGoodsBean;
import mm.com.sgshop.app.model.category.CategoryGoodsItemBean;
import mm.com.sgshop.app.model.category.CategoryGroupBean;
import mm.com.sgshop.app.model.category.CategotyChildTagBean;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.GridSpacingItemDecoration;
import mm.com.sgshop.app.widget.GuideView;

/**
 * Acts as its own request callback, as the click listener for the retry views and filter controls,
 * and as the global layout listener on the TabLayout's view tree that positions the tabs.
 */
public class CategoryFragment extends BaseFragment implements IRequestCallback, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener{
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TabLayout mTabLayout;
    /**
     * Stays -1 until a tab is selected or located; it indexes both mAllChildTagBeanList and the
     * tab views inside the TabLayout's first child, and getChildIndex also writes it.
     */
    private int mTabIndex = -1;//商品分类展示 tab index
    private RecyclerView mRecyclerView;
    private RecyclerView mGoodsRecyclerView;
    private RelativeLayout mCategoryFilterRelativeLayout;
    private RelativeLayout mNoDataRelativeLayout;
    private RelativeLayout mNoGoodsRelativeLayout;
    private TextView mNoDataTipTextView;
    private ImageView mCategoryFilterImageView;
    private LinearLayout mLinearLayout;
    private LinearLayout mCategoryFragmentLayout;
    private ViewTreeObserver mViewTreeObserver;
    private ImageView imageViewUp;

    private EditText mStartPriceEditText;
    private EditText mEndPriceEditText;
    private TextView mSort1TextView;
    private TextView mSort2TextView;
    private TextView mSort3TextView;
    private ImageView mSort2ImageView;
    private ImageView mSort3ImageView;
    private RelativeLayout mSort2RelativeLayout;
    private RelativeLayout mSort3RelativeLayout;
    private Button mConfirmButton;
    private Button mResetButton;

    private Gson mGson;
    /**
     * Holds one tag list per group, in the same order as mCategoryGroupBeanList and the tabs, with
     * an empty list for a group that has no children, so one index picks a tab, its group and its
     * tags.
     */
    private List<List<CategotyChildTagBean>> mAllChildTagBeanList;
    /**
     * Only the starting list handed to the tag adapter; later content reaches the adapter through
     * refreshData with one of the lists in mAllChildTagBeanList.
     */
    private List<CategotyChildTagBean> mCategotyChildTagBeanList;
    private List<CategoryGroupBean> mCategoryGroupBeanList;
    private List<CategoryGoodsItemBean> mGoodsBeanList;

    private CategoryBean mCategoryBean;
    private CategoryChildTagAdapter mCategoryChildTagAdapter;
    private CategoryGoodsAdapter mGoodsAdapter;

    private GridLayoutManager mGridLayoutManager;

    /**
     * Queues grid reloads on the message loop: what 1 shows the refresh spinner and reloads page
     * 1, and what 2 hides the spinner. Each message is handled separately, so two sends of 1 in
     * one pass, as in initAllChildTag, issue two page-1 requests.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSwipeRefreshLayout.setRefreshing(true);
                    loadGoods();//重新请求
                    break;
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };


    private int visibleItemCount ;//可视item

    private int totalItemCount ;//总item

    private int firstVisibleItem ;//第一个可视item

    /*
     * 请求参数 注释
     * */
    private String mSearchKey = "";//搜索的关键词
    private String mTypeId = "";//商品类型
    private String mStartPrice = "";//商品的起始价格
    private String mEndPrice = "";//商品的结束价格
    private String mSort = "0";//0 默认 1销量升序 2销量降序 3热度升序 4热度降序
    private String mRefresh = "";
    private String mIsTmall = "";
    /**
     * When not empty, both goods requests send this id as the type instead of mTypeId;
     * setCategoryTypeId, refreshChildView and refreshChildViewV2 set it, and a tag click clears
     * it.
     */
    private String mRefreshCategoryTypeId = "";
    private String mRefreshCategoryTypeName = "";
    /**
     * The load-more request sends this string, which the scroll listener rebuilds from currentPage
     * before each request, so the failure paths only need to decrement currentPage.
     */
    private String mPage = "1";//页码
    /**
     * Counts the last page asked for: loadGoods resets it to 1, reaching the grid's end adds 1,
     * and a failed or empty next page takes the 1 back, so it goes 1, then 2, then back to 1 if
     * page 2 is empty.
     */
    private int currentPage = 1;//当前页码

    private int previousTotal = 0;
    private boolean loading = true;

    private GuideView mGuideView;
    /**
     * Cleared by setCategoryTypeId and by a tag click so that the next layout pass positions the
     * tabs again; onGlobalLayout sets it once it has scrolled to a tab.
     */
    private boolean mHasTagLayout = false;//tab 已定位后不再处理布局回调
    private boolean mLoadMoreFail = false;
    public void refreshData() {

    }
    private void registerViewTreeObserver(){
        if (!mViewTreeObserver.isAlive()) {
            mViewTreeObserver.addOnGlobalLayoutListener(this);
        }
    }


    /**
     * Inflates the layout, then runs initView before bindListener, because bindListener sets
     * listeners on views that initView looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_category, container, false);
        initView(view);
        bindListener();

        return view;
    }


    /**
     * Covers the screen with a circular highlight around the filter icon, using the Chinese or
     * English hint image by the app's language. Tapping it hides the overlay and stores the
     * category_guide flag, which onRequestConnSuccess checks, so the guide is shown only until the
     * first tap.
     */
    public void setGuideView(){
        final ImageView guideImage = new ImageView(getActivity());
        if(!SGshopApplication.getInstance().isZh()){
            guideImage.setImageResource(R.mipmap.english_filter);
        }else{

            guideImage.setImageResource(R.mipmap.simplified_filter);
        }
        // These layout params take raw pixel values, so the hint image is 50 by 50 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
        guideImage.setLayoutParams(params);
        mGuideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(mCategoryFilterImageView)
                .setCustomGuideView(guideImage)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                       mGuideView.hide();
                        PreferencesUtils.putBoolean(getActivity(), "category_guide",true);
                    }
                })
                .build();
        mGuideView.show();
    }


    /**
     * Looks up the views, sets up the tab row, the tag list and the goods grid with their
     * adapters, then builds the filter panel, and only after that sends the category request, so
     * the lists, adapters and filter views all exist before any reply or tag click uses them.
     */
    @Override
    public void initView(View view) {
        mCategoryFragmentLayout = (LinearLayout) view.findViewById(R.id.activity_category);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_category_srv);
        mTabLayout = (TabLayout) view.findViewById(R.id.id_tabLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recycler_view);
        mCategoryFilterImageView = (ImageView) view.findViewById(R.id.id_category_filter_iv);
        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.id_category_goods_list_rcv);
        mCategoryFilterRelativeLayout = (RelativeLayout) view.findViewById(R.id.activity_category_filter);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.id_category_goods_layout);
        mNoDataRelativeLayout = (RelativeLayout) view.findViewById(R.id.bfm_no_data_tip_rlayout);
        mNoGoodsRelativeLayout = (RelativeLayout) view.findViewById(R.id.bfm_no_goods_tip_rlayout);//no goods
        mNoDataTipTextView = (TextView) view.findViewById(R.id.no_data_tip_tv);
        imageViewUp = (ImageView) view.findViewById(R.id.image_up);
        mNoDataTipTextView.setText(getResources().getString(R.string.no_data_text));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_login_btn));
        mTabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.color_login_btn));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembers the tab and shows its group's tags; no goods are reloaded here, which
                // waits for a tag click.
                mTabIndex = tab.getPosition();
                updateChildTagView(mTabIndex);//根据 mTabIndex
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_login_btn);

        // Created before the category request so the callbacks and updateChildTagView can test
        // them for emptiness instead of null.
        mAllChildTagBeanList = new ArrayList<List<CategotyChildTagBean>>();
        mCategoryGroupBeanList = new ArrayList<CategoryGroupBean>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mCategotyChildTagBeanList = new ArrayList<CategotyChildTagBean>();
        mCategoryChildTagAdapter = new CategoryChildTagAdapter(getActivity(), mCategotyChildTagBeanList);
        mRecyclerView.setAdapter(mCategoryChildTagAdapter);
        // A tag click makes its type the query and drops the earlier filter: clearing
        // mRefreshCategoryTypeId lets loadGoods and loadMoregGoods fall back to mTypeId, and price
        // and sort return to the same default state the reset button sets.
        mCategoryChildTagAdapter.setOnChildTagClickListener(new CategoryChildTagAdapter.OnChildTagClickListener() {
            @Override
            public void onChildTagClick(CategotyChildTagBean bean) {
                mRefreshCategoryTypeId = "";
                mRefreshCategoryTypeName = "";
                mHasTagLayout = false;//滑动更新
                mTypeId = bean.getTypeId();
                //reset price and sort
                mStartPriceEditText.setText("");
                mEndPriceEditText.setText("");
                mStartPrice = "";
                mEndPrice = "";
                mSort = "0";
                mSort2ImageView.setTag("default");
                mSort3ImageView.setTag("default");
                mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort1TextView.setTextColor(getResources().getColor(R.color.color_login_btn));
                mSort2TextView.setTextColor(Color.BLACK);
                mSort3TextView.setTextColor(Color.BLACK);
                // Shows the spinner and reloads page 1 for the new type through message 1.
                mHandler.sendEmptyMessage(1);
            }
        });
        mGson = new GsonBuilder().create();
        mGoodsBeanList = new ArrayList<CategoryGoodsItemBean>();
        mGoodsAdapter = new CategoryGoodsAdapter(getActivity(), mGoodsBeanList);
        // Two columns, with GridSpacingItemDecoration given the same span count of 2 and a spacing
        // of 8.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

        mGoodsRecyclerView.setLayoutManager(mGridLayoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 8, false);
        mGoodsRecyclerView.addItemDecoration(decoration);
        mGoodsRecyclerView.setAdapter(mGoodsAdapter);
        // Runs on each scroll step of the goods grid; it both gates pull-to-refresh and detects
        // the end of the list for paging.
        mGoodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //只有列表在顶部时才允许下拉刷新
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // The first visible child's top turns negative once the grid scrolls away from the
                // top, so pull-to-refresh is enabled only when it is at 0 or above, or when the
                // grid has no children.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                //加载更多部分
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChild == null) {
                    return;
                }
                int lastChildBottom = lastChild.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                // Fetches the next page only when that child is the final item and its bottom sits
                // exactly on the grid's inner bottom edge; with 20 items loaded, position 19 flush
                // with the edge moves currentPage from 1 to 2 and requests page 2.
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    //到底部，获取下一页
                    currentPage++;
                    mPage = currentPage+"";
                    showProgressDialog();
                    loadMoregGoods();
                }
            }
        });

        // Removed again when the view or the fragment is destroyed.
        mViewTreeObserver = mTabLayout.getViewTreeObserver();
        mViewTreeObserver.addOnGlobalLayoutListener(this);

        // The tag records which panel is showing: show means the goods list is up and a tap opens
        // the filter panel, dismiss means the filter is up and a tap closes it.
        mCategoryFilterImageView.setTag("show");
        mCategoryFilterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCategoryFilterImageView.getTag().equals("show")) {//隐藏
                    mLinearLayout.setVisibility(View.GONE);
                    mCategoryFilterRelativeLayout.setVisibility(View.VISIBLE);
                    mCategoryFilterImageView.setTag("dismiss");
                }else{
                    mCategoryFilterRelativeLayout.setVisibility(View.GONE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mCategoryFilterImageView.setTag("show");

                }
            }
        });

        // Filter views must exist before the request goes out, since a tag click or reset writes
        // to them.
        initCategoryFilterViews();//实例化 筛选部分控件
        showProgressDialog();
        // Request codes used by every callback here: IDEN_CATEGORY loads the categories,
        // IDEN_CATEGORY_REFRESH loads page 1 of goods, and IDEN_CATEGORY_MORE loads the next page.
        CategoryRequest.requestCategory(getActivity(), this, RequestIdentify.IDEN_CATEGORY);
        // Pull-to-refresh reuses message 1, so it reloads page 1 with the current type, prices and
        // sort.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mHandler.sendEmptyMessage(1);
            }
        });
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the grid back to the first item.
                mGoodsRecyclerView.smoothScrollToPosition(0);
            }
        });

    }

    @Override
    public void bindListener() {
        // Both retry views send their taps to onClick, which reloads either the categories or
        // goods page 1 depending on the view tapped.
        mNoDataRelativeLayout.setOnClickListener(this);
        mNoGoodsRelativeLayout.setOnClickListener(this);

    }

    /**
     * Finds the filter panel's controls inside mCategoryFilterRelativeLayout and sets them to the
     * default sort: first option highlighted and both sort arrows tagged default, matching mSort
     * of 0. The tags on the two arrow images carry each option's asc or desc state between taps in
     * onClick.
     */
    private void initCategoryFilterViews(){
        mStartPriceEditText = (EditText) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_start_price_et);
        mEndPriceEditText = (EditText) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_end_price_et);
        mConfirmButton = (Button) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_confirm_bt);
        mResetButton = (Button) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_reset_bt);

        mSort2RelativeLayout = (RelativeLayout) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sort_sales_rl);
        mSort3RelativeLayout = (RelativeLayout) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sort_hot_rl);

        mSort1TextView = (TextView) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sort_tv1);
        mSort2TextView = (TextView) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sort_tv2);
        mSort3TextView = (TextView) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sort_tv3);

        mSort2ImageView = (ImageView) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_sale_rank_iv);
        mSort3ImageView = (ImageView) mCategoryFilterRelativeLayout.findViewById(R.id.id_category_filter_hot_iv);

        mSort1TextView.setTextColor(getResources().getColor(R.color.color_login_btn));
        mSort2TextView.setTextColor(Color.BLACK);
        mSort3TextView.setTextColor(Color.BLACK);

        mSort2ImageView.setTag("default");
        mSort3ImageView.setTag("default");

        mSort1TextView.setOnClickListener(this);
        mSort2RelativeLayout.setOnClickListener(this);
        mSort3RelativeLayout.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);

        mStartPriceEditText.requestFocus();
    }


    /**
     * Requests the page in mPage with the current filters, sending mRefreshCategoryTypeId as the
     * type when set and mTypeId otherwise; the IDEN_CATEGORY_MORE reply is appended to the grid.
     */
    private void loadMoregGoods(){
        if (mRefreshCategoryTypeId.equals("")) {
            CategoryRequest.requestCategoryGoods(getActivity(), mSearchKey, mTypeId, mIsTmall, mStartPrice, mEndPrice, mSort, mRefresh, mPage, this, RequestIdentify.IDEN_CATEGORY_MORE);
        }else{
            CategoryRequest.requestCategoryGoods(getActivity(), mSearchKey, mRefreshCategoryTypeId, mIsTmall, mStartPrice, mEndPrice, mSort, mRefresh, mPage, this, RequestIdentify.IDEN_CATEGORY_MORE);
        }
    }
    /**
     * Resets the page counters and requests page 1 with the same type choice as loadMoregGoods;
     * the IDEN_CATEGORY_REFRESH reply replaces the grid contents.
     */
    private void loadGoods(){
         currentPage = 1;//重置
         mPage = "1";//重置
        if (mRefreshCategoryTypeId.equals("")) {
            CategoryRequest.requestCategoryGoods(getActivity(), mSearchKey, mTypeId, mIsTmall, mStartPrice, mEndPrice, mSort, mRefresh, "1", this, RequestIdentify.IDEN_CATEGORY_REFRESH);
        }else{
            CategoryRequest.requestCategoryGoods(getActivity(), mSearchKey, mRefreshCategoryTypeId, mIsTmall, mStartPrice, mEndPrice, mSort, mRefresh, "1", this, RequestIdentify.IDEN_CATEGORY_REFRESH);
        }
    }

    /**
     * Aims the fragment at a group or subcategory id, before or after categories load. It closes
     * the filter panel, stores the id and clears mHasTagLayout so the next layout pass reruns the
     * positioning in onGlobalLayout. Before categories load, updateTabView and initAllChildTag
     * read the stored id instead.
     */
    public void setCategoryTypeId(String categoryTypeId, String categoryTypeName){
        if (mCategoryFilterRelativeLayout!=null) {
            mCategoryFilterRelativeLayout.setVisibility(View.GONE);
        }
        if (mLinearLayout!=null) {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
        mRefreshCategoryTypeId = categoryTypeId;
        mRefreshCategoryTypeName = categoryTypeName;
        mHasTagLayout = false;
        // Only once the TabLayout has child views; requestLayout forces a layout pass so
        // onGlobalLayout runs. getGroupIndex gives -1 for a subcategory id, and onGlobalLayout
        // then resolves it as a child.
        if (mTabLayout!=null&&mTabLayout.getChildCount()>0) {
            mTabIndex = getGroupIndex(categoryTypeId);//定位 index
            mTabLayout.requestLayout();

        }

    }
    /**
     * Returns the position of the first group whose type id equals the argument, or -1 when no
     * group matches or no tag lists are built yet; callers use the -1 to tell a subcategory id
     * from a group id.
     */
    public int getGroupIndex(String categoryTypeId){
        if (mAllChildTagBeanList!=null&&!mAllChildTagBeanList.isEmpty()) {
            for (CategoryGroupBean categoryGroupBean : mCategoryGroupBeanList) {
                if (categoryGroupBean.getTypeid().equals(categoryTypeId)) {//遍历 当前 大类htypeId 是否和 当前的typeId相同
                   return mCategoryGroupBeanList.indexOf(categoryGroupBean);
                }
            }
        }else{
            return -1;
        }
        return -1;
    }

    /**
     * Searches every group's tags for the id and returns the tag's position inside its own group's
     * list, or -1. As a side effect it sets mTabIndex to the group owning that tag, which
     * onGlobalLayout relies on. The scan does not stop at a match, so with duplicate ids the last
     * one wins; for an id at index 2 of group 3's list it returns 2 and leaves mTabIndex at 3.
     */
    public int getChildIndex(String typeId){
        int position = -1;

        if (mAllChildTagBeanList!=null&&!mAllChildTagBeanList.isEmpty()) {
            for (List<CategotyChildTagBean> categoyChildTagBeans : mAllChildTagBeanList) {
                for (CategotyChildTagBean categotyChildTagBean : categoyChildTagBeans) {
                    if (categotyChildTagBean.getTypeId().equals(typeId)) {//遍历 子类 typeId 是否和 当前的typeId相同
                        position = categoyChildTagBeans.indexOf(categotyChildTagBean);
                        for (CategoryGroupBean categoryGroupBean : mCategoryGroupBeanList) {
                            if (categoryGroupBean.getTypeid().equals(categotyChildTagBean.getGroupId())) {
                                mTabIndex = mCategoryGroupBeanList.indexOf(categoryGroupBean);
                                break;
                            }
                        }
                    }
                }

            }
            return position;
        }else{
            return -1;
        }


    }
    //tab 根据mTabIndex 更新所有子类
    public void updateChildTagView(int mTabIndex){
        // The parameter shadows the field of the same name, and -1 means no group is chosen. The
        // empty check matters because TabLayout selects the first tab as it is added, calling this
        // through onTabSelected before initAllChildTag has built the lists.
        if (mTabIndex==-1) {
            return;
        }
         if (!mAllChildTagBeanList.isEmpty()) {
            mCategoryChildTagAdapter.refreshData(mAllChildTagBeanList.get(mTabIndex));
         }

    }
    /**
     * Selects the tag at position in the group at mTabIndex, makes its type the query and reloads
     * page 1; mTabIndex must already point at that group, as getChildIndex leaves it, and position
     * must lie inside that group's list.
     */
    public void refreshChildViewV2(int position){
        //tab 通过位置刷新页面
        if (!mAllChildTagBeanList.isEmpty()) {
            List<CategotyChildTagBean> mCategotyChildTagBeanList =  mAllChildTagBeanList.get(mTabIndex);
            for (int i=0; i<mCategotyChildTagBeanList.size(); i++){
                if (i==position) {
                    mCategotyChildTagBeanList.get(i).setSelected(true);
                }else{
                    mCategotyChildTagBeanList.get(i).setSelected(false);
                }
            }
            mRefreshCategoryTypeId = mCategotyChildTagBeanList.get(position).getTypeId();
            mHandler.sendEmptyMessage(1);
            mCategoryChildTagAdapter.refreshData(mCategotyChildTagBeanList);
        }
    }
    /**
     * Selects the first tag of the given group, makes its type the query when the group has tags,
     * reloads page 1 and shows the group's tags. The parameter shadows the field, so mTabIndex
     * itself is not changed here.
     */
    public void refreshChildView(int mTabIndex){
        //tab 通过位置刷新页面
        if (!mAllChildTagBeanList.isEmpty()) {
            List<CategotyChildTagBean> mCategotyChildTagBeanList =  mAllChildTagBeanList.get(mTabIndex);
            for (int i=0; i<mCategotyChildTagBeanList.size(); i++){
                if (i==0) {//第一个
                    mCategotyChildTagBeanList.get(i).setSelected(true);
                }else{
                    mCategotyChildTagBeanList.get(i).setSelected(false);
                }
            }
            // A group without children keeps the previous query id, and the reload still runs.
            if (!mCategotyChildTagBeanList.isEmpty()) {
                mRefreshCategoryTypeId = mCategotyChildTagBeanList.get(0).getTypeId();
            }
            mHandler.sendEmptyMessage(1);
            mCategoryChildTagAdapter.refreshData(mCategotyChildTagBeanList);
        }
    }

    /**
     * For IDEN_CATEGORY the no-data view is shown, and tapping it retries. For
     * IDEN_CATEGORY_REFRESH the no-goods view is shown and the spinner stops. For
     * IDEN_CATEGORY_MORE the page increment is undone.
     */
    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        switch (requestCode) {
            case RequestIdentify.IDEN_CATEGORY:
                mNoDataRelativeLayout.setVisibility(View.VISIBLE);
                mCategoryFragmentLayout.setVisibility(View.GONE);
                break;
            case RequestIdentify.IDEN_CATEGORY_REFRESH:
                mNoGoodsRelativeLayout.setVisibility(View.VISIBLE);
                mGoodsRecyclerView.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(2);

                break;
            case RequestIdentify.IDEN_CATEGORY_MORE:
                currentPage--;//减 1
                break;
        }
    }

    /**
     * Handles a connection failure the same way as an error reply, case by case, so the retry
     * views and page counter behave alike in both paths.
     */
    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        switch (requestCode) {
            case RequestIdentify.IDEN_CATEGORY:
                mNoDataRelativeLayout.setVisibility(View.VISIBLE);
                mCategoryFragmentLayout.setVisibility(View.GONE);
                break;
            case RequestIdentify.IDEN_CATEGORY_REFRESH:
                mNoGoodsRelativeLayout.setVisibility(View.VISIBLE);
                mGoodsRecyclerView.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(2);
                break;
            case RequestIdentify.IDEN_CATEGORY_MORE:
                currentPage--;//减 1
                break;
        }
    }

    /**
     * Handles the three successful replies: REFRESH replaces the grid, MORE appends to it, and
     * CATEGORY builds the tabs, which in turn starts the first goods load.
     */
    @Override
    public void onRequestConnSuccess(String content, int requestCode) {
        super.onRequestConnSuccess(content, requestCode);
        switch (requestCode) {
            case RequestIdentify.IDEN_CATEGORY:
                mNoDataRelativeLayout.setVisibility(View.GONE);
                mCategoryFragmentLayout.setVisibility(View.VISIBLE);
                // The guide overlay appears on each category load until its tap stores the
                // category_guide flag.
                if (!PreferencesUtils.getBoolean(getActivity(),"category_guide",false)) {

                    setGuideView();
                }
                mCategoryBean = mGson.fromJson(content, new TypeToken<CategoryBean>(){}.getType());
                // The group list is replaced by the parsed one, which updateTabView and
                // initAllChildTag read straight away.
                mCategoryGroupBeanList = mCategoryBean.getData();
                // Tabs are appended, so each successful IDEN_CATEGORY adds one tab per group.
                updateTabView();
                imageViewUp.setVisibility(View.VISIBLE);
                break;
            case RequestIdentify.IDEN_CATEGORY_REFRESH:
                // Page 1 replaces whatever the grid held, even when it comes back empty, in which
                // case the no-goods view takes the grid's place.
                CategoryGoodsBean categoryGoodsBean = mGson.fromJson(content, new TypeToken<CategoryGoodsBean>(){}.getType());
                if (!mGoodsBeanList.isEmpty()) {
                    mGoodsBeanList.clear();
                }
                if (categoryGoodsBean.getData().isEmpty()) {
                    mNoGoodsRelativeLayout.setVisibility(View.VISIBLE);
                    mGoodsRecyclerView.setVisibility(View.GONE);
                }else{
                    mGoodsRecyclerView.setVisibility(View.VISIBLE);
                    mNoGoodsRelativeLayout.setVisibility(View.GONE);

                    mGoodsBeanList.addAll(categoryGoodsBean.getData());

                }
                mGoodsAdapter.notifyDataSetChanged();
                // Stops the spinner and returns to the top, since the new page 1 starts a fresh
                // list.
                mHandler.sendEmptyMessage(2);
                mGoodsRecyclerView.scrollToPosition(0);
                break;
            case RequestIdentify.IDEN_CATEGORY_MORE:
                categoryGoodsBean = mGson.fromJson(content, new TypeToken<CategoryGoodsBean>(){}.getType());
                // An empty next page means no more goods: the counter goes back so the next bottom
                // hit asks for the same page again, and the grid is left as it is.
                if (categoryGoodsBean.getData()==null||categoryGoodsBean.getData().isEmpty()) {
                    currentPage--;
                    return;
                }
                if (categoryGoodsBean.getData()!=null&&!categoryGoodsBean.getData().isEmpty()) {
                    mGoodsBeanList.addAll(categoryGoodsBean.getData());
                }
                mGoodsAdapter.notifyDataSetChanged();
                break;
        }
    }


    //update tab 更新分类 tab
    private void updateTabView() {
        // Adds one tab per group named in the app's language, then builds the tag lists, then
        // shows the tags of the targeted group or of group 0. The order matters because
        // updateChildTagView reads mAllChildTagBeanList, which initAllChildTag fills.
        for (CategoryGroupBean groupBean : mCategoryGroupBeanList) {
            if(SGshopApplication.getInstance().isZh())//当前是中文
                mTabLayout.addTab(mTabLayout.newTab().setText(groupBean.getCn_tname()));
            else
                mTabLayout.addTab(mTabLayout.newTab().setText(groupBean.getEn_tname()));
        }
        mTabLayout.setSmoothScrollingEnabled(true);
        mTabLayout.requestLayout();
        initAllChildTag();

        // A subcategory id gives -1 from getGroupIndex, so the tag row is left unchanged until
        // onGlobalLayout locates the child.
        if (!mRefreshCategoryTypeId.equals("")) {
            int index = getGroupIndex(mRefreshCategoryTypeId);
            updateChildTagView(index);
        }else{
            updateChildTagView(0);
        }


    }

    //填充 tag 子类数据
    private void initAllChildTag(){
        // Turns each group's children into tag beans holding the localized name, the child type id
        // and the group id, appending one list per group to mAllChildTagBeanList.
        for (CategoryGroupBean groupBean : mCategoryGroupBeanList) {
            if (groupBean.getChild()!=null&&!groupBean.getChild().isEmpty()) {
                List<CategoryChildBean> categoryChildBeanList = groupBean.getChild();
                List<CategotyChildTagBean> categotyChildTagBeantempList = new ArrayList<CategotyChildTagBean>();
                for (CategoryChildBean childBean : categoryChildBeanList) {
                    if(SGshopApplication.getInstance().isZh())//当前是中文
                        categotyChildTagBeantempList.add(new CategotyChildTagBean(childBean.getCn_tname(), childBean.getTypeid(), groupBean.getTypeid()));
                    else
                        categotyChildTagBeantempList.add(new CategotyChildTagBean(childBean.getEn_tname(), childBean.getTypeid(), groupBean.getTypeid()));

                }
                mAllChildTagBeanList.add(categotyChildTagBeantempList);
            }else{
                // An empty list still goes in so list indexes stay equal to tab indexes.
                List<CategotyChildTagBean> categotyChildTagBeantempList = new ArrayList<CategotyChildTagBean>();
                mAllChildTagBeanList.add(categotyChildTagBeantempList);
            }

        }
        // Unless a type was requested before loading, selects the first tag of the first group. mTypeId then becomes the first group's id
        // before page 1 is reloaded, so mCategoryGroupBeanList must not be empty here.
        if (mRefreshCategoryTypeId.equals("")) {
            refreshChildView(0);
        }
        mTypeId = mCategoryGroupBeanList.get(0).getTypeid();
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Runs on every layout pass of the tab view tree until mHasTagLayout is set. The TabLayout's
     * first child holds one view per tab, and getChildAt returns null for an index out of range,
     * including -1, so nothing happens until the tab at mTabIndex exists, and the next pass tries
     * again.
     */
    @Override
    public void onGlobalLayout() {
        if (mHasTagLayout) {
            return;
        }
        // With a target id, a group id selects that tab and its first tag, while a subcategory id
        // selects its group's tab and that tag; both reload page 1.
        if (!mRefreshCategoryTypeId.equals("")) {//刷新位置
            mTabIndex = getGroupIndex(mRefreshCategoryTypeId);//定位 index
            if (mTabIndex==-1) {//不是大类，按子类定位
                // getChildIndex also sets mTabIndex to the owning group, which the checks below
                // need; an id found nowhere leaves both at -1 and nothing changes.
                int childPosition = getChildIndex(mRefreshCategoryTypeId);
                if (childPosition!=-1) {
                    if (((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex)!=null){
                        // The strip is first scrolled by the width of the target tab, then
                        // setScrollPosition moves the indicator and the scroll to that tab and,
                        // with true, updates its selected look.
                        int scrollToX = ((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex).getWidth() ;

                        mTabLayout.scrollTo(scrollToX, 0);
                        mTabLayout.setScrollPosition(mTabIndex, 0f, true);
                        refreshChildViewV2(childPosition);
                        mHasTagLayout = true;
                    }
                }

            }else{
                if(((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex)!=null){
                    int scrollToX = ((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex).getWidth() ;

                    mTabLayout.scrollTo(scrollToX, 0);
                    mTabLayout.setScrollPosition(mTabIndex, 0f, true);
                    // refreshChildView selects the group's first tag and reloads, since a group id
                    // names no single tag.
                    refreshChildView(mTabIndex);
                    mHasTagLayout = true;
                }
            }

        }else{//滚动到当前 mTabIndex
            // Without a target the tabs only scroll to the current mTabIndex, which selecting the
            // first added tab sets to 0 through onTabSelected.
            if(((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex)!=null){
                int scrollToX = ((ViewGroup)mTabLayout.getChildAt(0)).getChildAt(mTabIndex).getWidth() ;

                mTabLayout.scrollTo(scrollToX, 0);
                mTabLayout.setScrollPosition(mTabIndex, 0f, true);
                mHasTagLayout = true;
            }
        }


    }


    /**
     * Removes the layout listener added in initView while the tab view still exists.
     */
    @Override
    public void onDestroyView() {
        if (mTabLayout!=null&&mTabLayout.getViewTreeObserver().isAlive()) {
            mTabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Repeats the removal after destruction, only if the view tree is still alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTabLayout!=null&&mTabLayout.getViewTreeObserver().isAlive()) {
            mTabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Handles the retry views and the filter panel controls; the sort and reset controls only
     * change the pending query, and only confirm closes the panel and reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bfm_no_data_tip_rlayout://重新加载
                showProgressDialog();
                CategoryRequest.requestCategory(getActivity(), this, RequestIdentify.IDEN_CATEGORY);
                break;
            case R.id.bfm_no_goods_tip_rlayout://重新加载
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.id_category_filter_confirm_bt:
                //确定
                mStartPrice = mStartPriceEditText.getText().toString().trim();
                mEndPrice = mEndPriceEditText.getText().toString().trim();
                // Prices are compared as integers only when both are filled; start 100 and end 50
                // shows the error toast and keeps the panel open, while a single filled price
                // passes as it is.
                if (!mStartPrice.isEmpty() && !mEndPrice.isEmpty()) {
                    if (Integer.parseInt(mEndPrice) < Integer.parseInt(mStartPrice)) {
                        T.showShort(getContext(), getString(R.string.the_price_range_is_not_filled_correctly));
                        return;
                    }

                }

                // Swaps back to the goods list and reloads page 1 with the new prices and sort.
                mLinearLayout.setVisibility(View.VISIBLE);
                mCategoryFilterRelativeLayout.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(1);
                break;
            // Returns the filter to its defaults without reloading; the grid changes at the next
            // confirm.
            case R.id.id_category_filter_reset_bt:
                mStartPriceEditText.setText("");
                mEndPriceEditText.setText("");
                mStartPrice = "";
                mEndPrice = "";
                mSort = "0";
                mSort2ImageView.setTag("default");
                mSort3ImageView.setTag("default");
                mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort1TextView.setTextColor(getResources().getColor(R.color.color_login_btn));
                mSort2TextView.setTextColor(Color.BLACK);
                mSort3TextView.setTextColor(Color.BLACK);
                break;
            // Cycles popularity sort: from default or desc it goes to asc (mSort 3), and from asc
            // to desc (mSort 4). The sales arrow is reset so only one option is active.
            case R.id.id_category_filter_sort_hot_rl:
                mSort1TextView.setTextColor(Color.BLACK);
                mSort2TextView.setTextColor(Color.BLACK);
                mSort3TextView.setTextColor(getResources().getColor(R.color.color_login_btn));

                mSort2ImageView.setTag("default");
                mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                if (mSort3ImageView.getTag().equals("default")) {
                    mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_asc);
                    mSort3ImageView.setTag("asc");
                    mSort = "3";
                }else if (mSort3ImageView.getTag().equals("asc")) {
                    mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_desc);
                    mSort3ImageView.setTag("desc");
                    mSort = "4";
                }else{
                    mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_asc);
                    mSort3ImageView.setTag("asc");
                    mSort = "3";
                }
                break;
            // Cycles sales sort the same way: default or desc gives asc (mSort 1), asc gives desc
            // (mSort 2), and the popularity arrow is reset.
            case R.id.id_category_filter_sort_sales_rl:
                mSort1TextView.setTextColor(Color.BLACK);
                mSort2TextView.setTextColor(getResources().getColor(R.color.color_login_btn));
                mSort3TextView.setTextColor(Color.BLACK);
                if (mSort2ImageView.getTag().equals("default")) {
                    mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_asc);
                    mSort2ImageView.setTag("asc");
                    mSort = "1";
                }else if (mSort2ImageView.getTag().equals("asc")) {
                    mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_desc);
                    mSort2ImageView.setTag("desc");
                    mSort = "2";
                }else{
                    mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_asc);
                    mSort2ImageView.setTag("asc");
                    mSort = "1";
                }
                mSort3ImageView.setTag("default");
                mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                break;
            // Back to the default order, mSort 0, with both arrows reset so the next sales or
            // popularity tap starts at ascending.
            case R.id.id_category_filter_sort_tv1://默认
                mSort1TextView.setTextColor(getResources().getColor(R.color.color_login_btn));
                mSort2TextView.setTextColor(Color.BLACK);
                mSort3TextView.setTextColor(Color.BLACK);
                mSort2ImageView.setTag("default");
                mSort2ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort3ImageView.setTag("default");
                mSort3ImageView.setImageResource(R.mipmap.goods_button_sort_default);
                mSort = "0";
                break;
            default:
                break;
        }
    }
}
