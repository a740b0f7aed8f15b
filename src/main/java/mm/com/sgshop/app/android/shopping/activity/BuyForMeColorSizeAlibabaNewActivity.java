/*
 * Lets a shopper choose quantities for each option combination of a goods item and add them to the
 * cart, either for a new item passed in the launching intent or for an existing cart entry loaded
 * from the server. The goods bean supplies a main property grid, a map from each main property's
 * group code to its sub-option list, price tiers, and group beans that hold the per-combination
 * counts. Tapping a main property swaps the sub list, while plus and minus update the option, its
 * group bean, the grid cell, the tiered price and the label. Goods without sub options use a
 * single counter, and submit builds and sends a cart bean.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rey.material.widget.Switch;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeColorSizeAilibabaMainPropertyAdapter;
import mm.com.sgshop.app.adapter.BuyForMeColorSizeAlibabaAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.AlibabaCartInfoBean;
import mm.com.sgshop.app.model.buyforme.BFMAlibabaBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;
import mm.com.sgshop.app.model.buyforme.MixParameterBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.DividerItemDecoration;

//选购页面 alibaba
public class BuyForMeColorSizeAlibabaNewActivity extends BaseActivity implements BuyForMeColorSizeAilibabaMainPropertyAdapter.OnMainPropertyListener , BuyForMeColorSizeAlibabaAdapter.GoodsQuantitySelect {


    /**
     * Intent extra keys: the bean for a new selection and the update flag, plus, for an update,
     * the cart id (sent under the goods-id key), the shop type and the item id.
     */
    public static final String EXTRA_BFM_BEAN  = "extra_bfm_bean";
    public static final String EXTRA_IS_UPDATE = "extra_is_update";
    public static final String EXTRA_GOODS_ID  = "extra_goods_id";
    public static final String EXTRA_NUM_IID   = "extra_num_iid";
    public static final String EXTRA_SHOP_TYPE = "extra_shop_type";

    private ImageButton headerLeftIb;       // return img
    private TextView headerTitleTv;         // header text
    private ImageView bfmChoiceGoodsPic;
    private TextView tvProperty;
    private TextView bfmChoiceGoodsTitleTv;
    private RecyclerView rvMainProperty;
    private BuyForMeColorSizeAilibabaMainPropertyAdapter propertyAdapter;
    private BFMAlibabaBean alibabaBean;
    /**
     * True when editing an existing cart entry; the screen is then filled only after the
     * cart-detail response arrives.
     */
    private boolean isUpdate                     = false;
    /**
     * Options of the first property dimension, shown in the grid. prepareDataFilling replaces this
     * list, and it stays empty when the goods have no property map.
     */
    private List<BuyForMeGoodsPropertyBean> mainPropertyList = new ArrayList<>();
    private ImageView ivGoodsPrice;
    private TextView tvGoodsPrice;
    private ImageView ivDeliveryFee;
    private TextView tvDeliveryFee;
    private TextView tvTotalQuantity;
    private TextView tvTotalPrice;
    private ImageView bfmGoodsSgcareTipChooseIv;
    private Switch bfmGoodsSgcareChooseSwitch;
    private EditText bfmGoodsChooseRemarkEt;
    private RelativeLayout bfmGoodsChooseSubmittn;
    private RecyclerView rvGoodsSelect;
    private BuyForMeColorSizeAlibabaAdapter alibabaAdapter;
    /**
     * Sub-option list shown in the lower list. It is the list object taken from mixParameterMap
     * for the selected main property, so counts set on its beans are still there when that
     * property is selected again.
     */
    private List<MixParameterBean> data = new ArrayList<>();

    /**
     * Holds the selection label in the form "main;sub". The main name plus ';' is written when a
     * main property is chosen, and the text after the last ';' is replaced by the last tapped sub
     * option.
     */
    private StringBuffer stringBuffer  = new StringBuffer();
    private RelativeLayout rlSingleProperty;
    private TextView bfmColorSizeAmountMinusTv;
    private TextView bfmColorSizeAmountTv;
    private TextView bfmColorSizeAmountPlusTv;

    /**
     * Sub-option lists keyed by a main property's group code.
     */
    private Map<String, List<MixParameterBean>> mixParameterMap;


    /**
     * Grid index of the selected main property; showCurrentMainQuantity writes the running count
     * to this index.
     */
    private int currentMainPropertyPosition;
    private BuyForMeGoodsPropertyBean currentSelectedMainPropertyBean;
    /**
     * Unit price used for totals and sent with the cart request. It comes from the matching price
     * tier or, in single-tier mode, from the last group with a non-zero count.
     */
    private double goodsPerPrice;

    /**
     * Smallest total quantity accepted on submit. It is taken from the applicable price tier's
     * amount, so reaching a higher tier raises it.
     */
    private int minAmount;

    private double goodsTotalPrice  = 0d;
    private String goodsId;

    /**
     * Request identifiers passed with each request and matched in the response callbacks.
     */
    private static final int IDEN_ADD_TO_CART  = 0x0096;
    private static final int IDEN_CART_DETAIL  = 0x0097;

    /**
     * Sent as the cart id. It stays "0" for a new selection and becomes the passed id in update
     * mode.
     */
    private String cartId  = "0";
    private String shopType;
    private String numIId;


    /**
     * Views must be looked up before initView runs, because initView writes prices and labels into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_color_size_alibaba_new);
        initWidget();
        initView();
        bindListener();
    }

    private void initWidget() {
        headerLeftIb = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);

        bfmChoiceGoodsPic = (ImageView) findViewById(R.id.bfm_choice_goods_pic);
        tvProperty = (TextView) findViewById(R.id.tv_property);
        bfmChoiceGoodsTitleTv = (TextView) findViewById(R.id.bfm_choice_goods_title_tv);
        rvMainProperty = (RecyclerView) findViewById(R.id.rv_main_property);
        ivGoodsPrice = (ImageView) findViewById(R.id.iv_goods_price);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        ivDeliveryFee = (ImageView) findViewById(R.id.iv_delivery_fee);
        tvDeliveryFee = (TextView) findViewById(R.id.tv_delivery_fee);

        tvTotalQuantity = (TextView) findViewById(R.id.tv_total_quantity);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

        bfmGoodsSgcareTipChooseIv = (ImageView) findViewById(R.id.bfm_goods_sgcare_tip_choose_iv);

        // Main properties are laid out five to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvMainProperty.setLayoutManager(gridLayoutManager);


        // Both lists sit inside the page's scroll, so their own nested scrolling is turned off.
        rvMainProperty.setNestedScrollingEnabled(false);

        bfmGoodsSgcareChooseSwitch = (Switch) findViewById(R.id.bfm_goods_sgcare_choose_switch);
        bfmGoodsChooseRemarkEt = (EditText) findViewById(R.id.bfm_goods_choose_remark_et);
        bfmGoodsChooseSubmittn = (RelativeLayout) findViewById(R.id.bfm_goods_choose_submit_btn);

        rvGoodsSelect = (RecyclerView) findViewById(R.id.rv_goods_select);
        rvGoodsSelect.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsSelect.addItemDecoration(new DividerItemDecoration(this, 1));
        rvGoodsSelect.setNestedScrollingEnabled(false);


        rlSingleProperty = (RelativeLayout) findViewById(R.id.rl_single_property);

        bfmColorSizeAmountMinusTv = (TextView) findViewById(R.id.bfm_color_size_amount_minus_tv);
        bfmColorSizeAmountTv = (TextView) findViewById(R.id.bfm_color_size_amount_tv);
        bfmColorSizeAmountPlusTv = (TextView) findViewById(R.id.bfm_color_size_amount_plus_tv);

        headerTitleTv.setText(getString(R.string.purchasing_choice_text));
    }

    /**
     * In update mode this only sends the cart-detail request, and onRequestConnSuccess fills the
     * screen later. Otherwise the bean from the intent is shown at once, with the first price tier
     * as the starting unit price and minimum. Any exception, including one from a missing extras
     * bundle, is caught here and leaves the screen unfilled.
     */
    @Override
    public void initView() {
        Bundle bundle  = getIntent().getExtras();
        try {
            isUpdate = bundle.getBoolean(EXTRA_IS_UPDATE, false);
            if (isUpdate) {
                cartId  = bundle.getString(EXTRA_GOODS_ID);
                shopType = bundle.getString(EXTRA_SHOP_TYPE);
                numIId = bundle.getString(EXTRA_NUM_IID);
                ShoppingRequest.requestCartsDetailInfo(mContext, this, cartId, shopType, numIId, IDEN_CART_DETAIL);
                onShowProgressDialog();
            } else {
                alibabaBean = (BFMAlibabaBean) bundle.getSerializable(EXTRA_BFM_BEAN);
                try {

                    // If the first tier's price fails to parse, the unit price and its label keep
                    // their previous values, but minAmount is still read below.
                    goodsPerPrice = Double.parseDouble(alibabaBean.getPriceMapApp().get(0).getPrice());
                    tvGoodsPrice.setText("Ks "+StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(alibabaBean.getPriceMapApp().get(0).getPrice()), 2)));

                } catch (Exception e) {
                    e.getStackTrace();
                }
                tvTotalQuantity.setText("0");
                tvTotalPrice.setText("Ks 0.00");

                minAmount = alibabaBean.getPriceMapApp().get(0).getAmount();

                // prepareDataFilling must run first, because dataFilling builds the grid from
                // mainPropertyList.
                prepareDataFilling();
                dataFilling();

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void bindListener() {
        headerLeftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The info icons open explanatory dialogs and change no state.
        ivGoodsPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.color_size_choose_price_tip_text), getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });
        ivDeliveryFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.color_size_choose_express_tip_text), getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });
        bfmGoodsSgcareTipChooseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.sg_care_desc), getStringRes(R.string.dialog_title), getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);

            }
        });
        // With no sub-option list the single counter's total is submitted; otherwise the
        // per-combination counts held in the group beans are submitted.
        bfmGoodsChooseSubmittn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null||data.size()<1){
                    nonePropertyAddToCart();
                }else {
                    addToCart();
                }
            }
        });
        // Steps down by the batch size from the goods info and does nothing once the counter is at
        // or below zero. Example: 10 with batch 5 shows 5, and noneProperty then recomputes the
        // totals.
        bfmColorSizeAmountMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int bfmColorAmount = Integer.parseInt(bfmColorSizeAmountTv.getText().toString());
                if(bfmColorAmount<=0){
                    return;
                }
                bfmColorAmount-= Integer.parseInt(alibabaBean.getBean().getInfo().getNumPerBatch());
                bfmColorSizeAmountTv.setText(String.valueOf(bfmColorAmount));
                noneProperty(bfmColorAmount);
            }
        });
        // Steps up by one batch without checking stock, then recomputes the price tier and total.
        bfmColorSizeAmountPlusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int bfmColorAmount = Integer.parseInt(bfmColorSizeAmountTv.getText().toString());
                bfmColorAmount+= Integer.parseInt(alibabaBean.getBean().getInfo().getNumPerBatch());
                bfmColorSizeAmountTv.setText(String.valueOf(bfmColorAmount));
                noneProperty(bfmColorAmount);
            }
        });

    }

    /**
     * Uses the list under whichever key the map's iterator yields first as the main property
     * dimension, and other keys are not shown. With a null or empty map the list keeps its
     * previous value.
     */
    private void prepareDataFilling() {
        Map<String,List<BuyForMeGoodsPropertyBean>> propertyBeanMap = alibabaBean.getPropertyMap();
        if(propertyBeanMap!=null && propertyBeanMap.size()>0){
            String key = propertyBeanMap.keySet().iterator().next();
            mainPropertyList = propertyBeanMap.get(key);
        }
    }

    /**
     * Fills the picture, delivery fee, title and both lists from alibabaBean. The title uses the
     * translated text when the bean is marked as translated. After the lists are built, an empty
     * sub-option list switches the screen to the single counter, reset to zero.
     */
    private void dataFilling() {
        Picasso.with(this)
                .load(alibabaBean.getGoodsDefaultPic())
                .into(bfmChoiceGoodsPic);

        try {
            tvDeliveryFee.setText("Ks "+StringUtils.parseMMString(StringUtils.parseDouble(alibabaBean.getExpressFee(), 2)));
        } catch (Exception e) {
            e.getStackTrace();
        }

        bfmChoiceGoodsTitleTv.setText(alibabaBean.isTranslate()?alibabaBean.getBean().getInfo().getTitleEn():alibabaBean.getGoodsTitle());
        mixParameterMap = alibabaBean.getMixParameterMap();

        // The main adapter must be built first. It sets currentSelectedMainPropertyBean, which
        // decides which sub list notifyAlibabaAdapter picks.
        initMainPropertyAdapter();
        secondaryPropertyAdapter();

        Log.e("WY", "stringBuffer="+stringBuffer.toString());

        stringBuffer.toString();

        tvProperty.setText(stringBuffer);

        // By this point notifyAlibabaAdapter has replaced data, so this tests the real sub list.
        if(data!=null&&data.size()>=1){

            rlSingleProperty.setVisibility(View.GONE);
        }else {
            rlSingleProperty.setVisibility(View.VISIBLE);
            noneProperty(0);
        }

    }



    /**
     * Runs only when main properties exist: it selects the first cell and starts the label with
     * that cell's name and ';'. Without main properties currentSelectedMainPropertyBean stays
     * null.
     */
    private void initMainPropertyAdapter() {
        if(mainPropertyList.size()>0){
            propertyAdapter = new BuyForMeColorSizeAilibabaMainPropertyAdapter(this,alibabaBean.isTranslate(), mainPropertyList, this);
            rvMainProperty.setAdapter(propertyAdapter);
            propertyAdapter.setSelectPosition(0);
            currentSelectedMainPropertyBean = mainPropertyList.get(0);
            stringBuffer.append(alibabaBean.isTranslate()?currentSelectedMainPropertyBean.getNameEn()+";":currentSelectedMainPropertyBean.getName()+";");
        }
    }

    private void secondaryPropertyAdapter() {
        // The adapter is created with the current list and is then given the chosen list by
        // notifyAlibabaAdapter.
        alibabaAdapter = new BuyForMeColorSizeAlibabaAdapter(this, data, this);
        rvGoodsSelect.setAdapter(alibabaAdapter);

        notifyAlibabaAdapter();
    }

    /**
     * Picks the sub list to show. With a main property selected it takes the map entry whose key
     * equals that property's group code, and data keeps its previous list if no key matches.
     * Without a main property it takes the first map entry, or the goods' flat parameter list when
     * the map is empty. It then copies each group bean's count onto the options whose group code
     * equals that group's properties name, so earlier counts reappear.
     */
    private void notifyAlibabaAdapter() {

        if(currentSelectedMainPropertyBean!=null) {
            Set<String> keySet = mixParameterMap.keySet();
            for(String key : keySet){
                if(key.equals(currentSelectedMainPropertyBean.getGroupCode())){
                    data = mixParameterMap.get(key);
                }
            }
        }else {
            if(mixParameterMap!=null && mixParameterMap.size()>0){
                String key = mixParameterMap.keySet().iterator().next();
                data = mixParameterMap.get(key);
            }else {
                data = alibabaBean.getBean().getInfo().getParameterBeanList();
            }
            List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
            for(BuyForMeGoodsPropertyGroupBean groupBean : propertyGroupList){
                for(MixParameterBean parameterBean : data){
                    if(groupBean.getProperties_name().equals(parameterBean.getGroupCode())){
                        parameterBean.setSelectQuantity(groupBean.getSelectedQuantity());
                    }
                }
            }
        }
        alibabaAdapter.setData(data);
    }


    /**
     * Switches the lower list to the tapped property's options and shows its picture, using a
     * default image on load error. It also resets the label to the property's name plus ';', which
     * drops the previous sub-option name.
     */
    @Override
    public void clickPropertyBean(BuyForMeGoodsPropertyBean propertyBean,  int position) {
        currentSelectedMainPropertyBean = propertyBean;
        currentMainPropertyPosition = position;
        notifyAlibabaAdapter();

        try{

            Picasso.with(this)
                    .load(propertyBean.getPic())
                    .error(R.mipmap.sfm_order_list_default_pic)
                    .into(bfmChoiceGoodsPic);

        }catch (Exception e) {
            e.getStackTrace();
        }
        stringBuffer.replace(0, stringBuffer.length(), alibabaBean.isTranslate()?currentSelectedMainPropertyBean.getNameEn()+";":currentSelectedMainPropertyBean.getName()+";");
        tvProperty.setText(stringBuffer);
    }

    /**
     * Adds one batch only when the remaining stock covers it. Example: stock 12, selected 10 and
     * batch 5 leave 2, which is less than 5, so nothing changes; with 5 selected the count becomes
     * 10.
     */
    @Override
    public void quantityPlus(MixParameterBean bean) {
        int num = Integer.parseInt(alibabaBean.getBean().getInfo().getNumPerBatch());
        if((bean.getStock()-bean.getSelectQuantity()) < num){
            return;
        }
        int selectQ = bean.getSelectQuantity();
        selectQ+=num;

        bean.setSelectQuantity(selectQ);
        // The order matters. The group bean count feeds the total in single-tier pricing, and the
        // grid cell count set by showCurrentMainQuantity feeds the total quantity in
        // showGoodsInfo.
        setGroupBeanNum(bean);

        showCurrentMainQuantity();
        showGoodsInfo(bean);

        showCurrentProperty(bean);

    }
    @Override
    public void quantityMinus(MixParameterBean bean) {
        // Removes one batch from the option and then updates the same state as quantityPlus, in
        // the same order.
        int num = Integer.parseInt(alibabaBean.getBean().getInfo().getNumPerBatch());
        int selectQ = bean.getSelectQuantity();
        selectQ-=num;
        bean.setSelectQuantity(selectQ);
        setGroupBeanNum(bean);

        showCurrentMainQuantity();
        showGoodsInfo(bean);

        showCurrentProperty(bean);
    }

    /**
     * Sums the counts of all options in the shown list, which all belong to the selected main
     * property, and stores the sum on that grid cell so its badge redraws.
     */
    private void showCurrentMainQuantity() {
        int currentMainNum = 0;
        for(MixParameterBean bean : alibabaAdapter.getData()){
            currentMainNum+=bean.getSelectQuantity();
        }
        if(propertyAdapter!=null){
            propertyAdapter.getPropertyList().get(currentMainPropertyPosition).setSelectedNum(currentMainNum);
            propertyAdapter.notifyItemChanged(currentMainPropertyPosition);
        }
    }

    /**
     * Recomputes the total quantity and price. The total quantity is the sum of the grid cells'
     * counts when a main property is selected, and otherwise the sum of the group beans' counts.
     */
    private void showGoodsInfo(MixParameterBean bean) {

        int goodsQuantity = 0;

        if(propertyAdapter!=null && currentSelectedMainPropertyBean!=null){
            List<BuyForMeGoodsPropertyBean> list = propertyAdapter.getPropertyList();
            for(BuyForMeGoodsPropertyBean propertyBean : list){
                goodsQuantity+=propertyBean.getSelectedNum();
            }
        }else {
            List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
            for(BuyForMeGoodsPropertyGroupBean groupBean : propertyGroupList){
                int num = groupBean.getSelectedQuantity();
                goodsQuantity+=num;
            }
        }
        tvTotalQuantity.setText(String.valueOf(goodsQuantity));


        List<BuyForMeGoodsDetailBean.PriceMapAppBean> priceMapAppBeenList = alibabaBean.getPriceMapApp();

        // With several tiers, the last tier in the list whose amount the total reaches sets the
        // unit price and minimum, and that price is pushed to the option adapter. Example: tiers
        // of 2 at 10.00 and 10 at 8.50 with 12 selected end at 8.50 with a minimum of 10, and the
        // total is 12 times the formatted unit price. Below every tier the minimum is the first
        // tier's amount and the unit price is left unchanged.
        if(priceMapAppBeenList.size()>1){
            minAmount = priceMapAppBeenList.get(0).getAmount();
            for(BuyForMeGoodsDetailBean.PriceMapAppBean appBean : priceMapAppBeenList){
                if(goodsQuantity>=appBean.getAmount()){

                    try {
                        goodsPerPrice = Double.parseDouble(appBean.getPrice());
                        String str = StringUtils.parseMMString(StringUtils.parseDouble(appBean.getPrice(), 2));
                        tvGoodsPrice.setText("Ks "+str);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    alibabaAdapter.setPerPrice(String.valueOf(goodsPerPrice));
                    minAmount = appBean.getAmount();
                }
            }

            goodsTotalPrice=0d;
            goodsTotalPrice= goodsQuantity*Double.parseDouble(StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(goodsPerPrice), 2)));
            // The total is shown as Java's default text for a double, such as "102.0", not with
            // the formatting applied to unit prices.
            tvTotalPrice.setText("Ks "+goodsTotalPrice);
        }else {
            goodsTotalPrice=0d;
            List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
            for(BuyForMeGoodsPropertyGroupBean groupBean : propertyGroupList){

                int quantity = groupBean.getSelectedQuantity();
                if(quantity>0){
                    goodsPerPrice = 0d;
                    try {
                        goodsPerPrice = Double.parseDouble(groupBean.getPrice());
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    goodsTotalPrice+=Double.parseDouble(StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(goodsPerPrice), 2)))*quantity;
                }

            }
            tvTotalPrice.setText("Ks "+goodsTotalPrice);
            String price = StringUtils.parseMMString(StringUtils.parseDouble(bean.getPrice(), 2));
            tvGoodsPrice.setText("Ks "+price);

        }
    }


    /**
     * Replaces everything after the last ';' with the tapped option's name, so "Red;" becomes
     * "Red;XL" and a later tap on L gives "Red;L". If the label has no ';', the whole label is
     * replaced.
     */
    private void showCurrentProperty(MixParameterBean bean) {
        int index = stringBuffer.lastIndexOf(";");
        int start=index+1;
        int end=stringBuffer.length();

        stringBuffer.replace(start, end, bean.getName());
        tvProperty.setText(stringBuffer);

    }

    /**
     * Copies the option's new count onto each group bean whose properties text contains both the
     * selected main property's group code and the option's group code, or only the option's code
     * when no main property is selected. The test is substring containment, so a code that appears
     * inside a longer code also matches.
     */
    private void setGroupBeanNum(MixParameterBean bean) {
        List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
        for(BuyForMeGoodsPropertyGroupBean groupBean : propertyGroupList){
            if(currentSelectedMainPropertyBean!=null){
                if(groupBean.getProperties().contains(currentSelectedMainPropertyBean.getGroupCode()) && groupBean.getProperties().contains(bean.getGroupCode())){
                    groupBean.setSelectedQuantity(bean.getSelectQuantity());
                }
            }else {
                if(groupBean.getProperties().contains(bean.getGroupCode())){
                    groupBean.setSelectedQuantity(bean.getSelectQuantity());
                }
            }
        }
    }

    /**
     * Rejects a total below minAmount with a toast. Otherwise each group bean with a positive
     * count becomes one item entry keyed by its SKU id, carrying its count, the shared unit price
     * and its properties text as the colour, and the whole map goes into the cart bean as a JSON
     * string.
     */
    private void addToCart(){
        int goodsQuantity = Integer.parseInt(tvTotalQuantity.getText().toString());
        if(goodsQuantity<minAmount){
            showToast(getString(R.string.min_num_limit));
            return;
        }
        List<BuyForMeGoodsPropertyGroupBean> list = new ArrayList<>();
        List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
        for(BuyForMeGoodsPropertyGroupBean groupBean : propertyGroupList) {
            if (groupBean.getSelectedQuantity() > 0) {
                list.add(groupBean);
            }
        }
        JSONObject itemJson = new JSONObject();
        for(final BuyForMeGoodsPropertyGroupBean groupBean:list){
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("size","");
                jsonObject.put("number",String.valueOf(groupBean.getSelectedQuantity()));
                jsonObject.put("price",String.valueOf(goodsPerPrice));
                jsonObject.put("color", groupBean.getProperties());
                itemJson.put(groupBean.getSku_id(),jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Most fields come from the goods info. The quantity is the shown total, the remark and
        // care flag come from the form, and cartId is "0" for a new selection or the edited
        // entry's id.
        BuyForMeGoodsDetailBean bean = alibabaBean.getBean();
        BuyForMeAddToCartBean cartBean = new BuyForMeAddToCartBean();

        cartBean.setTitle(bean.getInfo().getTitle());
        cartBean.setPic(bean.getInfo().getPic_url());
        cartBean.setProperty_key("");
        cartBean.setColor("");

        cartBean.setCid(bean.getInfo().getCid());
        cartBean.setNum_iid(bean.getInfo().getIid());
        cartBean.setBiz(bean.getInfo().getNick());
        cartBean.setGoodsName_trans(bean.getInfo().getTitleEn());
        cartBean.setNumber(String.valueOf(goodsQuantity));
        cartBean.setUrl(bean.getInfo().getDetail_url());
        cartBean.setRemak(bfmGoodsChooseRemarkEt.getText().toString());
        cartBean.setSgcarefee(bfmGoodsSgcareChooseSwitch.isChecked()?"1":"0");
        cartBean.setBargain("0.0");
        cartBean.setPrice(String.valueOf(goodsPerPrice));
        // Float.parseFloat throws if the express fee text is not a number, which ends this click
        // handler before the request is sent.
        cartBean.setLogistics(String.valueOf(Float.parseFloat(bean.getInfo().getExpress_fee())));
        cartBean.setExpress(alibabaBean.getExpressFee());
        cartBean.setShipping("0");
        cartBean.setCartid(cartId);
        cartBean.setShopType(String.valueOf(bean.getShopType()));
        cartBean.setGoodsid(bean.getGoodsid());
        cartBean.setItem(itemJson.toString());
        cartBean.setMinAmount(String.valueOf(minAmount));
        // The progress dialog is shown after the request is sent; the response arrives in
        // onRequestConnSuccess or onRequestDataError.
        ShoppingRequest.addToCart(mContext, this, cartBean, IDEN_ADD_TO_CART);
        onShowProgressDialog();
    }

    /**
     * Works like addToCart for goods without sub options. A single item entry under key "0"
     * carries the counter total and the unit price, with an empty colour and size.
     */
    private void nonePropertyAddToCart(){
        int goodsQuantity = Integer.parseInt(tvTotalQuantity.getText().toString());
        if(goodsQuantity<minAmount){
            showToast(getString(R.string.min_num_limit));
            return;
        }
        JSONObject itemJson = new JSONObject();
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("size","");
            jsonObject.put("number",String.valueOf(goodsQuantity));
            jsonObject.put("price",String.valueOf(goodsPerPrice));
            jsonObject.put("color", "");
            itemJson.put("0",jsonObject);
        }catch (Exception e){
            e.getStackTrace();
        }

        BuyForMeGoodsDetailBean bean = alibabaBean.getBean();
        BuyForMeAddToCartBean cartBean = new BuyForMeAddToCartBean();

        cartBean.setTitle(bean.getInfo().getTitle());
        cartBean.setPic(bean.getInfo().getPic_url());
        cartBean.setProperty_key("");
        cartBean.setColor("");

        cartBean.setCid(bean.getInfo().getCid());
        cartBean.setNum_iid(bean.getInfo().getIid());
        cartBean.setBiz(bean.getInfo().getNick());
        cartBean.setGoodsName_trans(bean.getInfo().getTitleEn());
        cartBean.setNumber(String.valueOf(goodsQuantity));
        cartBean.setUrl(bean.getInfo().getDetail_url());
        cartBean.setRemak(bfmGoodsChooseRemarkEt.getText().toString());
        cartBean.setSgcarefee(bfmGoodsSgcareChooseSwitch.isChecked()?"1":"0");
        cartBean.setBargain("0.0");
        cartBean.setPrice(String.valueOf(goodsPerPrice));
        cartBean.setLogistics(String.valueOf(Float.parseFloat(bean.getInfo().getExpress_fee())));
        cartBean.setExpress(alibabaBean.getExpressFee());
        cartBean.setShipping("0");
        cartBean.setCartid(cartId);
        cartBean.setShopType(String.valueOf(bean.getShopType()));
        cartBean.setGoodsid(bean.getGoodsid());
        cartBean.setItem(itemJson.toString());
        cartBean.setMinAmount(String.valueOf(minAmount));
        ShoppingRequest.addToCart(mContext, this, cartBean, IDEN_ADD_TO_CART);
        onShowProgressDialog();
    }

    /**
     * For both requests, an error shows the "message" text from the response.
     */
    @Override
    public void onRequestDataError(JSONObject jsonObject, int iden) {
        super.onRequestDataError(jsonObject, iden);
        switch (iden){
            case IDEN_ADD_TO_CART:
                T.showShort(mContext, jsonObject.getString("message"));
                break;
            case IDEN_CART_DETAIL:
                T.showShort(mContext, jsonObject.getString("message"));
                break;
        }

    }

    /**
     * A successful add closes the screen. The cart-detail response is rebuilt into the same kind
     * of bean an intent would carry and then shown.
     */
    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int iden) {
        super.onRequestConnSuccess(jsonObject, iden);
        switch (iden){
            case IDEN_ADD_TO_CART:
                onBackPressed();
                break;
            case IDEN_CART_DETAIL:
                try{
                    try {
                        // The rate is stored in a shared static field, and a missing rate is
                        // ignored.
                        ParserParams.RATE = jsonObject.getString("rate");
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    JSONObject dataObject = (JSONObject) jsonObject.get("data");
                    String shopType = "";
                    try{
                        shopType=dataObject.getJSONObject("cartinfo").getJSONObject("data").getString("shopType");
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                    // Cart entries for this item, each holding a count and a colour text that
                    // names its combination.
                    List<AlibabaCartInfoBean> cartInfoList = JSONTools.getPersons(dataObject.getString("alibabacartinfo"), AlibabaCartInfoBean.class);
                    String goodsInfo = dataObject.getString("goodsinfo");
                    BuyForMeGoodsDetailBean bean = BuyForMeParser.parserAlibabaCartDetailBean(mContext, goodsInfo);
                    bean.setShopType(Integer.parseInt(shopType));
                    Map<String, List<BuyForMeGoodsPropertyBean>> propertyMap = new HashMap<>();
                    Map<String, List<MixParameterBean>> mixMap = new HashMap<>();
                    List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = new ArrayList<>();

                    if(bean!=null && bean.getInfo()!=null){
                        // The property map is parsed only from non-empty text other than "[]".
                        if (!(bean.getInfo().getParameter()==null) && !(bean.getInfo().getParameter().isEmpty()) && !(bean.getInfo().getParameter().equals("[]"))){
                            propertyMap = BuyForMeParser.parseGoodsPropertyBean(mContext, JSON.parseObject(bean.getInfo().getParameter()));
                        }

                        // Goods with empty parameter text keep their options as a flat list on the
                        // info bean, which notifyAlibabaAdapter uses when the map is empty.
                        // Otherwise the mix parameter JSON is parsed into the map keyed by main
                        // property.
                        if(TextUtils.isEmpty(bean.getInfo().getParameter())){
                            if(!TextUtils.isEmpty(bean.getInfo().getMixParameter())){
                                List<MixParameterBean> list = BuyForMeParser.parserGoodsDetailMixParameter(bean.getInfo().getMixParameter());
                                bean.getInfo().setParameterBeanList(list);
                            }
                        }else {

                            mixMap = BuyForMeParser.parseGoodsMixParameter(mContext, JSON.parseObject(bean.getInfo().getMixParameter()));
                            int i=mixMap.size();
                        }

                        // The group list is parsed under the same non-empty, not-"[]" rule; a
                        // parse failure leaves it empty.
                        if (!(bean.getGoodsGroup()==null) && !(bean.getGoodsGroup().isEmpty()) && !(bean.getGoodsGroup().equals("[]"))){
                            try {
                                propertyGroupList = BuyForMeParser.parseGoodsPropertyGroupList(mContext,JSON.parseObject(bean.getGoodsGroup()));

                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }
                    }else {
                        T.showShort(mContext, getStringRes(R.string.bfm_no_goods_tip));
                        onBackPressed();
                    }

                    // The rebuilt bean receives the prices, title, picture and fee along with the
                    // three parsed structures.
                    BFMAlibabaBean tb = new BFMAlibabaBean();
                    tb.setBean(bean);
                    tb.setPriceMapApp(bean.getPriceMapApp());
                    tb.setGoodsTitle(bean.getTitle());
                    tb.setGoodsDefaultPic(bean.getInfo().getPic_url());
                    tb.setExpressFee(bean.getInfo().getExpress_fee());
                    tb.setPropertyMap(propertyMap);
                    tb.setMixParameterMap(mixMap);
                    tb.setPropertyGroupList(propertyGroupList);
                    alibabaBean = tb;
                    // prepareDataFilling must come first so initCartGoodsInfo can set counts on
                    // the main properties, and both must run before dataFilling so the adapters
                    // are built with the restored counts.
                    prepareDataFilling();
                    initCartGoodsInfo(cartInfoList);
                    dataFilling();

                }catch (Exception e){
                    e.getStackTrace();
                }
                break;
        }

    }


    /**
     * Restores the saved counts. The cart total selects the price tier and minimum, and then each
     * main property's options and the group beans receive their saved numbers.
     */
    private void initCartGoodsInfo(List<AlibabaCartInfoBean> cartInfoList) {

        int goodsQuantity = 0;
        for(AlibabaCartInfoBean cartInfoBean : cartInfoList){

            int num = cartInfoBean.getData().getNumber();
            goodsQuantity+=num;
        }
        tvTotalQuantity.setText(String.valueOf(goodsQuantity));
        List<BuyForMeGoodsDetailBean.PriceMapAppBean> priceMapAppBeenList = alibabaBean.getPriceMapApp();
        minAmount = priceMapAppBeenList.get(0).getAmount();
        for(BuyForMeGoodsDetailBean.PriceMapAppBean appBean : priceMapAppBeenList){
            // A tier applies when the cart quantity reaches its amount, and the last such tier in
            // list order sets the price and minAmount.
            if(goodsQuantity>=appBean.getAmount()){

                try {
                    goodsPerPrice = Double.parseDouble(appBean.getPrice());
                    String str = StringUtils.parseMMString(StringUtils.parseDouble(appBean.getPrice(), 2));
                    tvGoodsPrice.setText("Ks "+str);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                minAmount = appBean.getAmount();
            }
        }

        try{
            // The total is the formatted unit price times the cart quantity. Example: 6 units at
            // 8.50 give 6 × 8.50.
            double total = Double.parseDouble(StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(goodsPerPrice), 2)))*goodsQuantity;
            tvTotalPrice.setText("Ks "+total);
        }catch (Exception e){
            e.getStackTrace();
        }

        // For each main property, cart entries whose colour text contains its group code are
        // matched to that property's options by their group codes. Each matching option gets the
        // entry's count, and the grid cell gets the sum. Example: with codes A, B and C, entries
        // containing A and B with 3 and A and C with 2 give cell A a count of 5.
        for(BuyForMeGoodsPropertyBean bean : mainPropertyList){
            int sum = 0;
            for(AlibabaCartInfoBean cartInfoBean : cartInfoList){
                if(cartInfoBean.getData().getColor().contains(bean.getGroupCode())){
                    List<MixParameterBean> list = alibabaBean.getMixParameterMap().get(bean.getGroupCode());
                    for(MixParameterBean parameterBean : list){
                        if(cartInfoBean.getData().getColor().contains(parameterBean.getGroupCode())){
                            parameterBean.setSelectQuantity(cartInfoBean.getData().getNumber());
                            sum+=cartInfoBean.getData().getNumber();
                        }
                    }
                }
            }
            bean.setSelectedNum(sum);
        }

        // Group beans are matched by exact equality between the colour text and their properties
        // text, unlike the substring test used above.
        for(AlibabaCartInfoBean cartInfoBean : cartInfoList) {
            List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = alibabaBean.getPropertyGroupList();
            for(BuyForMeGoodsPropertyGroupBean groupBean:propertyGroupList){
                if(cartInfoBean.getData().getColor().equals(groupBean.getProperties())){
                    groupBean.setSelectedQuantity(cartInfoBean.getData().getNumber());
                }
            }
        }

        if(currentSelectedMainPropertyBean!=null&&mainPropertyList!=null){

        }else {
            int i=data.size();

        }
    }


    /**
     * Shows the single counter's quantity and applies the same tier rule as elsewhere. Example:
     * with tiers of 1 at 9.00 and 5 at 8.00, a quantity of 5 ends at 8.00 each with a minimum of
     * 5, and the total is 5 times that formatted price.
     */
    private void noneProperty(int quantity){

        tvTotalQuantity.setText(String.valueOf(quantity));
        List<BuyForMeGoodsDetailBean.PriceMapAppBean> priceMapAppBeenList = alibabaBean.getPriceMapApp();
        // Starting from the first tier's amount means a quantity below every tier still reports
        // the lowest minimum.
        minAmount = priceMapAppBeenList.get(0).getAmount();
        for(BuyForMeGoodsDetailBean.PriceMapAppBean appBean : priceMapAppBeenList){
            if(quantity>=appBean.getAmount()){

                try {
                    goodsPerPrice = Double.parseDouble(appBean.getPrice());
                    String str = StringUtils.parseMMString(StringUtils.parseDouble(appBean.getPrice(), 2));
                    tvGoodsPrice.setText("Ks "+str);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                minAmount = appBean.getAmount();
            }
        }
        double total = Double.parseDouble(StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(goodsPerPrice), 2)))*quantity;
        tvTotalPrice.setText("Ks "+total);

    }


}
