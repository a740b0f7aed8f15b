/*
 * Shows a local-market product detail screen and an add-to-cart dialog. On start it requests the
 * detail for the goods id in the launching intent. On success it keeps only in-stock groups, marks
 * parameter values that appear in them, and fills the image pager, title, price and HTML
 * description. The dialog's adapter calls tagParameter on each value tap, which narrows the other
 * parameters to values found in in-stock groups containing every chosen code, and picks the
 * matching group once all parameters are chosen. changeGoodsNumber and addToCart read that group's
 * stock and minimum, and a successful add-cart response closes the dialog and resets the selection
 * state.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.GoodsDetailPagerAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.fragment.CartFragment;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.GoodsParameterAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketGoodsDetailBean;
import mm.com.sgshop.app.widget.BottomDialogView;

/**
 * @description 本地超市详情页面
 */
public class LocalMarketGoodsDetailActivity extends BaseActivity implements GoodsParameterAdapter.OnParameterListener {

    /**
     * Request flags are passed with each request and come back in the callbacks, so
     * onRequestConnSuccess can tell a detail response from an add-cart response.
     */
    private static final int REQUEST_GOODS_DETAIL = 101;
    private static final int REQUEST_ADD_CART = 102;

    /**
     * Intent extra key for the goods id that onCreate reads and the detail request sends.
     */
    public static final String EXTRA_GOODS_ID = "extra_goods_id";

    private RollPagerView goodsPicVp;

    private TextView goodsDetailTitleTv;
    private WebView  goodsDetailDescWv;
    private TextView tvPriceUnit;
    private TextView goodsDetailPriceTv;
    private AutoLinearLayout addCartLl;
    private ImageView goodsDetailBackIv, goodsDetailCartIv;
    private RelativeLayout cart_frag_rl,rlParameter;

    private String           goodsId;
    private TextView         tvParameters;
    /**
     * Detail data, stored only after the stock filter in showGoodsDetail; it stays null until a
     * non-empty response arrives, and showAddToCartFragment does nothing while it is null.
     */
    private LocalMarketGoodsDetailBean goodsDetailBean;

    /**
     * Maps parameter name to the chosen value's display name; only one value per parameter fits,
     * and showSelectedParameter prints it.
     */
    private HashMap<String, String> selectParameter = new HashMap<>();
    /**
     * Maps parameter name to the chosen value's code; group codes are matched against these codes
     * by substring.
     */
    private HashMap<String, String> selectParameterCode = new HashMap<>();
    private HashMap<String, Integer> groupGoodsNo = new HashMap<>();
    private HashMap<String, Integer> leftGroupGoodsStockNo = new HashMap<>();
    private HashMap<String, ArrayList<String>> allParameter = new HashMap<>();

    /**
     * In-stock group matching every chosen value, or null while the choice is incomplete; quantity
     * limits and the add-cart request read stock, minimum, gid and skuid from it.
     */
    private LocalMarketGoodsDetailBean.GoodsGroupBean mGoodsSelectedAllGroupBean = null;

    private GoodsParameterAdapter adapter;

    /**
     * Recreated on every showAddToCartFragment call, so the dialog view fields below always belong
     * to the latest dialog.
     */
    private BottomDialogView mBottomDialogView;

    private TextView tvSelect, tvGroupStock,tvPrice;

    private ImageView ivParameterGoods, ivClose;

