/*
 * Lets a shopper choose the variant, quantity, prices, care option and remark for one item and
 * send it to the cart through ShoppingRequest.addToCart. It has two entry paths: a new item
 * arrives as serialized Intent extras and is shown at once. A cart edit (EXTRA_IS_UPDATE) first
 * fetches the cart line, requests a translation of its texts, and only then builds the choice rows
 * and refills the form. The main shared state is selMap, propertyList and flList. selMap maps
 * property type to chosen group code, with "" meaning unchosen. propertyList and flList share one
 * index per property type. The price and express EditTexts feed currentPrice, currentExpress and
 * amount, and every total shown is currentPrice * amount + currentExpress.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rey.material.widget.Switch;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;
import mm.com.sgshop.app.model.buyforme.GoodsDetailPreferentialBean;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.GoodsPropertyHashMap;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.StatusBarCompat2;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

/**
 * Network replies come back through the BaseActivity callbacks onRequestConnSuccess and
 * onRequestDataError, told apart by the IDEN_ constant passed to each ShoppingRequest call.
 */
public class BuyForMeColorSizeActivity extends BaseActivity {

    private ImageView goodsIv, priceTipIv, expressTipIv, shippingTipIv, shippingMethodIv, shippingMethodEntranceIv, sgCareIv, sgCareTipIv, mallIv;
    private EditText noTitleEt, remarkEt, priceEt, expressEt;
    private TextView titleTv, priceTv, expressTv, totalPriceTv, shippingMethodTv, amountPludTv, amountTv, amountMinusTv, addUpdateTv,
            priceUnitTv, priceEqualTv, expressUnitTv, expressEqualTv;
    private RelativeLayout subBtn, shipSelRl;
    private String count = "4";
    /**
     * One TagFlowLayout per property type, appended by initChooseLl in the same order as
     * propertyList, so index i in both lists refers to the same type; initLastSelect depends on
     * that alignment.
     */
    private List<TagFlowLayout> flList = new ArrayList<>();
    private LinearLayout chooseLl, showShippingMethodLl;
    private ScrollView sv;
    /**
     * Stays empty for a new item; in update mode it holds the cart line id from the Intent and is
     * sent back through setCartid.
     */
    private String cartid = "";
    /**
     * isUpdate picks the onCreate path and also decides whether addToCart takes shopType and
     * goodsid from the cart bean or from the goods detail bean.
     */
    private boolean isUpdate = false, isEn = false;


    /**
     * The three serializable extras below are GoodsPropertyHashMap wrappers read with getMap,
     * getGroupList and getBeanInfo; when EXTRA_IS_UPDATE is false onCreate dereferences all three
     * with no null check, so the caller must supply them.
     */
    public static final String EXTRA_PRO_MAP = "pro_map";

    public static final String EXTRA_PRO_GROUP = "pro_group";

    public static final String EXTRA_GOODES_DETAIL = "goods_detail";

    public static final String EXTRA_IS_UPDATE = "is_update";

    public static final String EXTRA_CART_ID = "cart_id";

    public static final String EXTRA_IS_EN = "is_en";

    /**
     * Property type key to the list of values for that type; its key iteration order fixes the
     * order of propertyList, of the translation request and of the names read back in
     * setTraslateData.
     */
    private HashMap<String, List<BuyForMeGoodsPropertyBean>> propertyMap;
    /**
     * One bean per purchasable combination: its properties string holds the group codes of the
     * combination, alongside quantity, price, preferential price and sku_id.
     */
    private List<BuyForMeGoodsPropertyGroupBean> propertyGroupBeanList;
    private List<BuyForMeGoodsPropertyGroupBean> selectBeanList;

    private BuyForMeGoodsDetailBean detailBean;
    private BuyForMeAddToCartBean addToCartBean;

    private TextView tvProperty;
    /**
     * Display label to chosen value name, turned into the "label:value,label:value" text of
     * tvProperty.
     */
    private HashMap<String, String> mMapProperty = new HashMap<>();

    /**
     * Free-text colour and size fields, created only when IsTaobao is not "1"; the non-"1" branch
     * of addToCart reads them.
     */
    private EditText notbColorEt, notbSizeEt;

    /**
     * Both hold converted amounts (entered text divided by ParserParams.RATE) that went through a
     * parseMMString round trip; with currentPrice 2.5, amount 3 and currentExpress 1.2 the total
     * is 2.5 * 3 + 1.2 = 8.7.
     */
    private double currentExpress, currentPrice;

    private String currentPriceStr, currentExpressStr;

    /**
     * Indexed by shipping code minus one, in step with R.array.sfm_ship_method_array, so codes 1
     * to 5 use indices 0 to 4; a larger code would throw ArrayIndexOutOfBoundsException in
     * setDataFromCart.
     */
    private int[] shipArr = new int[]{R.mipmap.express_air_pic, R.mipmap.economy_air_pic, R.mipmap.special_air_pic,
            R.mipmap.sea_shipping_pic, R.mipmap.economy_sea_pic};

    private Switch sgcareSwitch;

    /**
     * Starts at 1; the minus button never takes it below 1.
     */
    private int amount = 1;

    /**
     * Set from the cart's shipping field in setDataFromCart; 0 means no code, and the shipping
     * icon and name are then left untouched.
     */
    private int shipMethodSelect = 1;

    class OnGoodsTypeClick implements TagFlowLayout.OnTagClickListener {

