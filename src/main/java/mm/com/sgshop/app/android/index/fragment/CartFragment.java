/*
 * Shows the shopping cart tab and drives selection, totals, deletion and checkout for three cart
 * kinds picked by radio buttons, tracked in nowShopType as "0", "5" or "6". Clicking a tab calls
 * switchCartTab, which sends a request tagged with an IDEN_ code; onRequestConnSuccess routes the
 * reply by that code. Types "0" and "6" fill a BuyForMeCartAdapter, and setBumitNum rebuilds
 * selectList and the price breakdown. Type "5" fills a LocalMarketCartAdapter, and
 * showSelectStatus rebuilds the selected count and comma-joined ids. Deletes and item changes end
 * by reloading the current tab, and the submit button opens the checkout screen for the active
 * type.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.rey.material.app.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import mm.com.sgshop.app.Interface.BuyForMeCartListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.BuyForMeCartAdapter;
import mm.com.sgshop.app.adapter.LocalMarketCartAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeCheckOrderInfomationActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMallOrderMallWebActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.localmarket.activity.LocalMarketCheckoutActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketParameterSelectActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;
import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.GuideView;

//底部tab栏,购物车列表
public class CartFragment extends BaseFragment implements BuyForMeCartListener, LocalMarketCartAdapter.LocalMarketListener {

    /**
     * Request identifiers passed to ShoppingRequest and handed back in the callbacks, so one
     * response handler can tell which call answered.
     */
    private static final int IDEN_CART_LIST = 100;
    private static final int IDEN_CART_SUB = 101;
    private static final int IDEN_DELETE_GOODS = 102;
    private static final int IDEN_CHANGE_GOODS = 103;
    private static final int IDEN_DELETE_ALIBABA_GOODS = 104;
    private static final int IDEN_LOCAL_MARKET_CART = 105;
    private static final int IDEN_LOCAL_MARKET_CART_DELETE = 106;


    /**
     * One list view serves every tab; its adapter is swapped between the two adapter types
     * whenever a tab's data arrives.
     */
    private EasyRecyclerView cartRv;
    /**
     * Replaced by a fresh instance on every IDEN_CART_LIST reply; setBumitNum, checkIsCheckAll and
     * the select-all box all read whichever instance is current.
     */
    private BuyForMeCartAdapter adapter;

    private TextView totalTv;

    private Button submitBtn;

    private RelativeLayout selectAllRl;
    private CheckBox selectAllCb;

    private List<BuyForMeCartListBean> cartList;
    private Button goShoppingBtn;


    /**
     * Breakdown rows (goods price, express fee, care fee) that the arrow icon expands above the
     * total and that collapse again on refresh, submit or a tap on the overlay.
     */
    private RelativeLayout totalPriceRl, totalExpressRl, sgCareRl;
    private TextView totalPriceTv, totalExpressTv, sgcareTv;
    private ImageView showTotalIv;
    private View showTotalView;

    private RelativeLayout select_all_rl;
    private Button cart_btn_simplified;
    private ImageView cart_simplified;
    private ImageView page_main_cart;
    private Button page_main_cart_next;
    private GuideView mGuideView;

    private RadioButton cartChinaRb, cartSmartRb, cartAlibabaRb;

    /**
     * Set only through the one-argument constructor; when the system recreates the fragment it
     * uses the no-argument constructor, so the value falls back to 0.
     */
    private int startType = 0;  // 0- tab 进入
    /**
     * Compared as a string throughout; it decides which request a refresh sends, which adapter the
     * select-all box drives and which checkout screen submit opens.
     */
    private String nowShopType = "0";   //0-china shop,5-smart shop,6-alibaba

    /**
     * Item beans currently ticked in types "0" and "6"; cleared and rebuilt by setBumitNum and
     * cleared on each new cart list, so it never outlives the list it came from.
     */
    private List<BuyForMeAddToCartBean> selectList = new ArrayList<>();
    private boolean tag = true;
    private BottomSheetDialog mBottomSheetDialog;

    private SGshopApplication application = SGshopApplication.getInstance();

    //代购商城(local market)
    private LocalMarketCartAdapter localMarketCartAdapter;
    /**
     * Count and comma-joined ids of ticked type "5" rows, rebuilt from scratch by showSelectStatus
     * and reset to 0 and "" when that cart reloads.
     */
    private int hasSelectedLocalMarketNumber = 0;
    private String localMarketSelectedIds = "";
    /**
     * Request code for the parameter editor; onActivityResult matches it to reload the type "5"
     * cart after an edit.
     */
    private static final int REQUEST_LOCAL_MARKET_PARAMETER = 107;

    public CartFragment() {
    }

    /**
     * A fragment with a non-default constructor is flagged by lint, hence the suppression; the
     * value stored here is lost if the fragment is recreated.
     */
    @SuppressLint("ValidFragment")
    public CartFragment(int startType) {
        this.startType = startType;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a login nothing is requested, so the list keeps whatever it showed last.
        if (checkIsLogin()) {
            // Re-clicking the current tab's radio button runs switchCartTab, which sends the
            // request for that tab; the cart is therefore reloaded on every resume.
            cartRv.setRefreshing(true);
            if (nowShopType.equals("5")) {
                cartSmartRb.performClick();
            } else if (nowShopType.equals("0")) {
                cartChinaRb.performClick();
            } else if (nowShopType.equals("6")) {

                cartAlibabaRb.performClick();
            }
        }

    }

    @Override
    public void initView(View view) {
        // Finds every view and sets up the list with its empty view and an initial adapter;
        // onCreateView calls this before bindListener because the listeners use these fields.
        cartChinaRb = (RadioButton) view.findViewById(R.id.cart_china_rb);
        cartSmartRb = (RadioButton) view.findViewById(R.id.cart_smart_rb);
        cartAlibabaRb = (RadioButton) view.findViewById(R.id.cart_alibaba_rb);

        totalTv = (TextView) view.findViewById(R.id.bfm_cart_total_price_tv);
        showTotalView = (View) view.findViewById(R.id.bfm_cart_show_total_view);
        showTotalIv = (ImageView) view.findViewById(R.id.bfm_goods_show_total_pic);
        submitBtn = (Button) view.findViewById(R.id.bfm_cart_sub_btn);

        selectAllRl = (RelativeLayout) view.findViewById(R.id.select_all_rl);
        //商品总价
        totalPriceRl = (RelativeLayout) view.findViewById(R.id.bfm_goods_total_price_rl);
        totalExpressRl = (RelativeLayout) view.findViewById(R.id.bfm_goods_total_express_rl);
        totalPriceTv = (TextView) view.findViewById(R.id.bfm_goods_total_price_tv);
        totalExpressTv = (TextView) view.findViewById(R.id.bfm_goods_total_express_tv);

        sgcareTv = (TextView) view.findViewById(R.id.bfm_goods_total_sgcare_tv);
        sgCareRl = (RelativeLayout) view.findViewById(R.id.bfm_goods_total_sgcare_rl);
        //select all
        selectAllCb = (CheckBox) view.findViewById(R.id.bfm_cart_select_all_cb);

        //列表
        cartRv = (EasyRecyclerView) view.findViewById(R.id.cart_list_rv);
        // A second refresh color is set further down and replaces this one.
        cartRv.setRefreshingColorResources(R.color.color_submit_order_tab_baseline);
        cartRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        cartRv.setItemAnimator(new DefaultItemAnimator());
        cartRv.setRefreshingColorResources(R.color.color_login_btn);

        //empty view
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_no_goods_layout, null);
        goShoppingBtn = (Button) emptyView.findViewById(R.id.go_shop_btn);

        cartRv.setEmptyView(emptyView);

        // Initial adapter so the list has one before the first reply; it is discarded once cart
        // data arrives.
        adapter = new BuyForMeCartAdapter(getActivity(), this);
        cartRv.setAdapter(adapter);
    }

    /**
     * Collapses the breakdown and requests the type "0" list with the older call; the reply is
     * handled under IDEN_CART_LIST like any tab load. isAdded guards against calls made while the
     * fragment is detached.
     */
    public void refreshCartList() {
        if (isAdded()) {
            hideTotalView();
            cartRv.setRefreshing(true);
            ShoppingRequest.requestCartList(getActivity(), this, IDEN_CART_LIST);

        }
    }

    /**
     * 隐藏精细的费用
     */

    public void hideTotalView() {
        // Same four views the overlay click and the arrow toggle hide, so all three paths leave
        // the breakdown fully collapsed.
        totalPriceRl.setVisibility(View.GONE);
        totalExpressRl.setVisibility(View.GONE);
        sgCareRl.setVisibility(View.GONE);
        showTotalView.setVisibility(View.GONE);
    }

    /**
     * 指导页
     */

    public void setGuideView() {
        // Builds a one-off overlay that circles the breakdown arrow, with a picture chosen by the
        // app language.
        ImageView mImageView = new ImageView(getActivity());
        if (!SGshopApplication.getInstance().isZh()) {
            mImageView.setImageResource(R.mipmap.english_main_cart);
        } else {
            mImageView.setImageResource(R.mipmap.simplified_main_cart);
        }
        // Width and height here are raw pixels, not density-scaled values.
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams(50, 50));
        mGuideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(showTotalIv)
                .setCustomGuideView(mImageView)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        // Storing the flag means onRequestConnSuccess stops calling setGuideView
                        // once the guide has been tapped away.
                        PreferencesUtils.putBoolean(getActivity(), "cart_guide", true);
                    }
                })
                .build();
        // The guide is built for every tab but shown only on the type "0" tab.
        if (nowShopType.equals("0")) {
            mGuideView.show();
        }
    }

    @Override
    public void bindListener() {
        goShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A startType of 0 means the fragment lives inside SGIndexActivity, so the cast
                // holds and the home tab is shown in place; otherwise a cleared-top
                // SGIndexActivity is started with the is_logout extra.
                if (startType == 0) {
                    SGIndexActivity mainActivity = (SGIndexActivity) getActivity();
                    mainActivity.showHomeFrag();
                } else {
                    Intent i = new Intent(getActivity(), SGIndexActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("is_logout", true);
                    startActivityNoAnim(i);
                }
            }
        });

        // Pull-to-refresh reuses the tab click so it sends exactly the request a tab switch would.
        cartRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (nowShopType.equals("5")) {
                    cartSmartRb.performClick();
                } else if (nowShopType.equals("0")) {
                    cartChinaRb.performClick();
                } else if (nowShopType.equals("6")) {
                    cartAlibabaRb.performClick();
                }
            }
        });

        selectAllRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // The dim overlay behind the breakdown collapses it when tapped.
        showTotalView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                totalPriceRl.setVisibility(View.GONE);
                totalExpressRl.setVisibility(View.GONE);
                sgCareRl.setVisibility(View.GONE);
                showTotalView.setVisibility(View.GONE);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type "5" checks its own counter, not selectList, since that list is only filled
                // for the other two types.
                if (nowShopType.equals("5")) {
                    if (hasSelectedLocalMarketNumber <= 0) {
                        T.showShort(getActivity(), R.string.pls_select_goods_text);
                        return;
                    }
                    Intent i = new Intent(getActivity(), LocalMarketCheckoutActivity.class);
                    // Passes the ids as one comma-joined string, e.g. "11,12", built by
                    // showSelectStatus.
                    i.putExtra("extra_ids", localMarketSelectedIds);
                    startActivity(i);
                } else {
                    if (selectList == null || selectList.size() <= 0) {
                        T.showShort(getActivity(), R.string.pls_select_goods_text);
                        return;
                    }
                    if (nowShopType.equals("5")) {
                        Intent it = new Intent(getActivity(), BuyForMeMallOrderMallWebActivity.class);
                        StringBuffer sb = new StringBuffer();
                        if (selectList != null && selectList.size() > 0) {
                            for (int i = 0; i < selectList.size(); i++) {
                                if (i == selectList.size() - 1) {
                                    sb.append(selectList.get(i).getId());
                                } else {
                                    sb.append(selectList.get(i).getId() + ",");
                                }
                            }
                        }
                        it.putExtra("cartids", sb.toString());
                        it.putExtra("active_type", "0");
                        it.putExtra("ship_type", "0");
                        startActivity(it);
                    } else {
                        // Types "0" and "6" send the selected item beans themselves; the List is
                        // cast to Serializable for the extra, and the flag tells the next screen
                        // which cart it came from.
                        Intent it = new Intent(getActivity(), BuyForMeCheckOrderInfomationActivity.class);
                        it.putExtra("goods_list", (Serializable) selectList);
                        if ("6".equals(nowShopType)) {
                            it.putExtra("extra_is_alibaba", "1");
                        } else {
                            it.putExtra("extra_is_alibaba", "0");
                        }
                        startActivity(it);
                        // Collapses the breakdown so it is closed when the user comes back.
                        hideTotalView();
                    }
                }
            }

        });

        showTotalIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay's visibility stands for the whole breakdown's state, so one check
                // decides whether all four views open or close.
                if (showTotalView.getVisibility() == View.GONE) {
                    totalPriceRl.setVisibility(View.VISIBLE);
                    totalExpressRl.setVisibility(View.VISIBLE);
                    sgCareRl.setVisibility(View.VISIBLE);
                    showTotalView.setVisibility(View.VISIBLE);
                } else {
                    totalPriceRl.setVisibility(View.GONE);
                    totalExpressRl.setVisibility(View.GONE);
                    sgCareRl.setVisibility(View.GONE);
                    showTotalView.setVisibility(View.GONE);
                }
            }
        });

        selectAllCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In type "5", rows are ticked only if the wanted quantity fits the stock; e.g.
                // quantity 3 with stock 2 stays unticked even when select-all is checked.
                if (nowShopType.equals("5")) {
                    //process local market logic
                    CheckBox selectAll = (CheckBox) v;
                    List<LocalMarketCartBean> localMarketCartList = localMarketCartAdapter.getData();
                    for (LocalMarketCartBean bean : localMarketCartList) {
                        // Quantity and stock must be integer strings; Integer.parseInt throws on
                        // anything else.
                        int buyNumber = Integer.parseInt(bean.getQuantity());
                        int stockNumber = Integer.parseInt(bean.getSku().getStock());
                        boolean isChecked = selectAll.isChecked();
                        if (buyNumber <= stockNumber) {
                            bean.setSelected(isChecked);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    localMarketCartAdapter.notifyDataSetChanged();
                    // Recomputes count, ids, total and the select-all state from the rows just
                    // changed.
                    showSelectStatus();
                } else {
                    CheckBox selectAll = (CheckBox) v;
                    List<BuyForMeCartListBean> buyForMeCartList = adapter.getAllData();
                    for (BuyForMeCartListBean bean : buyForMeCartList) {
                        // Ticks or unticks every shop group and every item inside it, so item and
                        // group flags agree.
                        bean.setSelect(selectAll.isChecked());
                        if (selectAllCb.isChecked()) {
                            // When checked, each group's chosen express fees become its full fee
                            // map; when unchecked, the map is emptied so no express fee is
                            // counted.
                            bean.setSelMap(bean.getMaxExMap());
                        } else {
                            bean.setSelMap(new HashMap<String, String>());
                        }
                        for (BuyForMeAddToCartBean addBean : bean.getBeanList()) {
                            addBean.setSelect(selectAll.isChecked());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Rebuilds selectList and the totals from the flags just set.
                    setBumitNum();
                }
            }
        });

        // All three radio buttons share switchCartTab, which tells them apart by view id.
        cartChinaRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCartTab(v);
            }
        });

        cartSmartRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCartTab(v);
            }
        });

        cartAlibabaRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCartTab(v);
            }
        });

    }

    /**
     * Sets nowShopType, hides the breakdown arrow for type "5", sends that tab's request and
     * starts the spinner.
     */
    private void switchCartTab(View view) {
        switch (view.getId()) {
            case R.id.cart_china_rb:
                nowShopType = "0";
                showTotalIv.setVisibility(View.VISIBLE);
                ShoppingRequest.requestNewCartList(getActivity(), this, nowShopType, IDEN_CART_LIST);
                cartRv.setRefreshing(true);

                // The count still reflects the previous selection; the reply handler rewrites it
                // as "(0)" once the new list arrives.
                submitBtn.setText(getResources().getString(R.string.submit_text) + "(" + selectList.size() + ")");
                break;

            case R.id.cart_smart_rb:
                nowShopType = "5";
                showTotalIv.setVisibility(View.GONE);
                // Type "5" uses its own endpoint and is answered under IDEN_LOCAL_MARKET_CART, not
                // IDEN_CART_LIST.
                ShoppingRequest.requestLocalMarket(getActivity(), this, IDEN_LOCAL_MARKET_CART);
                cartRv.setRefreshing(true);
                submitBtn.setText(getResources().getString(R.string.next_text) + "(" + selectList.size() + ")");
                break;

            case R.id.cart_alibaba_rb:
                nowShopType = "6";
                showTotalIv.setVisibility(View.VISIBLE);
                ShoppingRequest.requestNewCartList(getActivity(), this, nowShopType, IDEN_CART_LIST);
                cartRv.setRefreshing(true);
                submitBtn.setText(getResources().getString(R.string.next_text) + "(" + selectList.size() + ")");
                break;
        }
    }


    @Override
    public void onRequestDataError(JSONObject result, int iden) {
        super.onRequestDataError(result, iden);
        cartRv.setRefreshing(false);
        if (iden == IDEN_CART_LIST) {
            cartRv.showEmpty();
            hideSelectAllLayout();
        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        cartRv.setRefreshing(false);
        if (iden == IDEN_CART_LIST) {
            cartRv.showEmpty();
            hideSelectAllLayout();
        }
    }

    /**
     * Used when there is nothing to show: hides the select-all row, shows the empty view, zeroes
     * every amount and unchecks select-all.
     */
    private void hideSelectAllLayout() {
        selectAllRl.setVisibility(View.GONE);
        cartRv.showEmpty();
        totalTv.setText("Ks 0");
        totalPriceTv.setText("Ks 0");
        sgcareTv.setText("Ks 0");
        totalExpressTv.setText("Ks 0");
        selectAllCb.setChecked(false);
    }

    /**
     * Used when rows exist: shows the select-all row, zeroes every amount, unchecks select-all and
     * clears the current BuyForMe adapter.
     */
    private void showSelectAllLayout() {
        selectAllRl.setVisibility(View.VISIBLE);
        adapter.clear();
        totalTv.setText("Ks 0");
        totalPriceTv.setText("Ks 0");
        sgcareTv.setText("Ks 0");
        totalExpressTv.setText("Ks 0");
        selectAllCb.setChecked(false);
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int iden) {
        super.onRequestConnSuccess(result, iden);
        switch (iden) {
            // Each cart list reply drops the old selection and resets the submit count to 0 before
            // the new rows are shown.
            case IDEN_CART_LIST:
                cartRv.setRefreshing(false);
                cartList = BuyForMeParser.parseCartListBean(getActivity(), result);
                selectList.clear();
                if (nowShopType.equals("5")) {
                    submitBtn.setText(getResources().getString(R.string.next_text) + "(0)");
                } else {
                    submitBtn.setText(getResources().getString(R.string.submit_text) + "(0)");
                }

                // showSelectAllLayout runs first, so its clear() empties the previous adapter
                // before the new one is made and attached.
                if (cartList != null && cartList.size() > 0) {
                    showSelectAllLayout();
                    adapter = new BuyForMeCartAdapter(getActivity(), this);
                    adapter.addAll(cartList);
                    cartRv.setAdapter(adapter);
                    // The guide appears on each list load until the "cart_guide" flag has been
                    // stored by tapping it.
                    if (!PreferencesUtils.getBoolean(getActivity(), "cart_guide", false)) {
                        setGuideView();
                    }
                } else {
                    hideSelectAllLayout();
                }
                break;

            // Deletes and item changes reload the list for the current tab, with the same reset as
            // a tab switch.
            case IDEN_DELETE_GOODS:
                ShoppingRequest.requestNewCartList(getActivity(), this, nowShopType, IDEN_CART_LIST);
                break;

            case IDEN_CHANGE_GOODS:
                // Shows the server's "message" text before reloading, so the user sees the outcome
                // of the change.
                T.showShort(getActivity(), result.getString("message"));
                ShoppingRequest.requestNewCartList(getActivity(), this, nowShopType, IDEN_CART_LIST);
                break;
            case IDEN_DELETE_ALIBABA_GOODS:
                ShoppingRequest.requestNewCartList(getActivity(), this, nowShopType, IDEN_CART_LIST);
                break;

            case IDEN_LOCAL_MARKET_CART:
                cartRv.setRefreshing(false);
                hasSelectedLocalMarketNumber = 0;
                localMarketSelectedIds = "";
                submitBtn.setText(getResources().getString(R.string.next_text) + "(0)");
                // An empty "data" string returns right after the counters and label reset, before
                // any adapter is set or the select-all row is shown.
                String dataString = result.getString("data");
                if (TextUtils.isEmpty(dataString)) {
                    return;
                }
                // Parses the JSON array into beans for a new adapter; each reload replaces the
                // adapter, so old tick states are dropped.
                List<LocalMarketCartBean> lists = JSONTools.getPersons(dataString, LocalMarketCartBean.class);
                localMarketCartAdapter = new LocalMarketCartAdapter(getActivity(), lists, this);
                cartRv.setAdapter(localMarketCartAdapter);
                showSelectAllLayout();
                break;

            case IDEN_LOCAL_MARKET_CART_DELETE:
                // Re-clicking the type "5" tab reloads that cart after a delete.
                cartSmartRb.performClick();
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then finds views before binding listeners; reversing the two calls
        // would hit null fields.
        View v = inflater.inflate(R.layout.fragment_cart, container, false);

        initView(v);
        bindListener();

        return v;
    }

    /**
     * Rebuilds selectList from the ticked item beans and writes the submit count and the four
     * amounts. Express fees come from each group's selMap values, goods price is price times
     * number per item, and care fee is summed per item. Example: one item at price "1500", number
     * "2", care fee "100", in a group whose selMap holds "300", gives goods 3000, care 100,
     * express 300 and a total of 3400.
     */
    private void setBumitNum() {
        selectList.clear();
        List<BuyForMeCartListBean> all = adapter.getAllData();
        double extotal = 0;
        for (BuyForMeCartListBean cartBean : all) {
            //show express fee
            Set<String> mapKey = cartBean.getSelMap().keySet();
            for (String key : mapKey) {
                // Every selMap value must parse as a double; Double.parseDouble throws otherwise.
                extotal = extotal + Double.parseDouble(cartBean.getSelMap().get(key));
            }
            //secect list
            for (BuyForMeAddToCartBean addBean : cartBean.getBeanList()) {
                if (addBean.isSelect()) {
                    selectList.add(addBean);
                }
            }
        }

        //商品列表显示 在 按钮的显示
        if (nowShopType.equals("5")) {
            submitBtn.setText(getResources().getString(R.string.next_text) + "(" + selectList.size() + ")");
        } else {
            submitBtn.setText(getResources().getString(R.string.submit_text) + "(" + selectList.size() + ")");
        }

        //totalTV:显示计算出来的金额
        if (selectList != null && selectList.size() > 0) {
            double goodsPrice = 0;
            double sgcarefee = 0;

            for (BuyForMeAddToCartBean bean : selectList) {
                goodsPrice = goodsPrice + Double.parseDouble(bean.getPrice()) * Double.parseDouble(bean.getNumber());
                sgcarefee = sgcarefee + Double.parseDouble(bean.getSgcarefee());
            }

            // Express fees are summed before the selected-item check, so they enter the total only
            // when at least one item is ticked.
            double gt = goodsPrice + sgcarefee + extotal;
            String gts = StringUtils.parseMMString(StringUtils.parseDouble(gt, 2));
            totalTv.setText("Ks " + gts);

            String pt = StringUtils.parseMMString(StringUtils.parseDouble(goodsPrice, 2));
            totalPriceTv.setText("Ks " + pt);

            String st = StringUtils.parseMMString(StringUtils.parseDouble(sgcarefee, 2));
            sgcareTv.setText("Ks " + st);
            String tt = StringUtils.parseMMString(StringUtils.parseDouble(extotal, 2));
            totalExpressTv.setText("Ks" + tt);
        } else {
            totalTv.setText("Ks 0");
            totalPriceTv.setText("Ks 0");
            totalExpressTv.setText("Ks 0");
            sgcareTv.setText("Ks 0");
        }
    }


    //判断是否全选
    @Override
    public void checkIsCheckAll() {
        // Called by the adapter after a tick changes; checks the box only when every group is
        // ticked, then refreshes the totals.
        List<BuyForMeCartListBean> all = adapter.getAllData();
        // Starts true, so an empty list leaves select-all checked.
        boolean isAll = true;
        for (BuyForMeCartListBean bean : all) {
            if (!bean.isSelect()) {
                isAll = false;
                break;
            }
        }
        selectAllCb.setChecked(isAll);
        setBumitNum();
    }

    @Override
    public void deleteGoodsFromCart(final BuyForMeAddToCartBean goodsBean) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.ship_for_me_order_list_delete_tip)
                .setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cartRv.setRefreshing(true);
                        if ("6".equals(goodsBean.getShopType())) {
                            ShoppingRequest.alibabaGoodsDelete(getActivity(), CartFragment.this, goodsBean.getNum_iid(), IDEN_DELETE_ALIBABA_GOODS);
                        } else {
                            ShoppingRequest.deleteGoodsFromCart(getActivity(), CartFragment.this, goodsBean.getId(), IDEN_DELETE_GOODS);
                        }

                    }
                }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void turnToChina(BuyForMeCartListBean mall, final BuyForMeAddToCartBean bean) {
        // Both change calls send the item id with two fixed values and are answered under
        // IDEN_CHANGE_GOODS, which shows the message and reloads.
        showShipTypeDialog(mall, bean.getId());
    }

    @Override
    public void turnToSmartShop(BuyForMeAddToCartBean bean) {
        cartRv.setRefreshing(true);
        ShoppingRequest.cartChangeGoods(getActivity(), this, bean.getId(), "0", "0", IDEN_CHANGE_GOODS);
    }

    @Override
    public void onShowProgressDialog() {
        super.onShowProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        super.onDismissProgressDialog();
    }


    private void showShipTypeDialog(BuyForMeCartListBean bean, String ids) {

        cartRv.setRefreshing(true);
        ShoppingRequest.cartChangeGoods(getActivity(), this, ids, "5", "0", IDEN_CHANGE_GOODS);
    }


    //local market code
    @Override
    public void localMarketItem(final String cartId) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.ship_for_me_order_list_delete_tip)
                .setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        localMarketDelete(cartId);
                    }
                }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void localMarketDelete(String cartId) {
        ShoppingRequest.deleteLocalMarketCart(getActivity(), cartId, this, IDEN_LOCAL_MARKET_CART_DELETE);
    }

    @Override
    public void showSelectStatus() {
        hasSelectedLocalMarketNumber = 0;
        localMarketSelectedIds = "";
        int totalPrice = 0;
        boolean isAllSelected = true;
        List<LocalMarketCartBean> localMarketCartList = localMarketCartAdapter.getData();
        for (LocalMarketCartBean bean : localMarketCartList) {
            if (bean.isSelected()) {
                hasSelectedLocalMarketNumber++;
                localMarketSelectedIds = localMarketSelectedIds + bean.getId() + ",";
                int buyNumber = Integer.parseInt(bean.getQuantity());
                totalPrice = totalPrice + (Integer.parseInt(bean.getSku().getPrice()) * buyNumber);
            } else {
                int buyNumber = Integer.parseInt(bean.getQuantity());
                // An unticked row whose quantity is above its stock cannot be ticked, so it does
                // not stop select-all from showing as checked.
                if (buyNumber > Integer.parseInt(bean.getSku().getStock())) {

                } else {
                    isAllSelected = false;
                }
            }
        }
        // Drops the trailing comma added after the last id; with nothing ticked the string stays
        // "".
        if (localMarketSelectedIds.endsWith(",")) {
            localMarketSelectedIds = localMarketSelectedIds.substring(0, localMarketSelectedIds.lastIndexOf(","));
        }
        totalTv.setText("Ks " + String.valueOf(totalPrice));
        submitBtn.setText(getResources().getString(R.string.next_text) + "(" + hasSelectedLocalMarketNumber + ")");
        if (isAllSelected) {
            selectAllCb.setChecked(true);
        } else {
            selectAllCb.setChecked(false);
        }
    }

    @Override
    public void updateLocalMarketParameter(LocalMarketCartBean bean) {
        Intent i = new Intent(getActivity(), LocalMarketParameterSelectActivity.class);
        i.putExtra("extra_cart_bean", bean);
        startActivityForResult(i, REQUEST_LOCAL_MARKET_PARAMETER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here, and a cancelled edit leaves the list as it was.
        if (requestCode == REQUEST_LOCAL_MARKET_PARAMETER) {
            if (resultCode == getActivity().RESULT_OK) {
                cartSmartRb.performClick();
            }
        }
    }
}
