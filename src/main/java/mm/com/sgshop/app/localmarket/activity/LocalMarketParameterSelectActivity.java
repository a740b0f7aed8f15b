/*
 * Lets the user change the options, quantity and remark of an item already in the local market
 * cart. It starts from the LocalMarketCartBean in the intent and seeds the selection maps from the
 * sku's ";"-separated names and codes, then fetches the goods detail. showGoodsDetail drops groups
 * without stock, marks which option values can be tapped, and finds the group that matches the
 * current sku. GoodsParameterAdapter calls tagParameter on each tap; it updates the maps,
 * recomputes every value's tag (0 tappable, 1 picked, 2 disabled) and settles on one group once
 * each parameter has a pick. The quantity buttons and the cart button check that group's minnum
 * and stock before sending the cart update, and its success returns RESULT_OK.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.GoodsParameterAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;

public class LocalMarketParameterSelectActivity extends BaseActivity implements GoodsParameterAdapter.OnParameterListener {

    private ImageView ivGoods;
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvSelect;
    private RecyclerView rvParameter;
    private TextView tvQuantityMinus;
    private EditText etQuantity;
    private TextView tvQuantityPlus;
    private EditText etRemark;
    private AutoLinearLayout addCart;
    private TextView tvCart;

    //商品参数的适配器
    private GoodsParameterAdapter adapter;

    /**
     * The cart entry being edited, taken from the intent. initView dereferences it directly, so
     * the EXTRA_CART_BEAN extra is required.
     */
    private LocalMarketCartBean mCartHasSelectParameterBean;
    /**
     * Assigned only in showGoodsDetail, after out-of-stock groups are removed; it stays null until
     * the detail response arrives.
     */
    private LocalMarketGoodsDetailBean mGoodsDetailBean;

    //记录上次点击的商品参数 键：参数的名字   值：具体参数的值
    private HashMap<String, String> selectParameter = new HashMap<>();
    //记录上次点击的商品参数 键：参数的名字   值：具体参数的code
    private HashMap<String, String> selectParameterCode = new HashMap<>();
    //判断哪些商品组是符合点击的
    private String mSkuCodeStr;
    /**
     * The cart sku's codes, split on ";". They line up by index with the sku's names and serve to
     * find the matching group when the detail first loads.
     */
    private String[] hasSelectedSkuCode = {};
    //根据点击改变的属性查找出相应的商品组
    private LocalMarketGoodsDetailBean.GoodsGroupBean mGoodsSelectedAllGroupBean = null;

    private ImageButton headerLeftIb;
    private TextView headerTitleTv;


    /**
     * The two request codes route the shared success callback to the detail handling or the
     * cart-update handling.
     */
    private static final int REQUEST_GOODS_DETAIL = 105;
    public static final int REQUEST_UPDATE_CART = 106;

    public static final String EXTRA_CART_BEAN = "extra_cart_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_parameter_select);
        // The cart bean is read before initView, which uses it at once.
        mCartHasSelectParameterBean = (LocalMarketCartBean) getIntent().getSerializableExtra(EXTRA_CART_BEAN);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        ivGoods = (ImageView) this.findViewById(R.id.iv_goods);
        tvPrice = (TextView) this.findViewById(R.id.tv_price);
        tvStock = (TextView) this.findViewById(R.id.tv_stock);
        tvSelect = (TextView) this.findViewById(R.id.tv_select);
        rvParameter = (RecyclerView) this.findViewById(R.id.rv_parameter);
        tvQuantityMinus = (TextView) this.findViewById(R.id.tv_quantity_minus);
        etQuantity = (EditText) this.findViewById(R.id.et_quantity);
        tvQuantityPlus = (TextView) this.findViewById(R.id.tv_quantity_plus);
        etRemark = (EditText) this.findViewById(R.id.et_remark);
        addCart = (AutoLinearLayout) this.findViewById(R.id.add_cart);
        tvCart = (TextView) this.findViewById(R.id.tv_cart);

        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);

        //recyclerView初始化
        rvParameter.setLayoutManager(new LinearLayoutManager(this));
        headerTitleTv.setText(getString(R.string.purchasing_choice_text));
        Picasso.with(this).load(mCartHasSelectParameterBean.getGoods().getImage()).into(ivGoods);
        tvSelect.setText("Selected:" + mCartHasSelectParameterBean.getSku().getName());
        tvPrice.setText("Ks " + mCartHasSelectParameterBean.getSku().getPrice());
        tvStock.setText("stock:" + mCartHasSelectParameterBean.getSku().getStock());
        etQuantity.setText(mCartHasSelectParameterBean.getQuantity());
        String mSkuNameStr = mCartHasSelectParameterBean.getSku().getName();
        // 得到整个货物组的code
        mSkuCodeStr = mCartHasSelectParameterBean.getSku().getCode();
        // 得到已经选择了的属性的code
        hasSelectedSkuCode = mSkuCodeStr.split(";");
        //初始化已经点击的参数
        String[] skuName = mSkuNameStr.split(";");
        for (int i = 0; i < skuName.length; i++) {
            String[] name = skuName[i].split(":");
            if (name.length == 2) {
                selectParameter.put(name[0], name[1]);
                selectParameterCode.put(name[0], hasSelectedSkuCode[i]);
            }
        }
        // The detail is requested only after the maps and code array are seeded, because
        // showGoodsDetail reads mSkuCodeStr and hasSelectedSkuCode.
        requestLocalMarketGoodsDetail();
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means decrease; the plus button passes false.
                changeGoodsNumber(true);
            }
        });

        tvQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGoodsNumber(false);
            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCart();
            }
        });
    }

    private void updateCart() {
        // Nothing can be sent until the goods detail has loaded.
        if (mGoodsDetailBean == null) {
            return;
        }
        // Fewer picks than parameters means one is still unchosen; the toast names the first
        // unpicked parameter in parameter order.
        if (selectParameter.size() < mGoodsDetailBean.getParameter().size()) {
            for (LocalMarketGoodsDetailBean.ParameterBean unit : mGoodsDetailBean.getParameter()) {
                if (!selectParameter.keySet().contains(unit.getName())) {
                    showToast("Please select " + unit.getName());
                    return;
                }
            }
            return;
        }

        // With no in-stock group for the picked values there is nothing to put in the cart.
        if (mGoodsSelectedAllGroupBean == null) {
            showToast(getString(R.string.text_out_of_stock));
            return;
        }
        String num = etQuantity.getText().toString();
        // An empty quantity counts as 0. With minnum "1" that gives 0 < 1, so the minimum-limit
        // toast shows.
        num = TextUtils.isEmpty(num) ? "0" : num;

        // Stock, minnum and the typed quantity must all be numeric strings for these parseInt
        // calls. The quantity must lie between minnum and stock, both included.
        if (Integer.parseInt(num) > Integer.parseInt(mGoodsSelectedAllGroupBean.getStock())) {
            showToast(getString(R.string.text_out_of_stock));
        } else if (Integer.parseInt(num) < Integer.parseInt(mGoodsSelectedAllGroupBean.getMinnum())) {
            showToast(getString(R.string.min_num_limit));
        } else {
            String comment = etRemark.getText().toString();
            // Sends the group's gid and skuid with the cart entry's id, so the request refers to
            // the entry being edited.
            LocalMarketRequest.addCart(this, mGoodsSelectedAllGroupBean.getGid(), num, mGoodsSelectedAllGroupBean.getSkuid(),
                    comment, mCartHasSelectParameterBean.getId(), this, REQUEST_UPDATE_CART);
        }
    }

    private void requestLocalMarketGoodsDetail() {
        showProgressDialog();
        // The detail is fetched by the cart item's goods id.
        LocalMarketRequest.requestLocalMarketGoodsDetail(this, mCartHasSelectParameterBean.getGoods_id(), this, REQUEST_GOODS_DETAIL);
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        switch (requestCode) {
            case REQUEST_GOODS_DETAIL:
                String data = json.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    // This local variable shadows the field; showGoodsDetail assigns the field
                    // only after filtering.
                    LocalMarketGoodsDetailBean mGoodsDetailBean = JSON.parseObject(data, LocalMarketGoodsDetailBean.class);
                    showGoodsDetail(mGoodsDetailBean);
                }
                break;
            case REQUEST_UPDATE_CART:
                showToast(json.getString("message"));
                // RESULT_OK tells the caller the cart was changed before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        showToast(json.getString("message"));
    }

    private void showGoodsDetail(LocalMarketGoodsDetailBean goodsDetail) {
        //将商品中的没有货的指定删除
        for (int i = goodsDetail.getGoodsGroup().size() - 1; i >= 0; i--) {

            // Walking backwards keeps the indices still to be visited stable when remove drops a
            // group. Groups with empty stock or stock <= 0 are removed.
            LocalMarketGoodsDetailBean.GoodsGroupBean unit = goodsDetail.getGoodsGroup().get(i);
            String unitStock = unit.getStock();
            if (TextUtils.isEmpty(unitStock)) {
                goodsDetail.getGoodsGroup().remove(unit);
            } else {
                if (Integer.parseInt(unitStock) <= 0) {
                    goodsDetail.getGoodsGroup().remove(unit);
                }

            }
        }
        //首先将所有的参数 都设置为可点击状态，因为所有的参数 都是有货的
        for (LocalMarketGoodsDetailBean.ParameterBean parameterBean : goodsDetail.getParameter()) {
            for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean valuesBean : parameterBean.getValues()) {

                // A value is set to 0 only when some remaining group's code contains its code;
                // values without such a group keep the tag they had when parsed.
                for (LocalMarketGoodsDetailBean.GoodsGroupBean unit : goodsDetail.getGoodsGroup()) {
                    if (unit.getCode().contains(valuesBean.getCode())) {
                        valuesBean.setIsSelectTag(0);
                        // 标记货物的状态
                        if (mSkuCodeStr.contains(valuesBean.getCode())) {
                            valuesBean.setIsSelectTag(1);
                        }

                        // A group matches the cart sku when its code contains every one of the
                        // cart's codes; for example, cart "c1;s2" matches group "c1;s2". This runs
                        // for every value that hits a group, and the last match found wins.
                        boolean allRelevant = true;
                        for (String mHasSelectedCodeUnit : hasSelectedSkuCode) {
                            if (!unit.getCode().contains(mHasSelectedCodeUnit)) {
                                allRelevant = false;
                            }
                        }
                        if (allRelevant) {
                            mGoodsSelectedAllGroupBean = unit;
                        }
                    }
                }

            }
        }
        // Set only after filtering, so the adapter and later taps see in-stock groups only.
        this.mGoodsDetailBean = goodsDetail;
        detailParameter();
    }

    private void detailParameter() {
        // The adapter gets the same parameter list objects, so tag changes made in tagParameter
        // show up after notifyDataSetChanged.
        adapter = new GoodsParameterAdapter(this, mGoodsDetailBean.getParameter(), this);
        rvParameter.setAdapter(adapter);
    }

    /**
     * 标记当前点击的参数
     */
    @Override
    public void tagParameter(LocalMarketGoodsDetailBean.ParameterBean parameterBean, int position) {
        //更改商品图片
        if (!TextUtils.isEmpty(parameterBean.getValues().get(position).getPic())) {
            // The image changes only when the tapped value has a picture of its own.
            Picasso.with(this).load(parameterBean.getValues().get(position).getPic()).into(ivGoods);
        }

        //遍历特定商品参数下的所有的值  例如 红色下有蓝色、黑色、黄色
        for (int j = 0; j < parameterBean.getValues().size(); j++) {
            //若当前的参数是可以点击的，则更具点击方式（已经选择  我们选择  未点击）来处理
            if (2 != parameterBean.getValues().get(j).getIsSelectTag()) {
                //说明该j的位置是否是即将点击的位置  比如我们点击了红色  则j==position表示红色
                if (j == position) {
                    // 点击变成 未点击
                    if (parameterBean.getValues().get(j).getIsSelectTag() == 1) {
                        // Tapping the value already picked clears the pick for that parameter from
                        // both maps.
                        selectParameter.remove(parameterBean.getName());
                        selectParameterCode.remove(parameterBean.getName());
                        parameterBean.getValues().get(j).setIsSelectTag(0);
                    } else if (parameterBean.getValues().get(j).getIsSelectTag() == 0) {
                        // 未点击变成 点击
                        selectParameter.put(parameterBean.getName(), parameterBean.getValues().get(position).getName());
                        selectParameterCode.put(parameterBean.getName(), parameterBean.getValues().get(position).getCode());
                        parameterBean.getValues().get(j).setIsSelectTag(1);
                    }
                } else {
                    // Every other tappable value of the same parameter goes back to 0, so at most
                    // one value per parameter is picked.
                    parameterBean.getValues().get(j).setIsSelectTag(0);
                }
            }
        }

        //全部的参数都取消了点击  则将所有有货的参数都设置为可以点击的状态
        if (selectParameter.size() == 0) {
            // Only values that still have an in-stock group are reset to 0; the rest keep their
            // tags.
            for (LocalMarketGoodsDetailBean.ParameterBean units : mGoodsDetailBean.getParameter()) {
                for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean value : units.getValues()) {
                    for (LocalMarketGoodsDetailBean.GoodsGroupBean unit : mGoodsDetailBean.getGoodsGroup()) {
                        if (unit.getCode().contains(value.getCode())) {
                            value.setIsSelectTag(0);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            showSelectedParameter();
            // Returns before the group search, leaving mGoodsSelectedAllGroupBean and the quantity
            // as they were.
            return;
        }

        //存放所有符合条件的商品
        List<LocalMarketGoodsDetailBean.GoodsGroupBean> goodsSelectedGroup = new ArrayList<>();
        // The keys are parameter names, and the map's values are the picked codes.
        Set<String> selectParameterCodes = selectParameterCode.keySet();
        for (LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroup : mGoodsDetailBean.getGoodsGroup()) {
            //整个代码的作用：（遍历所有的商品），用户 若选择了一定的商品参数（可能是）
            // 1. 一种参数（例如颜色：红色）
            // 2. 多种参数（例如颜色：红色  尺寸：大）
            boolean isGoodsEligible = false;
            // A group is eligible only if its code contains every picked code; the loop stops at
            // the first miss. For example, with picks {Color=c1}, "c1;s2" is eligible and "c2;s2"
            // is not.
            for (String key : selectParameterCodes) {
                if (goodsGroup.getCode().contains(selectParameterCode.get(key))) {
                    isGoodsEligible = true;
                } else {
                    isGoodsEligible = false;
                    break;
                }
            }
            if (isGoodsEligible) {
                goodsSelectedGroup.add(goodsGroup);
            }
        }

        //遍历所有未点击的商品参数 并根据现在被点击的商品的参数的符合程度设置状态  例如用户选择了  颜色：红色 则根据 红色被选择的情况 分类红色下的尺寸／年龄（若有的话）的状态
        //遍历所有的商品参数
        for (LocalMarketGoodsDetailBean.ParameterBean parameters : mGoodsDetailBean.getParameter()) {
            //我们使用红色、绿色、蓝色来判断用户当前的选择  当遍历到尺寸的时候 当前被选择的商品组里是不会有尺寸的  所以进入这个流程
            //排除自己点中的商品参数 使用户点中的商品参数（例如 颜色：红色）还是点中的状态
            if (!selectParameterCodes.contains(parameters.getName())) {
                //遍历1、不同尺寸（小中大）的所有属性（例如：有货／无货 ）2、颜色：红色下面的所有尺寸的种类
                for (LocalMarketGoodsDetailBean.ParameterBean.ValuesBean valuesBean : parameters.getValues()) {
                    //当前的属性是不可以点击的  因为符合上一次选择商品参数组的商品参数组都找不到
                    valuesBean.setIsSelectTag(2);
                    for (LocalMarketGoodsDetailBean.GoodsGroupBean group : goodsSelectedGroup) {
                        if (group.getCode().contains(valuesBean.getCode())) {
                            //将红色下的尺寸在被选择的list中做出处理
                            valuesBean.setIsSelectTag(0);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        showSelectedParameter();
        // A single group is chosen only when every parameter has a pick. The first eligible group
        // passes the same test again, and the quantity resets to its minnum; with none, no group
        // stays chosen.
        if (selectParameterCode.size() == mGoodsDetailBean.getParameter().size()) {
            mGoodsSelectedAllGroupBean = null;
            Set<String> keySet = selectParameterCode.keySet();
            for (LocalMarketGoodsDetailBean.GoodsGroupBean goodsGroup : goodsSelectedGroup) {
                //整个代码的作用：（遍历所有的商品），用户 若选择了一定的商品参数（可能是）
                // 1. 一种参数（例如颜色：红色）
                // 2. 多种参数（例如颜色：红色  尺寸：大）
                boolean isGoodsEligible = false;
                for (String key : keySet) {
                    if (goodsGroup.getCode().contains(selectParameterCode.get(key))) {
                        isGoodsEligible = true;
                    } else {
                        isGoodsEligible = false;
                        break;
                    }
                }
                if (isGoodsEligible) {
                    mGoodsSelectedAllGroupBean = goodsGroup;
                    // The quantity starts at the chosen group's minnum.
                    etQuantity.setText(mGoodsSelectedAllGroupBean.getMinnum());
                    break;
                }
            }
        } else {
            // An empty quantity makes changeGoodsNumber return early until every parameter is
            // picked again.
            etQuantity.setText("");
            mGoodsSelectedAllGroupBean = null;
        }
    }

    /**
     * 显示上一次用户选中的参数
     */
    private void showSelectedParameter() {
        // The pairs follow HashMap order, not parameter order, and each ends with ";". For
        // example: "Selected: Color:Red;Size:L;".
        StringBuilder builder = new StringBuilder();
        builder.append("Selected: ");
        for (String key : selectParameter.keySet()) {
            builder.append(key + ":" + selectParameter.get(key) + ";");
        }
        tvSelect.setText(builder.toString());
    }

    /**
     * 当用户更改商品数目的时候
     *
     * @param isDecrease 是否是按下减号按钮的事件 否为按下+号
     */
    private void changeGoodsNumber(boolean isDecrease) {

        // Same pick check as updateCart. It also reads mGoodsDetailBean, so it relies on the
        // detail having loaded.
        if (selectParameter.size() < mGoodsDetailBean.getParameter().size()) {
            for (LocalMarketGoodsDetailBean.ParameterBean unit : mGoodsDetailBean.getParameter()) {
                if (!selectParameter.keySet().contains(unit.getName())) {
                    showToast("Please select " + unit.getName());
                    return;
                }
            }
            return;
        }

        String num = etQuantity.getText().toString();
        // 没有输入数量时不处理
        if (TextUtils.isEmpty(num)) {
            return;
        }
        if (mGoodsSelectedAllGroupBean == null) {
            showToast(getString(R.string.text_out_of_stock));
            return;
        }
        // The quantity, minnum and stock are parsed as ints, so each must be a numeric string.
        int numInt = Integer.parseInt(num);
        int minNumInt = Integer.parseInt(mGoodsSelectedAllGroupBean.getMinnum());
        int maxNumInt = Integer.parseInt(mGoodsSelectedAllGroupBean.getStock());

        if (isDecrease) {
            // 不能少于最小购买量
            if (numInt <= minNumInt) {
                // At or below the minimum, the quantity snaps to minnum. For example, min 2 with a
                // typed 1 gives 2.
                etQuantity.setText(String.valueOf(minNumInt));
                return;
            }
            numInt -= 1;
            etQuantity.setText(String.valueOf(numInt));
        } else {
            // 不能超过总的货物量
            if (numInt >= maxNumInt) {
                // At or above stock, the quantity snaps to stock. For example, stock 5 with a
                // typed 9 gives 5.
                etQuantity.setText(String.valueOf(maxNumInt));
                return;
            }
            numInt += 1;
            etQuantity.setText(String.valueOf(numInt));
        }
    }
}