        private TagFlowLayout fl;

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return true;
        }
    }

    /**
     * Read by the GoodsChooseTagAdapter constructor: while true in update mode the constructor
     * preselects tags from the cart's property key. initChooseLl sets it true before each adapter,
     * and each constructor clears it.
     */
    private boolean isInit = true;

    /**
     * Seeded by initChooseLl with "" for every type; price lookup and submit both stop while any
     * value is still "".
     */
    private Map<String, String> selMap = new HashMap<>();
    /**
     * The value lists of propertyMap in key order; index i here is the selPos of the matching
     * OnGoodsTypeSelectListener and the position of its layout in flList.
     */
    private List<List<BuyForMeGoodsPropertyBean>> propertyList = new ArrayList<>();


    /**
     * flag and flag1 stay 0 until the user clicks priceEt or expressEt. While flag is 0, a
     * selection may overwrite priceEt and addToCart sends the stored bargain. Once set to 1, the
     * typed values are kept and sent.
     */
    private int flag = 0, flag1 = 0;

    /**
     * Defaults for a new item; the cart detail reply replaces them with the cart line's own
     * values, and addToCart sends bargain while flag is 0.
     */
    private String bargain = "0.00", express = "0.00", price1 = "0.00";

    /**
     * 商品优惠
     */
    private List<GoodsDetailPreferentialBean> preferentialBeanList = new ArrayList<>();


    /**
     * One listener per property row: records the chosen tag, refreshes tvProperty and every row's
     * enabled state, then updates the price and total once every type has a value.
     */
    class OnGoodsTypeSelectListener implements TagFlowLayout.OnSelectListener {

        private TagFlowLayout fl;
        /**
         * Index of this row in propertyList; in onSelected the lowercase local selpos is the index
         * of the tapped tag within the row.
         */
        private int selPos = 0;

        public OnGoodsTypeSelectListener(TagFlowLayout _fl, int _pos) {
            fl = _fl;
            selPos = _pos;
        }

        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            // Only the first index of the set is used. The chosen bean gets status 2 and its
            // siblings status 1, which is what setSelectPropertyPrice later scans for. An empty
            // set leaves the statuses as they were.
            if (null != selectPosSet && selectPosSet.size() > 0) {
                int selpos = selectPosSet.iterator().next();
                List<BuyForMeGoodsPropertyBean> beanList = propertyList.get(selPos);
                for (int i = 0; i < beanList.size(); i++) {
                    BuyForMeGoodsPropertyBean bean = beanList.get(i);
                    if (i == selpos)
                        bean.setSelectStatus(2);
                    else
                        bean.setSelectStatus(1);
                }
            }
            // The row's label comes from its first tag, preferring the English type name when one
            // is set.
            String title = "";
            if (fl.getAdapter().getCount() > 0) {
                BuyForMeGoodsPropertyBean gBean = (BuyForMeGoodsPropertyBean) fl.getAdapter().getItem(0);
                title = TextUtils.isEmpty(gBean.getTypenameEn()) ? gBean.getTypename() : gBean.getTypenameEn();
                mMapProperty.remove(gBean.getTypename());
            }
            // Selposition feeds the adapter's setSelected so the tag redraws as checked; selMap
            // records the tag's group code under its type.
            if (null != selectPosSet && selectPosSet.size() > 0) {
                ((GoodsChooseTagAdapter) (fl.getAdapter())).Selposition = selectPosSet.iterator().next();
                selMap.put(propertyList.get(selPos).get(selectPosSet.iterator().next()).getType(),
                        propertyList.get(selPos).get(selectPosSet.iterator().next()).getGroupCode());
                BuyForMeGoodsPropertyBean gBean = (BuyForMeGoodsPropertyBean) fl.getAdapter().getItem(selectPosSet.iterator().next());
                String value = TextUtils.isEmpty(gBean.getNameEn()) ? gBean.getName() : gBean.getNameEn();

                mMapProperty.put(title, value);
            } else {
                ((GoodsChooseTagAdapter) (fl.getAdapter())).Selposition = -1;
                selMap.put(propertyList.get(selPos).get(0).getType(), "");
                mMapProperty.remove(title);
            }

            // For example {Color=Red, Size=M} becomes "Color:Red,Size:M,", and the substring up to
            // the last comma drops the trailing one; pair order follows HashMap iteration.
            if (mMapProperty != null && !mMapProperty.isEmpty()) {
                Set<String> keys = mMapProperty.keySet();
                StringBuilder sb = new StringBuilder();
                for (String key : keys) {
                    sb.append(key + ":" + mMapProperty.get(key) + ",");
                }
                tvProperty.setText(sb.substring(0, sb.lastIndexOf(",")));
            } else {
                tvProperty.setText("");
            }
            // Redrawing every row re-runs getView against the new selMap, so values with no
            // stocked combination are greyed out across all rows.
            for (TagFlowLayout fl_ : flList)
                fl_.getAdapter().notifyDataChanged();
            //选择价格
            for (String key : selMap.keySet()) {
                // Returns before any price work while any type is still unchosen, so price and
                // total keep their previous values.
                if (selMap.get(key).isEmpty())
                    return;
            }
            // Returns the first combination whose properties contain every selected code, or null
            // when none does, in which case price and total are left alone.
            BuyForMeGoodsPropertyGroupBean gBean = getSelectPropertyKey();
            if (gBean != null) {
                String priceStr;
                // A non-empty preferential price takes priority over the list price.
                if (gBean.getPreferential().isEmpty()) {
                    priceStr = gBean.getPrice();
                } else {
                    priceStr = gBean.getPreferential();
                }

                // Only integer or decimal strings are used. With flag 0 the combination price is
                // written into priceEt; with flag 1 priceEt is set to its own text, keeping the
                // user's figure. Either setText also fires priceEt's TextWatcher synchronously.
                if (!priceStr.isEmpty() && (StringUtils.isInteger(priceStr) || StringUtils.IsDecimal(priceStr))) {
                    if (flag == 0) {
                        priceEt.setText(priceStr);
                    } else {
                        priceEt.setText(priceEt.getText().toString());
                    }

                    price1 = priceStr;
                    // Converted from priceEt's text rather than priceStr, so a price the user
                    // typed is the one divided by ParserParams.RATE.
                    currentPrice = StringUtils.parseDouble(Double.parseDouble(priceEt.getText().toString()) / Double.parseDouble(ParserParams.RATE), 2);
                    currentPriceStr = StringUtils.parseMMString(currentPrice);
                    currentPrice = Double.parseDouble(currentPriceStr);
                    priceTv.setText(currentPriceStr);
                } else {
                    // A blank or non-numeric combination price shows 0 and zeroes currentPrice, so
                    // the total below becomes currentExpress alone.
                    priceTv.setText("0");
                    currentPrice = 0;
                }
                // Uses the current amount and express; for a price of 4.0, amount 2 and express
                // 1.5 the total is 9.5.
                String totalPriceStr = StringUtils.parseMMString(currentPrice * amount + currentExpress);
                totalPriceTv.setText(totalPriceStr);
            }

            // This runs after the block above. While flag is 0, any price setSelectPropertyPrice
            // finds replaces the one just written to priceEt.
            try {
                // throws when nothing is selected, which skips the price update
                int selPos = selectPosSet.iterator().next();
                if (flag == 0)
                    setSelectPropertyPrice();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Request identifiers; each reply callback switches on them to know which call it answers.
     */
    private static final int IDEN_ADD_TO_CART = 100;

    private static final int IDEN_CART_DETAIL = 101;

    private static final int IDEN_GOODS_TRANSLATE = 102;

    /**
     * Last element of the translation reply; when non-empty, setDataFromCart shows it as the
     * property text instead of parsing the cart's colour string.
     */
    private String translateProperty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_color_size);
        // initView must run before bindListener, because the listeners are attached to the views
        // it looks up.
        initView();
        bindListener();
        isUpdate = getIntent().getBooleanExtra(EXTRA_IS_UPDATE, false);
        isEn = GoodsDetailActivity.isTranslate;
        // Update mode hides the form and shows a progress dialog until the cart detail reply makes
        // sv visible again.
        if (isUpdate) {
            addUpdateTv.setText(getStringRes(R.string.update_cart_text));
            cartid = getIntent().getStringExtra(EXTRA_CART_ID);
            onShowProgressDialog();
            sv.setVisibility(View.GONE);
            ShoppingRequest.requestCartsDetailInfo(mContext, this, cartid, "", "", IDEN_CART_DETAIL);
        } else {
            // getExtras() and the casts are not guarded, so a missing extra or a different
            // Serializable type makes onCreate throw.
            GoodsPropertyHashMap map = (GoodsPropertyHashMap) getIntent().getExtras().getSerializable(EXTRA_PRO_MAP);
            propertyMap = map.getMap();
            GoodsPropertyHashMap groupMap = (GoodsPropertyHashMap) getIntent().getExtras().getSerializable(EXTRA_PRO_GROUP);
            propertyGroupBeanList = groupMap.getGroupList();
            GoodsPropertyHashMap goodsMap = (GoodsPropertyHashMap) getIntent().getExtras().getSerializable(EXTRA_GOODES_DETAIL);
            detailBean = goodsMap.getBeanInfo();
            // The discount list is filled before the rows are built, so any selection that reaches
            // setSelectPropertyPrice already sees it.
            showGoodsPreferentialBean(detailBean.getPreferential());
            initChooseLl();
            setData();
        }
    }

    /**
     * Fills the form for a new item from detailBean. Setting priceEt and expressEt fires their
     * TextWatchers, which derive currentPrice and currentExpress from the entered text. The lines
     * after each setText then overwrite those values with the detail's already converted sgprice
     * and express_sgfee.
     */
    private void setData() {
        if (detailBean != null) {
            if (detailBean.getInfo() != null) {
                if (detailBean.getIsmall() == 2) {
                    shipSelRl.setVisibility(View.GONE);
                } else {
                    shipSelRl.setVisibility(View.GONE);
                }

                // Shop type 5 hides the editable price and express fields with their unit and
                // equals labels, and shows mallIv instead.
                if (detailBean.getShopType() == 5) {
                    priceEt.setVisibility(View.GONE);
                    expressEt.setVisibility(View.GONE);
                    expressEqualTv.setVisibility(View.GONE);
                    expressUnitTv.setVisibility(View.GONE);
                    priceUnitTv.setVisibility(View.GONE);
                    priceEqualTv.setVisibility(View.GONE);
                    mallIv.setVisibility(View.VISIBLE);
                }
                // The English title wins when present; otherwise the original title is shown.
                String title = detailBean.getInfo().getTitleEn();
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(detailBean.getInfo().getTitle());
                } else {
                    titleTv.setText(title);
                }

                // IsTaobao "1" uses pic_url, any other value uses imagePhoto; Picasso is only
                // called when the chosen URL string is non-empty.
                if (detailBean.getIsTaobao().equals("1")) {
                    if (!detailBean.getInfo().getPic_url().isEmpty())
                        Picasso.with(mContext).
                                load(detailBean.getInfo().getPic_url()).
                                into(goodsIv);
                } else {
                    if (!detailBean.getInfo().getImagePhoto().isEmpty())
                        Picasso.with(mContext).
                                load(detailBean.getInfo().getImagePhoto()).
                                into(goodsIv);
                }
                // An empty price becomes "0" so that price1 and the TextWatcher's parse always see
                // a number.
                if (!detailBean.getInfo().getPrice().isEmpty()) {
                    priceEt.setText(detailBean.getInfo().getPrice());
                } else {
                    priceEt.setText("0");
                }
                price1 = priceEt.getText().toString();
                // Double.parseDouble throws NumberFormatException if sgprice or express_sgfee is
                // empty or non-numeric, since neither is checked here.
                currentPrice = Double.parseDouble(detailBean.getInfo().getSgprice());
                expressEt.setText(detailBean.getInfo().getExpress_fee());


                currentExpress = Double.parseDouble(detailBean.getInfo().getExpress_sgfee());
                currentPriceStr = StringUtils.parseMMString(currentPrice);
                currentPrice = Double.parseDouble(currentPriceStr);
                priceTv.setText(currentPriceStr);
                currentExpressStr = StringUtils.parseMMString(currentExpress);
                currentExpress = Double.parseDouble(currentExpressStr);
                expressTv.setText(currentExpressStr);//快递
                // Sums the raw sgprice and express_sgfee with amount still at its initial 1; for
                // 12.5 and 3 the label shows 15.5 after parseMMString.
                String totalStr = StringUtils.parseMMString(Double.parseDouble(detailBean.getInfo().getSgprice()) + Double.parseDouble(detailBean.getInfo().getExpress_sgfee()));
                totalPriceTv.setText(totalStr);
            }
        }
    }

    /**
     * Refills the form from the cart line in update mode. It covers price, express, total,
     * quantity, remark, care switch, shipping method and the property text. The setText calls fire
     * the TextWatchers first, and the explicit values written after them are what remain on
     * screen.
     */
    private void setDataFromCart() {
        if (addToCartBean != null) {
            if (addToCartBean.getShopType().equals("5")) {
                priceEt.setVisibility(View.GONE);
                expressEt.setVisibility(View.GONE);
                expressEqualTv.setVisibility(View.GONE);
                expressUnitTv.setVisibility(View.GONE);
                priceUnitTv.setVisibility(View.GONE);
                priceEqualTv.setVisibility(View.GONE);
                mallIv.setVisibility(View.VISIBLE);
            }

            if (addToCartBean.getIsmall().equals("1")) {
                shipSelRl.setVisibility(View.GONE);
            } else {
                shipSelRl.setVisibility(View.GONE);
            }
            if (addToCartBean.getGoodsName_trans().isEmpty()) {
                titleTv.setText(addToCartBean.getTitle());
            } else {
                titleTv.setText(addToCartBean.getGoodsName_trans());
            }
            if (!addToCartBean.getPic().isEmpty()) {
                Picasso.with(mContext).
                        load(addToCartBean.getPic()).
                        into(goodsIv);
            }

            String priceStr = "";
            // A positive bargain wins; "0.00" parses to 0, which is not > 0, so the list price is
            // used instead. An empty bargain also falls back to the price.
            if (!addToCartBean.getBargain().isEmpty() && Double.parseDouble(addToCartBean.getBargain()) > 0) {
                priceStr = addToCartBean.getBargain();
            } else {
                priceStr = addToCartBean.getPrice();
            }
            priceEt.setText(priceStr);
            // The chosen local price divided by ParserParams.RATE, with 2 passed as
            // StringUtils.parseDouble's second argument, becomes the displayed and stored unit
            // price.
            double cartPrice = StringUtils.parseDouble(Double.parseDouble(priceStr) / Double.parseDouble(ParserParams.RATE), 2);
            priceTv.setText(StringUtils.parseMMString(cartPrice));
            currentPrice = StringUtils.parseDouble(cartPrice, 2);
            currentPrice = Double.parseDouble(StringUtils.parseMMString(currentPrice));


            expressEt.setText(addToCartBean.getExpress());

            // An empty cart express counts as 0.0; otherwise it is divided by ParserParams.RATE
            // like the price.
            Double currendTExpress = null;
            if (!addToCartBean.getExpress().isEmpty()) {
                currendTExpress = Double.parseDouble(addToCartBean.getExpress()) / Double.parseDouble(ParserParams.RATE);
            } else {
                currendTExpress = 0.0;

            }
            String totalExpress = StringUtils.parseMMString(StringUtils.parseDouble(currendTExpress, 2));
            expressTv.setText(totalExpress);
            currentExpress = StringUtils.parseDouble(currendTExpress, 2);
            currentExpress = Double.parseDouble(StringUtils.parseMMString(currentExpress));
            // Unit price times the cart's quantity plus express, each part passed through
            // parseDouble with 2; for 2.5, quantity 3 and 1.2 this gives 8.7. It is written after
            // the TextWatcher updates, so this value is the one shown.
            double totatPrice = StringUtils.parseDouble(StringUtils.parseDouble(cartPrice, 2) * Integer.parseInt(addToCartBean.getNumber()) + StringUtils.parseDouble(currendTExpress, 2), 2);

            totalPriceTv.setText(StringUtils.parseMMString(totatPrice));

            amountTv.setText(addToCartBean.getNumber());
            amount = Integer.parseInt(addToCartBean.getNumber());
            remarkEt.setText(addToCartBean.getRemak());
            // The care switch is checked only for a positive sgcarefee; empty or zero leaves it
            // off.
            if (!addToCartBean.getSgcarefee().isEmpty() && Double.parseDouble(addToCartBean.getSgcarefee()) > 0) {
                sgcareSwitch.setChecked(true);
            } else {
                sgcareSwitch.setChecked(false);
            }


            // Shipping code n picks shipArr[n - 1] and the n-th entry of the method names; an
            // empty value gives 0 and skips both.
            if (TextUtils.isEmpty(addToCartBean.getShipping()))
                shipMethodSelect = 0;
            else
                shipMethodSelect = Integer.parseInt(addToCartBean.getShipping());

            if (shipMethodSelect >= 1) {
                shippingMethodIv.setImageResource(shipArr[shipMethodSelect - 1]);
                shippingMethodTv.setText(getResources().getStringArray(R.array.sfm_ship_method_array)[shipMethodSelect - 1]);
            }


            // Without a translation, the cart colour "Color:Red;Size:M;" is split on ";"
            // (String.split drops the trailing empty piece) and each piece on ":". A piece with no
            // colon makes arr[1] throw.
            if (TextUtils.isEmpty(translateProperty)) {
                if (addToCartBean.getColor().isEmpty())
                    tvProperty.setText("");
                else {
                    String[] arrSelect = addToCartBean.getColor().split(";");
                    for (String property : arrSelect) {
                        String[] arr = property.split(":");
                        mMapProperty.put(arr[0], arr[1]);
                    }

                    Set<String> keys = mMapProperty.keySet();
                    StringBuilder sb = new StringBuilder();
                    for (String key : keys) {
                        sb.append(key + ":" + mMapProperty.get(key) + ",");
                    }
                    tvProperty.setText(sb.substring(0, sb.lastIndexOf(",")));
                }
            } else {
                tvProperty.setText(translateProperty);
            }
        }
    }


    @Override
    public void initView() {
        setTitle(true, false, R.string.purchasing_choice_text);
        StatusBarCompat2.setStatusBarColor(BuyForMeColorSizeActivity.this, StatusBarCompat2.COLOR_HEADER);
        sv = (ScrollView) findViewById(R.id.root_sv);
        addUpdateTv = (TextView) findViewById(R.id.cart_update_add_tv);
        mallIv = (ImageView) findViewById(R.id.bfm_choice_mall_pic);
        chooseLl = (LinearLayout) findViewById(R.id.choose_goods_ll);
        shipSelRl = (RelativeLayout) findViewById(R.id.ship_sel_rl);
        priceUnitTv = (TextView) findViewById(R.id.bfm_color_size_price_unit_tv);
        priceEqualTv = (TextView) findViewById(R.id.bfm_color_size_price_equal_tv);
        expressUnitTv = (TextView) findViewById(R.id.bfm_color_size_express_unit_tv);
        expressEqualTv = (TextView) findViewById(R.id.bfm_color_size_express_equal_tv);

        priceEt = (EditText) findViewById(R.id.bfm_color_size_price_et);
        expressEt = (EditText) findViewById(R.id.bfm_color_size_express_et);
        remarkEt = (EditText) findViewById(R.id.bfm_goods_choose_remark_et);

        noTitleEt = (EditText) findViewById(R.id.bfm_choice_goods_notitle_et);
        titleTv = (TextView) findViewById(R.id.bfm_choice_goods_title_tv);

        priceTv = (TextView) findViewById(R.id.bfm_goods_choose_sgprice_tv);
        expressTv = (TextView) findViewById(R.id.bfm_goods_choose_chnexpress_tv);
        totalPriceTv = (TextView) findViewById(R.id.bfm_goods_choose_total_tv);
        shippingMethodTv = (TextView) findViewById(R.id.bfm_goods_choose_shipmethod_tv);

        amountPludTv = (TextView) findViewById(R.id.bfm_color_size_amount_plus_tv);
        amountTv = (TextView) findViewById(R.id.bfm_color_size_amount_tv);
        amountMinusTv = (TextView) findViewById(R.id.bfm_color_size_amount_minus_tv);

        goodsIv = (ImageView) findViewById(R.id.bfm_choice_goods_pic);
        priceTipIv = (ImageView) findViewById(R.id.bfm_color_size_price_tip_iv);
        expressTipIv = (ImageView) findViewById(R.id.bfm_color_size_express_tip_iv);
        shippingTipIv = (ImageView) findViewById(R.id.bfm_goods_choose_shipmethod_tip_iv);
        shippingMethodIv = (ImageView) findViewById(R.id.bfm_goods_choose_shipmethod_iv);
        shippingMethodEntranceIv = (ImageView) findViewById(R.id.bfm_goods_choose_shipmethod_show_iv);
        sgCareIv = (ImageView) findViewById(R.id.bfm_goods_sgcare_choose_iv);
        sgCareTipIv = (ImageView) findViewById(R.id.bfm_goods_sgcare_tip_choose_iv);
        sgcareSwitch = (Switch) findViewById(R.id.bfm_goods_sgcare_choose_switch);

        showShippingMethodLl = (LinearLayout) findViewById(R.id.bfm_goods_choose_shipmethod_show_ll);

        subBtn = (RelativeLayout) findViewById(R.id.bfm_goods_choose_submit_btn);

        tvProperty = (TextView) findViewById(R.id.tv_property);

        // Focus is forced on touch, and returning false lets the EditText's own touch and click
        // handling still run.
        priceEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                priceEt.setFocusable(true);
                priceEt.setFocusableInTouchMode(true);
                priceEt.requestFocus();
                priceEt.requestFocusFromTouch();
                return false;
            }
        });
        expressEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                expressEt.setFocusable(true);
                expressEt.setFocusableInTouchMode(true);
                expressEt.requestFocus();
                expressEt.requestFocusFromTouch();
                return false;
            }
        });
        // Marks the price as edited by the user. From then on selections keep priceEt as typed,
        // and addToCart sends priceEt as the bargain.
        priceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;


            }
        });
        // The same for express: addToCart then sends the typed express instead of the detail's
        // express_fee.
        expressEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag1 = 1;
            }
        });
    }


    /**
     * Builds a BuyForMeAddToCartBean from the form and sends it. A missing title is taken from
     * noTitleEt, and the request is skipped with a toast if that is empty too. IsTaobao "1" items
     * send the selected combination's property key and its readable names. Other items send a
     * "Color:x;Size:y;" string, e.g. colour "Red" with an empty size gives "Color:Red;".
     */
    private void addToCart() {
        BuyForMeAddToCartBean params = new BuyForMeAddToCartBean();

        if (TextUtils.isEmpty(detailBean.getInfo().getTitle())) {
            String title = noTitleEt.getText().toString();
            if (TextUtils.isEmpty(title)) {
                T.showShort(mContext, getString(R.string.create_enquiry_title_tips));
                return;
            }

            params.setTitle(title);
        } else {
            params.setTitle(detailBean.getInfo().getTitle());
        }

        if (detailBean.getIsTaobao().equals("1")) {
            params.setPic(detailBean.getInfo().getPic_url());
            if (propertyList != null && propertyList.size() > 0) {
                // Relies on the submit button's check that every type has a value, so a
                // combination matching the selection can be found.
                String property = getSelectPropertyKey().getProperties();
                params.setProperty_key(property);
                String pro = getGoodsTypeName(property);
                params.setColor(pro);
            }
            params.setCid(detailBean.getInfo().getCid());
            params.setNum_iid(detailBean.getInfo().getNum_iid());
            params.setBiz(detailBean.getInfo().getNick());
        } else {
            params.setPic(detailBean.getInfo().getImagePhoto());
            String pro = "";
            if (!notbColorEt.getText().toString().isEmpty()) {
                pro = "Color:" + notbColorEt.getText().toString() + ";";
            }

            if (!notbSizeEt.getText().toString().isEmpty()) {
                pro = pro + "Size:" + notbSizeEt.getText().toString() + ";";
            }

            params.setColor(pro);
            params.setNum_iid(detailBean.getInfo().getIid());
            params.setBiz(detailBean.getInfo().getShopname());
            params.setCid("0");
        }
        params.setGoodsName_trans(detailBean.getInfo().getTitleEn());
        // The quantity sent is the text of amountTv, not the amount field.
        params.setNumber(amountTv.getText().toString().trim());
        params.setUrl(detailBean.getInfo().getDetail_url());
        params.setRemak(remarkEt.getText().toString());
        params.setSgcarefee(sgcareSwitch.isChecked() ? "1" : "0");
        // These two are set again below before sending, since the request only goes out inside the
        // final non-empty check.
        params.setBargain(priceEt.getText().toString().trim());
        params.setPrice(priceEt.getText().toString().trim());
        params.setLogistics(detailBean.getInfo().getExpress_fee());
        params.setExpress(expressEt.getText().toString());
        if (isUpdate)
            params.setShipping("0");
        else
            params.setShipping("0");


        // Only an update carries a cart id; a new item sends an empty one.
        params.setCartid(isUpdate ? cartid : "");
        if (isUpdate)
            params.setShopType(addToCartBean.getShopType());
        else
            params.setShopType(String.valueOf(detailBean.getShopType()));
        if (!isUpdate && detailBean.getIsmall() == 2) {
            params.setGoodsid(detailBean.getGoodsid());

        }
        // This if/else sets goodsid in every case, from the cart bean when updating and from the
        // detail bean otherwise.
        if (isUpdate) {
            params.setGoodsid(addToCartBean.getGoodsid());
        } else {
            params.setGoodsid(detailBean.getGoodsid());
        }
        // Both priceEt and expressEt must have text; otherwise the method returns with no request
        // and no message.
        if (!priceEt.getText().toString().trim().isEmpty() && !expressEt.getText().toString().trim().isEmpty()) {
            // With flag 0 the stored bargain is sent: the cart's own value when updating, or the
            // "0.00" default for a new item.
            if (flag == 0)
                params.setBargain(bargain);
            else
                params.setBargain(priceEt.getText().toString());

            if (flag1 == 0)
                params.setExpress(detailBean.getInfo().getExpress_fee());
            else
                params.setExpress(expressEt.getText().toString());

            params.setPrice(priceEt.getText().toString());
            // The reply arrives as IDEN_ADD_TO_CART; success shows the server message and closes
            // the screen, failure shows the message and stays.
            ShoppingRequest.addToCart(mContext, this, params, IDEN_ADD_TO_CART);
            onShowProgressDialog();
        } else
            return;


    }

    /**
     * Writes each selMap entry as "type  code" through Logger.lg.
     */
    private void showSelectedCart() {
        for (String key : selMap.keySet()) {
            Logger.lg(key + "  " + selMap.get(key));
        }
    }

    // maps the selected property codes to "type:name;" pairs
    private String getGoodsTypeName(String property) {
        String pty = "";
        String[] typeArr = property.split(";");
        for (int i = 0; i < typeArr.length; i++) {
            for (int j = 0; j < propertyList.size(); j++) {
                List<BuyForMeGoodsPropertyBean> goodsPropertyBeanList = propertyList.get(j);
                for (BuyForMeGoodsPropertyBean bean : goodsPropertyBeanList) {
                    if (bean.getGroupCode().equals(typeArr[i])) {
                        pty = pty + bean.getTypename() + ":" + bean.getName() + ";";
                    }
                }
            }
        }

        return pty;
    }

    /**
     * Builds the same "type:name;" string from selMap, looking up each selMap key in propertyMap.
     * A key missing from propertyMap yields a null list and the loop throws.
     */
    private String getGoodsTypeStr() {
        String result = "";
        for (String key : selMap.keySet()) {
            List<BuyForMeGoodsPropertyBean> goodsPropertyBeanList = propertyMap.get(key);
            for (BuyForMeGoodsPropertyBean bean : goodsPropertyBeanList) {
                if (bean.getGroupCode().equals(selMap.get(key))) {
                    result = result + bean.getTypename() + ":" + bean.getName() + ";";
                }
            }
        }

        return result;

    }

    /**
     * Each ";" entry of properties_name must have at least four ":" fields, and the third and
     * fourth are kept; "a:b:Color:Black" gives "Color:Black;", while fewer fields throw
     * ArrayIndexOutOfBoundsException.
     */
    private String getChnProKey(BuyForMeGoodsPropertyGroupBean groupGoodsBean) {
        String property = groupGoodsBean.getProperties_name();
        String finalProperty = "";
        String[] arr = property.split(";");
        for (int i = 0; i < arr.length; i++) {
            String[] str = arr[i].split(":");
            finalProperty = finalProperty + str[2] + ":" + str[3] + ";";
        }

        return finalProperty;
    }


    @Override
    public void onRequestDataError(JSONObject json, int identify) {
        switch (identify) {
            case IDEN_ADD_TO_CART:
                T.showShort(mContext, json.getString("message"));
                break;
            case IDEN_GOODS_TRANSLATE:
                initChooseLl();
                isInit = false;
                initLastSelect();
                setDataFromCart();
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int identify) {
        super.onRequestConnSuccess(json, identify);
        switch (identify) {
            case IDEN_ADD_TO_CART:
                T.showShort(BuyForMeColorSizeActivity.this, json.getString("message"));
                finish();
                break;
            // The cart detail reply only parses data and starts the translation. The rows and form
            // are built later, in the IDEN_GOODS_TRANSLATE handlers.
            case IDEN_CART_DETAIL:
                sv.setVisibility(View.VISIBLE);
                detailBean = BuyForMeParser.parseCartGoodsDetail(mContext, json);
                detailBean.setIsTaobao(BuyForMeParser.parseIsTaobao(mContext, json));
                addToCartBean = BuyForMeParser.praseAddToCartBean(mContext, json);
                // The cart's own bargain, express and price replace the defaults, so addToCart
                // resends the stored bargain unless the user edits the price.
                bargain = addToCartBean.getBargain();
                express = addToCartBean.getExpress();
                price1 = addToCartBean.getPrice();
                if (detailBean != null) {
                    if (detailBean.getInfo() != null) {
                        // Values that are null, empty or "[]" are skipped; propertyMap then stays
                        // unset and initChooseLl builds no tag rows for an IsTaobao "1" item.
                        if (detailBean.getInfo().getParameter() != null && !detailBean.getInfo().getParameter().isEmpty() && !detailBean.getInfo().getParameter().equals("[]")) {
                            propertyMap = (HashMap<String, List<BuyForMeGoodsPropertyBean>>) BuyForMeParser.parseGoodsPropertyBean(mContext, JSON.parseObject(detailBean.getInfo().getParameter()));

                        }

                        if (detailBean.getGoodsGroup() != null && !detailBean.getGoodsGroup().isEmpty() && !detailBean.getGoodsGroup().equals("[]")) {
                            propertyGroupBeanList = BuyForMeParser.parseGoodsPropertyGroupList(mContext, JSON.parseObject(detailBean.getGoodsGroup()));
                        }
                        translateGoods();
                    }
                }
                break;

            case IDEN_GOODS_TRANSLATE:
                // English names are attached before initChooseLl so the adapters render them.
                // initLastSelect then restores the cart's choices into the rows, and
                // setDataFromCart fills the rest of the form.
                List<String> nameLst = BuyForMeParser.parseTranslateContent(mContext, json);
                setTraslateData(nameLst);
                initChooseLl();
                isInit = false;
                initLastSelect();
                setDataFromCart();
                break;
        }
    }

    /**
     * Puts the value of the cart colour string's first "name:value" piece into the colour field
     * and of its second piece into the size field, matching the order addToCart writes them; a
     * piece without a colon throws.
     */
    private void setNoTaobaoTypeSelect() {
        if (!addToCartBean.getColor().isEmpty()) {
            String propertyStr = addToCartBean.getColor();
            String[] pro = propertyStr.split(";");
            if (pro != null && pro.length > 0) {
                String[] colorArr = pro[0].split(":");
                notbColorEt.setText(colorArr[1]);
            }
            if (pro != null && pro.length > 1) {
                String[] sizeArr = pro[1].split(":");
                notbSizeEt.setText(sizeArr[1]);
            }
        }
    }

    /**
     * nameLst must follow the order translateGoods sent: a typename, name pair for each bean in
     * propertyMap iteration order, then the rest. Bean k takes indices 2k and 2k+1, so two beans
     * use 0 to 3. The element before the last (the title) becomes the English title, and the last
     * (the colour string) translateProperty. A list shorter than two entries per bean throws.
     */
    private void setTraslateData(List<String> nameLst) {
        if (nameLst != null) {
            if (nameLst.size() > 0) {
                // Index size - 2 holds the title because translateGoods sends the title just
                // before the colour string; a one-element reply throws here.
                detailBean.getInfo().setTitleEn(nameLst.get(nameLst.size() - 2));
                int pos = 0;
                if (propertyMap != null && propertyMap.size() > 0) {
                    for (String key : propertyMap.keySet()) {
                        List<BuyForMeGoodsPropertyBean> beanList = propertyMap.get(key);
                        if (nameLst != null && nameLst.size() > 1) {
                            for (BuyForMeGoodsPropertyBean proBean : beanList) {
                                proBean.setTypenameEn(nameLst.get(pos * 2));
                                proBean.setNameEn(nameLst.get(pos * 2 + 1));
                                pos++;
                            }
                        }
                    }
                }

                // The final piece corresponds to the cart colour string and is shown as-is by
                // setDataFromCart.
                translateProperty = nameLst.get(nameLst.size() - 1);
            }
        }
    }

    /**
     * Draws one property row. Values without a picture are text tags, with the English name
     * preferred. Values with a picture are 45dp image tags. A value is greyed and disabled when no
     * combination in stock contains it together with the other current choices.
     */
    class GoodsChooseTagAdapter extends TagAdapter {

        public int Selposition = -1;

        private List<BuyForMeGoodsPropertyBean> beanList;

        private int k = 0;

        public GoodsChooseTagAdapter(List<BuyForMeGoodsPropertyBean> dataList, int position) {
            super(dataList);

            beanList = dataList;
            k = position;
            // Preselects in update mode: each value whose group code occurs as a substring of the
            // cart's property key sets Selposition and selMap; when several match, the last index
            // wins.
            if (isUpdate && addToCartBean != null && isInit) {

                Logger.lg("init adapter!!!");
                for (int i = 0; i < dataList.size(); i++) {
                    if (addToCartBean.getProperty_key().contains(dataList.get(i).getGroupCode())) {
                        Selposition = i;
                        selMap.put(beanList.get(i).getType(),
                                beanList.get(i).getGroupCode());
                    }
                }

            }
            // initChooseLl sets the flag back to true before each adapter, so every row built in
            // one pass gets this preselect step.
            isInit = false;
        }

        @Override
        public View getView(FlowLayout parent, int i, Object o) {
            if (TextUtils.isEmpty(beanList.get(i).getPic())) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.goods_choose_tv, null);
                if (beanList.get(i).getNameEn().isEmpty())
                    tv.setText(beanList.get(i).getName());
                else
                    tv.setText(beanList.get(i).getNameEn());

                tv.setEnabled(true);
                boolean isCanSelect = false;
                // Availability is only judged once selMap has entries. A value stays enabled when
                // some combination with a positive quantity contains it along with the other
                // choices. Quantity is parsed as a double, so a non-numeric quantity throws from
                // getView.
                if (selMap != null && selMap.size() > 0) {
                    for (BuyForMeGoodsPropertyGroupBean bean : propertyGroupBeanList) {
                        if (checkIsContain(bean, i) && Double.parseDouble(bean.getQuantity()) > 0) {
                            isCanSelect = true;
                            tv.setEnabled(true);
                            break;
                        }
                    }

                    if (!isCanSelect) {
                        tv.setBackgroundResource(R.drawable.shape_goods_unable);
                        tv.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
                        tv.setEnabled(false);
                    }
                }
                return tv;
            } else {
                // Image tags use 3dp margins, 2dp padding and centre crop; unavailable ones get
                // the disabled background but keep their image.
                ImageView img = new ImageView(mContext);
                Picasso.with(mContext).load(beanList.get(i).getPic()).into(img);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(mContext, 45),
                        DensityUtils.dp2px(mContext, 45));
                p.setMargins(DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3),
                        DensityUtils.dp2px(mContext, 3), DensityUtils.dp2px(mContext, 3));
                img.setPadding(DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 2));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setLayoutParams(p);
                img.setBackgroundResource(R.drawable.goods_choose_back);
                boolean isCanSelect = false;
                if (selMap != null && selMap.size() > 0) {
                    for (BuyForMeGoodsPropertyGroupBean bean : propertyGroupBeanList) {
                        if (checkIsContain(bean, i) && Double.parseDouble(bean.getQuantity()) > 0) {
                            isCanSelect = true;
                            img.setEnabled(true);
                            break;
                        }
                    }

                    if (!isCanSelect) {
                        img.setBackgroundResource(R.drawable.shape_goods_unable);
                        img.setEnabled(false);
                    }
                }

                return img;
            }
        }

        /**
         * Works on a copy, so the candidate replaces this row's current choice without touching
         * selMap. Every value must be a substring of the combination's properties. Unchosen types
         * hold "", which every string contains, so they never rule a combination out. For example
         * {Color=c1, Size=""} tested with Size s2 needs properties containing "c1" and "s2".
         */
        private boolean checkIsContain(BuyForMeGoodsPropertyGroupBean bean, int i) {
            if (selMap != null && selMap.size() > 0) {
                Map<String, String> selectTemp = new HashMap<>();
                selectTemp.putAll(selMap);
                selectTemp.put(beanList.get(i).getType(), beanList.get(i).getGroupCode());
                for (String key : selectTemp.keySet()) {
                    if (!bean.getProperties().contains(selectTemp.get(key))) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }

        /**
         * Checks the current selMap alone, without the candidate value; true when every selected
         * code occurs in the combination or when selMap is empty.
         */
        private boolean checkIsContain2(BuyForMeGoodsPropertyGroupBean bean, int i) {
            boolean isContain = true;
            for (String key : selMap.keySet()) {
                if (!bean.getProperties().contains(selMap.get(key))) {
                    isContain = false;
                    break;
                } else {
                    isContain = true;
                }
            }

            return isContain;
        }

        @Override
        public boolean setSelected(int i, Object o) {
            boolean result = false;
            if (i == Selposition) {
                result = true;
            }
            return result;
        }
    }

    @Override
    public void bindListener() {
        // Each tip icon opens a dialog with its own text and the shared title and buttons.
        sgCareTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.sgcare_dialog_tip), getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });

        expressTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.color_size_choose_express_tip_text), getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });

        priceTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.color_size_choose_price_tip_text), getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });

        shippingTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getString(R.string.color_size_choose_shipping_tip_text), getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK), getStringRes(R.string.dialog_Cancel), false);
            }
        });

        // Keeps the express text numeric and converts it. Each setText below re-enters this
        // watcher with the corrected text before returning.
        expressEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than two decimals are cut to two: "12.345" becomes "12.34" with the cursor
                // at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        expressEt.setText(s);
                        expressEt.setSelection(s.length());
                    }
                }
                // Text that is only a dot becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    expressEt.setText(s);
                    expressEt.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0": "05" becomes "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        expressEt.setText(s.subSequence(0, 1));
                        expressEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A non-empty value is divided by ParserParams.RATE. Text that does not parse,
                // such as a lone "-", is caught, leaving currentExpress and its label unchanged
                // while the total is still recomputed.
                if (!s.toString().isEmpty()) {
                    try {
                        currentExpress = StringUtils.parseDouble(Double.parseDouble(s.toString()) / Double.parseDouble(ParserParams.RATE), 2);

                        currentExpressStr = StringUtils.parseMMString(currentExpress);
                        currentExpress = Double.parseDouble(currentExpressStr);
                        expressTv.setText(currentExpressStr);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else {
                    expressTv.setText("0");
                    currentExpress = 0;
                }
                String totalStr = StringUtils.parseMMString(currentPrice * amount + currentExpress);

                totalPriceTv.setText(totalStr);
            }
        });

        // Same rules as the express watcher, applied to the price field and currentPrice.
        priceEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        priceEt.setText(s);
                        priceEt.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    priceEt.setText(s);
                    priceEt.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceEt.setText(s.subSequence(0, 1));
                        priceEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty price text shows 0 and zeroes currentPrice, so the total falls back to the
                // express alone.
                if (!TextUtils.isEmpty(priceEt.getText().toString())) {
                    try {
                        currentPrice = StringUtils.parseDouble(Double.parseDouble(s.toString()) / Double.parseDouble(ParserParams.RATE), 2);
                        currentPriceStr = StringUtils.parseMMString(currentPrice);
                        currentPrice = Double.parseDouble(currentPriceStr);
                        priceTv.setText(currentPriceStr);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else {
                    priceTv.setText("0");
                    currentPrice = 0;
                }
                String totalStr = StringUtils.parseMMString(currentPrice * amount + currentExpress);
                totalPriceTv.setText(totalStr);
            }
        });

        // Only swaps the care icon; addToCart reads the checked state and sends "1" or "0".
        sgcareSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                sgCareIv.setImageResource(checked ? R.mipmap.bfm_sg_care_select : R.mipmap.bfm_sg_care_unselect);
            }
        });

        amountPludTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the count from amountTv, then totals from the priceTv and expressTv
                // labels: labels "2.5" and "1.2" with the count going from 2 to 3 give 8.7.
                amount = Integer.parseInt(amountTv.getText().toString());
                amount += 1;
                amountTv.setText("" + amount);
                String totalStr = StringUtils.parseMMString(StringUtils.parseDouble(amount * Double.parseDouble(priceTv.getText().toString().trim()) + Double.parseDouble(expressTv.getText().toString().trim()), 2));
                totalPriceTv.setText(totalStr);
            }
        });

        amountMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = Integer.parseInt(amountTv.getText().toString());
                // At 1 the click does nothing, so the quantity never reaches 0.
                if (amount > 1) {
                    amount = amount - 1;
                    amountTv.setText("" + amount);
                    double totalPrice = amount * Double.parseDouble(priceTv.getText().toString().trim()) + Double.parseDouble(expressTv.getText().toString().trim());

                    totalPriceTv.setText(StringUtils.parseMMString(StringUtils.parseDouble(totalPrice, 2)));
                }
            }
        });

        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission with a toast while any property type is unchosen; items that
                // are not IsTaobao "1" never seed selMap, so they pass straight through.
                for (String key : selMap.keySet()) {
                    if (selMap.get(key).isEmpty()) {
                        T.showShort(mContext, R.string.cart_no_select_text);
                        return;
                    }
                }
                addToCart();
            }
        });
    }


    /**
     * 初始化选择列表
     */
    private void initChooseLl() {
        // IsTaobao "1" items get one inflated row per property type, each with a TagFlowLayout,
        // adapter and select listener. Other items get a single colour/size text block, prefilled
        // from the cart when updating. Every value list must be non-empty, since get(0) supplies
        // the row label and selMap key.
        if (detailBean != null) {
            if (detailBean.getIsTaobao().equals("1")) {
                if (propertyMap != null && propertyMap.size() > 0) {
                    for (String key : propertyMap.keySet()) {
                        propertyList.add(propertyMap.get(key));
                        // The selMap key is the bean's type, the same key the select listener and
                        // the adapters later put under.
                        selMap.put(propertyMap.get(key).get(0).getType(), "");
                    }
                    for (int i = 0; i < propertyList.size(); i++) {
                        LinearLayout choiceLl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_layout, null);
                        TextView typeTv = (TextView) choiceLl.findViewById(R.id.goods_choose_type_tv);
                        if (propertyList.get(i).get(0).getTypenameEn().isEmpty()) {
                            typeTv.setText(propertyList.get(i).get(0).getTypename());
                        } else {
                            typeTv.setText(propertyList.get(i).get(0).getTypenameEn());
                        }

                        TagFlowLayout fl = (TagFlowLayout) choiceLl.findViewById(R.id.goods_choose_fl);
                        flList.add(fl);
                        isInit = true;
                        GoodsChooseTagAdapter goodsChooseTagAdapter = new GoodsChooseTagAdapter(propertyList.get(i), i);
                        fl.setAdapter(goodsChooseTagAdapter);
                        fl.setOnSelectListener(new OnGoodsTypeSelectListener(fl, i));
                        chooseLl.addView(choiceLl);

                    }
                }
            } else {
                LinearLayout choiceLl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_color_size_layout, null);
                notbColorEt = (EditText) choiceLl.findViewById(R.id.bfm_goods_notb_color_et);
                notbSizeEt = (EditText) choiceLl.findViewById(R.id.bfm_goods_notb_size_et);
                if (isUpdate)
                    setNoTaobaoTypeSelect();
                chooseLl.addView(choiceLl);
            }
        }
    }

    /**
     * Restores the cart's choices into the built rows. With a property key, values are matched by
     * group code substring. Without one, a value is matched when its name occurs in the cart's
     * colour string. Each match sets the row's Selposition and selMap entry and redraws the row.
     * Bean select statuses are not changed here.
     */
    private void initLastSelect() {
        if (!addToCartBean.getProperty_key().isEmpty()) {
            for (int i = 0; i < propertyList.size(); i++) {
                List<BuyForMeGoodsPropertyBean> list = propertyList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (addToCartBean.getProperty_key().contains(list.get(j).getGroupCode())) {
                        ((GoodsChooseTagAdapter) flList.get(i).getAdapter()).Selposition = j;
                        selMap.put(list.get(j).getType(), list.get(j).getGroupCode());
                        ((GoodsChooseTagAdapter) flList.get(i).getAdapter()).notifyDataChanged();
                    }
                }
            }
        } else {
            for (int i = 0; i < propertyList.size(); i++) {
                List<BuyForMeGoodsPropertyBean> list = propertyList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (addToCartBean.getColor().contains(list.get(j).getName())) {

                        ((GoodsChooseTagAdapter) flList.get(i).getAdapter()).Selposition = j;
                        selMap.put(list.get(j).getType(), list.get(j).getGroupCode());
                        ((GoodsChooseTagAdapter) flList.get(i).getAdapter()).notifyDataChanged();

                    }
                }
            }
        }
    }


    /**
     * Joins, in propertyMap order, each value's type name and name, then the cart title and the
     * cart colour string, with "[SG]" after every piece but the last. Two values give six pieces,
     * and setTraslateData reads the reply back by these positions.
     */
    private void translateGoods() {
        StringBuilder builder = new StringBuilder();

        if (propertyMap != null && propertyMap.size() > 0) {
            for (String key : propertyMap.keySet()) {
                List<BuyForMeGoodsPropertyBean> list = propertyMap.get(key);
                if (list != null && list.size() > 0) {
                    for (BuyForMeGoodsPropertyBean property : list) {
                        builder.append(property.getTypename() + "[SG]");
                        builder.append(property.getName() + "[SG]");
                    }
                }
            }
        }
        builder.append(addToCartBean.getTitle() + "[SG]");
        builder.append(addToCartBean.getColor());
        ShoppingRequest.requestTranslate(mContext, this, builder.toString(), IDEN_GOODS_TRANSLATE);
    }


    private BuyForMeGoodsPropertyGroupBean getSelectPropertyKey() {
        // Returns the first combination whose properties contain every selected code; because ""
        // is contained in any string, unchosen types never exclude a combination. Null when selMap
        // is empty or nothing matches.
        if (selMap != null && selMap.size() > 0) {
            for (BuyForMeGoodsPropertyGroupBean bean : propertyGroupBeanList) {
                boolean isSame = true;
                for (String key : selMap.keySet()) {
                    if (!bean.getProperties().contains(selMap.get(key))) {
                        isSame = false;
                        break;
                    }
                }
                if (isSame) {
                    Logger.lg(bean.getProperties());
                    return bean;
                }
            }
        }
        return null;
    }


    /**
     * Collects the group codes of all beans marked with status 2, in propertyList order. It then
     * scans every combination and keeps the price of the last one containing all of them,
     * supporting one, two or three codes. A discount whose sku_id matches that combination
     * replaces the price. Any other count leaves the price "", which clears priceEt.
     */
    private void setSelectPropertyPrice() {
        try {
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < propertyList.size(); i++) {
                List<BuyForMeGoodsPropertyBean> list = propertyList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    BuyForMeGoodsPropertyBean gBean = list.get(j);
                    if (gBean.getSelectStatus() == 2) {
                        stringList.add(gBean.getGroupCode());
                    }
                }
            }
            int count = stringList.size();
            String price = "";
            String preferPrice = "";
            for (BuyForMeGoodsPropertyGroupBean bean : propertyGroupBeanList) {
                if (count == 1) {
                    if (bean.getProperties().contains(stringList.get(0))) {
                        price = bean.getPrice();
                        for (GoodsDetailPreferentialBean gpBean : preferentialBeanList) {
                            if (bean.getSku_id().equals(gpBean.getSku_id())) {
                                preferPrice = gpBean.getPrice();
                                break;
                            }
                        }
                    }
                } else if (count == 2) {
                    if (bean.getProperties().contains(stringList.get(0)) && bean.getProperties().contains(stringList.get(1))) {
                        price = bean.getPrice();
                        for (GoodsDetailPreferentialBean gpBean : preferentialBeanList) {
                            if (bean.getSku_id().equals(gpBean.getSku_id())) {
                                preferPrice = gpBean.getPrice();
                                break;
                            }
                        }
                    }
                } else if (count == 3) {
                    if (bean.getProperties().contains(stringList.get(0)) &&
                            bean.getProperties().contains(stringList.get(1)) && bean.getProperties().contains(stringList.get(2))) {
                        price = bean.getPrice();
                        for (GoodsDetailPreferentialBean gpBean : preferentialBeanList) {
                            if (bean.getSku_id().equals(gpBean.getSku_id())) {
                                preferPrice = gpBean.getPrice();
                                break;
                            }
                        }
                    }

                }
            }

            // The discount price wins when found; writing priceEt fires its TextWatcher, which
            // recomputes currentPrice and the total.
            if (TextUtils.isEmpty(preferPrice)) {
                priceEt.setText(price);
            } else {
                priceEt.setText(preferPrice);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Always replaces preferentialBeanList. Each key of the JSON object and its string value
     * become one GoodsDetailPreferentialBean, which setSelectPropertyPrice matches by sku_id. When
     * parsing yields null the list stays empty.
     */
    private void showGoodsPreferentialBean(String json) {
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        preferentialBeanList = new ArrayList<>();
        if (jsonObject != null && !jsonObject.toString().isEmpty()) {
            for (String key : jsonObject.keySet()) {
                String val = jsonObject.getString(key);
                GoodsDetailPreferentialBean bean = new GoodsDetailPreferentialBean(key, val);
                preferentialBeanList.add(bean);
            }
        }
    }

}