    private EditText etQuantity, etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_goods_detail);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        goodsPicVp = (RollPagerView) findViewById(R.id.goods_pic_vp);
        goodsDetailTitleTv = (TextView) findViewById(R.id.goods_detail_title_tv);
        tvPriceUnit = (TextView) findViewById(R.id.tv_price_unit);
        goodsDetailPriceTv = (TextView) findViewById(R.id.goods_detail_price_tv);
        goodsDetailDescWv = (WebView) findViewById(R.id.goods_detail_desc_wv);
        goodsDetailDescWv.getSettings().setUseWideViewPort(true);
        goodsDetailDescWv.getSettings().setLoadWithOverviewMode (true);
        addCartLl = (AutoLinearLayout) findViewById(R.id.add_cart_ll);
        goodsDetailBackIv = (ImageView) findViewById(R.id.goods_detail_back_iv);
        goodsDetailCartIv = (ImageView) findViewById(R.id.goods_detail_cart_iv);
        cart_frag_rl = (RelativeLayout) findViewById(R.id.cart_frag_rl);
        rlParameter = (RelativeLayout) findViewById(R.id.rl_parameter);
        tvParameters = (TextView) findViewById(R.id.tv_parameters);

        // The detail request is sent here, before bindListener runs; the result arrives later
        // through onRequestConnSuccess.
        requestLocalMarketGoodsDetail();
    }

    @Override
    public void bindListener() {
        goodsDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        goodsDetailCartIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart overlay opens only for a logged-in user; otherwise setSignTimeOut
                // handles the sign-in state.
                if (checkIsLogin()) {
                    goodsDetailCartIv.setVisibility(View.GONE);
                    cart_frag_rl.setVisibility(View.VISIBLE);
                    // The fragment goes into cart_frag_rl and onto the back stack, so back pops
                    // it; onBackPressed also hides the container and restores the cart icon.
                    CartFragment cartFragment = new CartFragment(1);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.hold,
                                    R.anim.hold, R.anim.slide_out_to_bottom)
                            .add(R.id.cart_frag_rl, cartFragment)
                            .addToBackStack(null)
                            .commit();
                } else {
                    setSignTimeOut();
                }
            }
        });
        addCartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddToCartFragment();
            }
        });

        // This empty listener consumes taps on the overlay so they do not fall through to the
        // detail views underneath.
        cart_frag_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，不传给下层视图
            }
        });
        rlParameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parameter row reuses the add-cart click, so both open the same selection
                // dialog.
                addCartLl.performClick();
            }
        });
    }

    private void requestLocalMarketGoodsDetail() {
        showProgressDialog();
        // The activity is the listener, so the response comes back to onRequestConnSuccess or
        // onRequestDataError with flag 101.
        LocalMarketRequest.requestLocalMarketGoodsDetail(this, goodsId, this, REQUEST_GOODS_DETAIL);
    }

    @Override
    public void onRequestConnSuccess(JSONObject data, int flag) {
        super.onRequestConnSuccess(data, flag);
        switch (flag) {
            case REQUEST_GOODS_DETAIL://详情页
                // The detail payload is read as a JSON string under "data"; an empty value skips
                // rendering, which leaves goodsDetailBean null.
                String dataStr = data.getString("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    LocalMarketGoodsDetailBean goodsDetailBean = null;
                    goodsDetailBean = JSON.parseObject(dataStr, LocalMarketGoodsDetailBean.class);
                    showGoodsDetail(goodsDetailBean);
                }
                break;
            case REQUEST_ADD_CART:
                // The server message is shown, then closeAddCartFragment resets the tags, clears
                // the choice and dismisses the dialog.
                showToast(data.getString("message"));
                closeAddCartFragment();
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject data, int flag) {
        super.onRequestDataError(data, flag);
        // Every failing request shows the server message the same way, whatever its flag.
        showToast(data.getString("message"));
    }

    private void showGoodsDetail(LocalMarketGoodsDetailBean goodsDetailBean) {
        //拿到所有的库存不为0的组合
        List<LocalMarketGoodsDetailBean.GoodsGroupBean> goodsGroupBeanList = new ArrayList<>();
        // Groups with stock of zero or less are dropped, e.g. stocks "5", "0", "2" keep the first
        // and third; a non-numeric stock makes parseInt throw NumberFormatException.
        for (int i = 0; i < goodsDetailBean.getGoodsGroup().size(); i++) {
            LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroupBean =goodsDetailBean.getGoodsGroup().get(i);
            int stock = Integer.parseInt(goodsGroupBean.getStock());
            if (stock > 0) {
                goodsGroupBeanList.add(goodsGroupBean);
            }
        }
        // The bean's group list is replaced, so all later matching in this activity sees only
        // in-stock groups.
        goodsDetailBean.setGoodsGroup(goodsGroupBeanList);

        StringBuilder tvParameter = new StringBuilder();
        for (LocalMarketGoodsDetailBean.ParameterBean p : goodsDetailBean.getParameter()) {
            //所有规格names:如价格，颜色
            tvParameter.append(p.getName() + "/");
            // A value gets tag 0 when its code is a substring of any in-stock group code; other
            // values keep the tag they already had.
            for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean en : p.getValues()) {//每种规格下的具体值：如价格/3000，颜色/红色
                for (LocalMarketGoodsDetailBean.GoodsGroupBean v : goodsDetailBean.getGoodsGroup()) {
                    if (v.getCode().contains(en.getCode())) {
                        en.setIsSelectTag(0);//有库存组合中的值初始化为可选中
                        break;
                    }
                }
            }
        }
        // This drops the trailing "/", e.g. "Color/Size/" becomes "Color/Size". With no
        // parameter the text is empty and stays empty.
        int slashIndex = tvParameter.toString().lastIndexOf("/");
        String tvParameterString = slashIndex < 0 ? "" : tvParameter.toString().substring(0, slashIndex);
        tvParameters.setText(tvParameterString);
        // Stored after filtering and tagging, so the dialog and tagParameter work on the prepared
        // data.
        this.goodsDetailBean = goodsDetailBean;
        // 商品图片
        GoodsDetailPagerAdapter pagerAdapter = new GoodsDetailPagerAdapter(LocalMarketGoodsDetailActivity.this, goodsDetailBean.getImgString());
        goodsPicVp.setAdapter(pagerAdapter);
        tvPriceUnit.setText("Ks");
        goodsDetailTitleTv.setText(goodsDetailBean.getGoods_name());

        // The price range is optional; when it is null the price text is left as it was.
        if(goodsDetailBean.getPriceRange() != null){
            goodsDetailPriceTv.setText(goodsDetailBean.getPriceRange().getPrice());
        }

        try {
            // The description is HTML rendered with a null base URL; the wide viewport settings
            // from initView make it scale to the screen.
            goodsDetailDescWv.loadDataWithBaseURL(null, goodsDetailBean.getDetail(), "text/html", "utf-8", null);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Each call inflates a new dialog and reassigns the shared view fields, so tagParameter,
     * changeGoodsNumber and addToCart always act on the open dialog.
     */
    private void showAddToCartFragment() {
        if (goodsDetailBean == null) {
            return;
        }
        View view = LayoutInflater.from(LocalMarketGoodsDetailActivity.this).inflate(R.layout.dialog_goods_sku_layout, null);
        mBottomDialogView = new BottomDialogView(this, view, false, false);
        AutoLinearLayout llAddCart = (AutoLinearLayout) view.findViewById(R.id.add_cart);
        ivParameterGoods = (ImageView)view.findViewById(R.id.iv_goods);
        tvSelect = (TextView) view.findViewById(R.id.tv_select);
        tvGroupStock = (TextView) view.findViewById(R.id.tv_stock);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAddCartFragment();
            }
        });
        TextView tvQuantityMinus = (TextView) view.findViewById(R.id.tv_quantity_minus);
        TextView tvQuantityPlus = (TextView) view.findViewById(R.id.tv_quantity_plus);
        etQuantity = (EditText) view.findViewById(R.id.et_quantity);
        etRemark = (EditText) view.findViewById(R.id.et_remark);
        tvQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true means decrease, false increase, in changeGoodsNumber.
                changeGoodsNumber(true);
            }
        });
        tvQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGoodsNumber(false);
            }
        });
        RecyclerView rvParameter = (RecyclerView) view.findViewById(R.id.rv_parameter);
        rvParameter.setLayoutManager(new LinearLayoutManager(this));
        llAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });
        tvSelect.setText("Please select");
        Picasso.with(this).load(goodsDetailBean.getImg()).into(ivParameterGoods);
        // The goods-level price shows until tagParameter finds a full group and replaces it with
        // that group's price.
        tvPrice.setText("Ks " + goodsDetailBean.getPrice());
        // Goods with no parameter have nothing to choose, so their first group is the selection.
        if (goodsDetailBean.getParameter().isEmpty() && !goodsDetailBean.getGoodsGroup().isEmpty()) {
            mGoodsSelectedAllGroupBean = goodsDetailBean.getGoodsGroup().get(0);
            // Quantity starts at the group's minimum order count.
            etQuantity.setText(mGoodsSelectedAllGroupBean.getMinnum());
        }
        // The adapter gets the bean's own parameter list, so tag changes made in tagParameter show
        // after notifyDataSetChanged.
        adapter = new GoodsParameterAdapter(this, goodsDetailBean.getParameter(), this);
        rvParameter.setAdapter(adapter);
        mBottomDialogView.show();
    }


    private void closeAddCartFragment() {
        // Selected tags (1) are reset; values marked unavailable (2) become selectable again when
        // some in-stock group contains them. The current choice is cleared.
        for (LocalMarketGoodsDetailBean.ParameterBean p : goodsDetailBean.getParameter()) {
            for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean en : p.getValues()) {
                if(1 == en.getIsSelectTag()){
                    en.setIsSelectTag(0);
                } else if (2 == en.getIsSelectTag()) {
                    for (LocalMarketGoodsDetailBean.GoodsGroupBean v : goodsDetailBean.getGoodsGroup()) {
                        if (v.getCode().contains(en.getCode())) {
                            en.setIsSelectTag(0);
                            break;
                        }
                    }
                }
            }
        }
        // Clearing both maps makes the next dialog start with nothing chosen, matching the tags
        // reset above.
        selectParameter.clear();
        selectParameterCode.clear();
        mGoodsSelectedAllGroupBean = null;
        mBottomDialogView.dismiss();
    }

    private void changeGoodsNumber(boolean isMinus){
        //检查所有是否都选择了
        if(selectParameter.size() < goodsDetailBean.getParameter().size()){
            for (LocalMarketGoodsDetailBean.ParameterBean p: goodsDetailBean.getParameter()) {
                if (!selectParameter.keySet().contains(p.getName())) {//只要有一个没有选择都不行
                    showToast("Please select " + p.getName());
                    return;
                }
            }
            return;
        }

        // An empty quantity field is left alone; otherwise the text is parsed, so non-numeric text
        // throws NumberFormatException.
        String quantityStr = etQuantity.getText().toString();
        if(!TextUtils.isEmpty(quantityStr)){
            int quantity = Integer.parseInt(quantityStr);
            int minNum = Integer.parseInt(mGoodsSelectedAllGroupBean.getMinnum());
            int stock = Integer.parseInt(mGoodsSelectedAllGroupBean.getStock());
            // Steps are clamped to the group's range, e.g. with minimum 2 and stock 5: minus from
            // 3 gives 2, minus from 2 stays 2, plus from 5 stays 5, plus from 7 drops to 5.
            if(isMinus){
                if(quantity <= minNum){
                    quantity = minNum;
                    etQuantity.setText(String.valueOf(quantity));
                } else {
                    quantity--;
                    etQuantity.setText(String.valueOf(quantity));
                }
            } else {
                if(quantity >= stock){
                    quantity = stock;
                    etQuantity.setText(String.valueOf(quantity));
                } else {
                    quantity++;
                    etQuantity.setText(String.valueOf(quantity));
                }
            }
        }
    }

    private void addToCart() {
        //检查所有是否都选择了
        if(selectParameter.size() < goodsDetailBean.getParameter().size()){
            for (LocalMarketGoodsDetailBean.ParameterBean p: goodsDetailBean.getParameter()) {
                if (!selectParameter.keySet().contains(p.getName())) {//只要有一个没有选择都不行
                    showToast("Please select " + p.getName());
                    return;
                }
            }
            return;
        }
        String quantityStr = etQuantity.getText().toString();
        // An empty field counts as "0", which then fails the minimum check unless the group
        // minimum is zero or less.
        quantityStr = TextUtils.isEmpty(quantityStr) ? "0" : etQuantity.getText().toString();
        // Quantity must lie within minimum and stock, e.g. with stock 4 and minimum 1: "6" shows
        // out of stock, "0" shows the minimum limit, "3" sends the request.
        if(Integer.parseInt(quantityStr) > Integer.parseInt(mGoodsSelectedAllGroupBean.getStock())){
            showToast(getString(R.string.text_out_of_stock));
            return;
        }
        if(Integer.parseInt(quantityStr) < Integer.parseInt(mGoodsSelectedAllGroupBean.getMinnum())){
            showToast(getString(R.string.min_num_limit));
            return;
        }
        String remarkStr = etRemark.getText().toString();
        // The add-cart request uses the selected group's gid and skuid with the typed quantity and
        // remark; the reply comes back with flag 102.
        LocalMarketRequest.addCart(this, mGoodsSelectedAllGroupBean.getGid(), quantityStr, mGoodsSelectedAllGroupBean.getSkuid(), remarkStr, "", this, REQUEST_ADD_CART);
    }

    /**
     * Called by the adapter when the user taps the value at position of parameter p.
     */
    @Override
    public void tagParameter(LocalMarketGoodsDetailBean.ParameterBean p, int position) {
        // When every parameter is already chosen, a new tap starts over: both maps are cleared
        // (tags are not), e.g. with Color and Size chosen, tapping a Size value keeps only that
        // Size choice.
        if (selectParameter.size() >= goodsDetailBean.getParameter().size()) {
            selectParameter.clear();
            selectParameterCode.clear();
        }
        // A value with its own picture replaces the dialog's goods image.
        if (!TextUtils.isEmpty(p.getValues().get(position).getPic())) {
            Picasso.with(this).load(p.getValues().get(position).getPic()).into(ivParameterGoods);
        }
        // The tapped value toggles between 1 and 0, other values of the same parameter go to 0,
        // and tag 2 values are skipped, so tapping an unavailable value changes nothing in this
        // loop.
        for (int i = 0; i < p.getValues().size(); i++) {
            if (2 != p.getValues().get(i).getIsSelectTag()) {//跳过不可选的值
                if (i == position) {//操作的这个item
                    if (p.getValues().get(i).getIsSelectTag() == 1) {//已选中就从选中列表移除
                        selectParameter.remove(p.getName());
                        selectParameterCode.remove(p.getName());
                        p.getValues().get(i).setIsSelectTag(0);
                    }  else if(p.getValues().get(i).getIsSelectTag() == 0){
                        selectParameter.put(p.getName(), p.getValues().get(position).getName());
                        selectParameterCode.put(p.getName(), p.getValues().get(position).getCode());
                        p.getValues().get(i).setIsSelectTag(1);
                    }
                } else {
                    p.getValues().get(i).setIsSelectTag(0);//把所有其他的未选定
                }
            }
        }
        // With nothing chosen, every value found in some in-stock group returns to 0 and the
        // dialog shows an empty selection.
        if (selectParameter.size() == 0) {//如果没有任何选中的，还原
            for (LocalMarketGoodsDetailBean.ParameterBean b : goodsDetailBean.getParameter()) {//所有规格names:颜色、容量
                for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean en : b.getValues()) {//每种规格下的具体值：红色、蓝色
                    for (LocalMarketGoodsDetailBean.GoodsGroupBean v : goodsDetailBean.getGoodsGroup()) {
                        if (v.getCode().contains(en.getCode())) {
                            en.setIsSelectTag(0);//所有重置为未选中
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            showSelectedParameter();
            return;
        }
        //拿到包含所有已选值的组合
        List<LocalMarketGoodsDetailBean.GoodsGroupBean> goodsGroupBeanList = new ArrayList<>();
        boolean groupCanSelect = true;
        Set<String> keys = selectParameterCode.keySet();
        for (LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroupBean : goodsDetailBean.getGoodsGroup()) {
            groupCanSelect = true;
            for (String key : keys) {
                if (!goodsGroupBean.getCode().contains(selectParameterCode.get(key))) {
                    groupCanSelect = false;
                    break;
                }
            }
            if (groupCanSelect) {
                goodsGroupBeanList.add(goodsGroupBean);
            }
        }

        //拿到未选择列表比较
        for (LocalMarketGoodsDetailBean.ParameterBean parameterBean : goodsDetailBean.getParameter()) {//所有规格names:颜色、容量
            if (!keys.contains(parameterBean.getName())) {
                for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean parameterValueBean : parameterBean.getValues()) {//每种规格下的具体值：红色、蓝色 该值待选
                    parameterValueBean.setIsSelectTag(2);
                    for (LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroupBean : goodsGroupBeanList) {
                        if (goodsGroupBean.getCode().contains(parameterValueBean.getCode())) {//可选组合中有此值则可选
                            parameterValueBean.setIsSelectTag(0);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        showSelectedParameter();
        // Once every parameter has a value, the first candidate containing all chosen codes
        // becomes the selection, and its minimum, stock and price fill the dialog.
        if(selectParameterCode.size() == goodsDetailBean.getParameter().size()){
            keys = selectParameterCode.keySet();
            for (LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroupBean : goodsGroupBeanList) {
                groupCanSelect = true;
                for (String key : keys) {
                    if (!goodsGroupBean.getCode().contains(selectParameterCode.get(key))) {
                        groupCanSelect = false;
                        break;
                    }
                }
                if (groupCanSelect) {
                    mGoodsSelectedAllGroupBean = goodsGroupBean;
                    etQuantity.setText(goodsGroupBean.getMinnum());
                    tvGroupStock.setText("Stock:" + goodsGroupBean.getStock());
                    tvPrice.setText("Ks " + goodsGroupBean.getPrice());
                    return;
                }
            }
            return;
        }
        // While the choice is incomplete, quantity is blanked and the selection dropped, so
        // changeGoodsNumber and addToCart ask for the missing parameter first.
        etQuantity.setText("");
        mGoodsSelectedAllGroupBean = null;
    }

    /**
     * Builds text such as "Selected: Color:Red;Size:L;" in HashMap iteration order, which is not
     * the parameter order.
     */
    private void showSelectedParameter(){
        StringBuilder sb = new StringBuilder();
        sb.append("Selected: ");
        for(String pName : selectParameter.keySet()){
            sb.append(pName + ":" + selectParameter.get(pName) + ";");
        }
        tvSelect.setText(sb.toString());
    }

    /**
     * The cart overlay is hidden and the cart icon restored on every back press. An open dialog is
     * only dismissed, without clearing the choice as closeAddCartFragment does. Otherwise normal
     * back handling pops the cart fragment or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        cart_frag_rl.setVisibility(View.GONE);
        goodsDetailCartIv.setVisibility(View.VISIBLE);
        if (mBottomDialogView != null) {
            if (mBottomDialogView.isShowing()) {
                //隐藏dialog
                mBottomDialogView.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
