/*
 * Lets the user pick property values, quantity, price, express fee, shipping method and a care
 * option for one item, then sends it to the cart. The new-item path reads a property map, a list
 * of property groups and a detail bean from the intent, and builds TagFlowLayout rows through
 * initChooseLl. The update path requests the cart entry by id; when the reply arrives it parses
 * the same data, builds FlexboxLayout rows through initFlexLayout, and fills the fields through
 * setDataFromCart. The rows share selMap, which maps a property type to the group code of the
 * chosen value, and propertyList, which holds one value list per row. Prices typed in are divided
 * by ParserParams.RATE and rounded to two places, and the total is price × amount + express.
 * Submitting needs one selection per row, after which addToCart looks up the group that matches
 * every selection.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.rey.material.widget.Switch;
import com.squareup.picasso.Picasso;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeSubmitKonwMoreWebActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;
import mm.com.sgshop.app.utils.GoodsPropertyHashMap;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.StatusBarCompat2;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

/**
 * Function:颜色尺码选择页面
 */
public class BuyForMeColorSizeActivity2 extends BaseActivity{
    /**
     * Intent extra keys read in onCreate; EXTRA_IS_UPDATE chooses between the cart-update path and
     * the new-item path.
     */
    public static final String EXTRA_IS_UPDATE = "is_update";
    public static final String EXTRA_CART_ID = "cart_id";
    public static final String EXTRA_GOODES_DETAIL = "goods_detail";
    public static final String EXTRA_PRO_MAP = "pro_map";
    public static final String EXTRA_PRO_GROUP = "pro_group";
    /**
     * Request identifiers given to ShoppingRequest and matched in
     * onRequestConnSuccess/onRequestDataError to tell the add-to-cart reply from the cart-detail
     * reply.
     */
    private static final int IDEN_ADD_TO_CART = 100;
    private static final int IDEN_CART_DETAIL = 101;
    private TextView titleTv,priceTv,totalPriceTv,expressTv,amountTv,amountPludTv,amountMinusTv,shippingMethodTv;
    /**
     * notbColorEt and notbSizeEt are only inflated for items whose isTaobao is not "1"; noTitleEt
     * is shown only when the item has an empty title, and addToCart then uses its text as the
     * title.
     */
    private EditText remarkEt,priceEt,expressEt,noTitleEt,notbColorEt,notbSizeEt;
    private RelativeLayout subBtn;
    private LinearLayout chooseLl,showShippingMethodLl;
    private SwipeRefreshLayout srl;
    /**
     * Each entry's value list becomes one selection row, copied into propertyList in key-set
     * iteration order.
     */
    private HashMap<String, List<BuyForMeGoodsPropertyBean>> propertyMap;
    /**
     * propertyGroupBeanList holds the purchasable combinations; each group's properties string is
     * searched for selected group codes, and its quantity decides whether a value is in stock.
     */
    private List<BuyForMeGoodsPropertyGroupBean> propertyGroupBeanList,selectBeanList;
    /**
     * flList is filled only by initChooseLl and flexList only by initFlexLayout; index i in either
     * list is the row built from propertyList.get(i).
     */
    private List<TagFlowLayout> flList = new ArrayList<>();
    private List<FlexboxLayout> flexList = new ArrayList<>();
    //选中的属性Map
    private Map<String, String> selMap = new HashMap<>();
    /**
     * Its size is the number of selections the submit button requires, and its row order fixes the
     * indices used by flList, flexList and the select listeners.
     */
    private List<List<BuyForMeGoodsPropertyBean>> propertyList = new ArrayList<>();
    /**
     * Comes from the intent on the new-item path, or is parsed from the cart-detail reply on the
     * update path.
     */
    private BuyForMeGoodsDetailBean detailBean;
    /**
     * Only set on the update path; setDataFromCart and the non-Taobao branch of initFlexLayout
     * read it.
     */
    private BuyForMeAddToCartBean addToCartBean;
    private ImageView priceTipIv,expressTipIv,shippingTipIv,shippingMethodIv,shippingMethodEntranceIv,goodsIv,sgCareIv,sgCareTipIv;
    /**
     * Stays empty unless the screen was opened for update; addToCart sends it only in that case.
     */
    private String cartid = "";
    private boolean isUpdate = false;
    //是否一开始进入
    private boolean isInit = true;
    /**
     * One-based index into shipArr and R.array.sfm_ship_method_array, so it defaults to the first
     * method; for example, wheel position 2 gives 3 and shipArr[2].
     */
    private int shipMethodSelect = 1;
    /**
     * Must be in the same order as the sfm_ship_method_array strings, because both are indexed
     * with the same position.
     */
    private int[] shipArr = new int[]{
            R.mipmap.express_air_pic,
            R.mipmap.economy_air_pic,
            R.mipmap.special_air_pic,
            R.mipmap.sea_shipping_pic,
            R.mipmap.economy_sea_pic,
    };
    private Switch sgcareSwitch;
    /**
     * Converted values (entered amount / RATE, rounded to 2 places) that the price and express
     * watchers use to build the total.
     */
    private double currentPrice,currentExpress;
    /**
     * Quantity; the minus button keeps it at 1 or more.
     */
    private int amount = 1;
    /**
     * Sent as the "count" extra when the care info page is opened.
     */
    private String count = "4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_color_size);
        initView();
        bindListener();
        // Read after initView and bindListener, so the views and watchers already exist when
        // either path starts filling fields.
        isUpdate = getIntent().getBooleanExtra(EXTRA_IS_UPDATE,false);
        if(isUpdate){
            cartid = getIntent().getStringExtra(EXTRA_CART_ID);
            // Posted to the view's queue, so the spinner is turned on after onCreate returns;
            // setEnabled(true) is needed because initView disabled the layout.
            srl.post(new Runnable() {
                @Override
                public void run() {
                    srl.setRefreshing(true);
                    srl.setEnabled(true);
                }
            });
            // The reply comes back in onRequestConnSuccess under IDEN_CART_DETAIL, which builds
            // the rows and fills the fields.
            ShoppingRequest.requestCartsDetailInfo(mContext,this,cartid,"","", IDEN_CART_DETAIL);
        }else{
            // This path needs all three extras; the map arrives wrapped in GoodsPropertyHashMap
            // and is unwrapped with getMap.
            propertyMap = ((GoodsPropertyHashMap)getIntent().getExtras().getSerializable(EXTRA_PRO_MAP)).getMap();
            propertyGroupBeanList = (List<BuyForMeGoodsPropertyGroupBean>) getIntent().getSerializableExtra(EXTRA_PRO_GROUP);
            detailBean = (BuyForMeGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_GOODES_DETAIL);
            // Rows are built before setData, and both depend on detailBean having just been set.
            initChooseLl();
            setData();
        }
    }

    /**
     * Fills the header for a new item: the title (English when GoodsDetailActivity.isTranslate is
     * set), the image, the raw price and express in the edit fields, and the converted values in
     * the text views. The total covers one unit; for example, sgprice "12.5" and express_sgfee "3"
     * give 15.5.
     */
    private void setData(){
        if(detailBean!=null&&detailBean.getInfo()!=null){
            // With an empty title, the title view is hidden and the free-text title field is shown
            // instead.
            if(detailBean.getInfo().getTitle().isEmpty()){
                titleTv.setVisibility(View.GONE);
                noTitleEt.setVisibility(View.VISIBLE);
            }else{
                titleTv.setText(GoodsDetailActivity.isTranslate?detailBean.getInfo().getTitleEn():detailBean.getInfo().getTitle());
            }

            // Items flagged "1" load their image from pic_url; all others use imagePhoto.
            if(detailBean.getIsTaobao().equals("1")){
                Picasso.with(mContext)
                        .load(detailBean.getInfo().getPic_url())
                        .into(goodsIv);
            }else{
                Picasso.with(mContext)
                        .load(detailBean.getInfo().getImagePhoto())
                        .into(goodsIv);
            }
            // setText fires the watcher from bindListener, which sets currentPrice to price /
            // RATE. The next line overwrites it with the server's sgprice, so the server value is
            // what the totals use. The express field works the same way.
            priceEt.setText(detailBean.getInfo().getPrice());
            currentPrice = Double.parseDouble(detailBean.getInfo().getSgprice());
            expressEt.setText(detailBean.getInfo().getExpress_fee());
            currentExpress = Double.parseDouble(detailBean.getInfo().getExpress_sgfee());
            priceTv.setText(detailBean.getInfo().getSgprice());
            expressTv.setText(detailBean.getInfo().getExpress_sgfee());
            // The sum is shown unrounded and for a quantity of 1, unlike the watcher totals, which
            // are rounded to 2 places.
            double d = Double.parseDouble(detailBean.getInfo().getSgprice()) + Double.parseDouble(detailBean.getInfo().getExpress_sgfee());
            totalPriceTv.setText(d+"");
        }
    }

    /**
     * Fills the fields from the saved cart entry. Bargain and express are stored raw and converted
     * by dividing by RATE and rounding to 2 places. For example, with bargain "100", RATE "5",
     * express "" and number "3", the price is 20.0, the express is 0, and the total is 20.0 × 3 +
     * 0 = 60.0.
     */
    private void setDataFromCart() {
        if(addToCartBean!=null){
            titleTv.setText(addToCartBean.getTitle());
            Picasso.with(mContext)
                    .load(addToCartBean.getPic())
                    .into(goodsIv);

            // The watchers fired by these setText calls still compute totals with the old amount;
            // the explicit total set below replaces their result.
            priceEt.setText(addToCartBean.getBargain());
            double d = Double.parseDouble(addToCartBean.getBargain())/Double.parseDouble(ParserParams.RATE);
            priceTv.setText(StringUtils.parseDouble(d,2)+"");
            currentPrice = StringUtils.parseDouble(d,2);
            expressEt.setText(addToCartBean.getExpress());
            // An empty express string counts as 0 instead of being parsed.
            Double d2 = addToCartBean.getExpress().isEmpty()?0:Double.parseDouble(addToCartBean.getExpress())/Double.parseDouble(ParserParams.RATE);
            expressTv.setText(StringUtils.parseDouble(d2,2)+"");
            currentExpress = StringUtils.parseDouble(d2,2);
            double subT = StringUtils.parseDouble(d,2)*Integer.parseInt(addToCartBean.getNumber()) + StringUtils.parseDouble(d2,2);
            totalPriceTv.setText(StringUtils.parseDouble(subT,2)+"");
            amountTv.setText(addToCartBean.getNumber());
            amount = Integer.parseInt(addToCartBean.getNumber());
            remarkEt.setText(addToCartBean.getRemak());
            // Any care fee above 0 turns the switch on, and the switch listener then swaps the
            // care icon.
            if(Double.parseDouble(addToCartBean.getSgcarefee())>0){
                sgcareSwitch.setChecked(true);
            }else{
                sgcareSwitch.setChecked(false);
            }

            // Only values of 1 or more update the icon and label; the parsed value still becomes
            // shipMethodSelect, which addToCart sends back.
            shipMethodSelect = Integer.parseInt(addToCartBean.getShipping());
            if(shipMethodSelect>=1){
                shippingMethodIv.setImageResource(shipArr[shipMethodSelect-1]);
                shippingMethodTv.setText(getResources().getStringArray(R.array.sfm_ship_method_array)[shipMethodSelect-1]);
            }
        }
    }

    @Override
    public void initView() {
        // Also sets up the refresh layout disabled and idle; it is only enabled while a request is
        // pending.
        setTitle(true,false,R.string.purchasing_choice_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        srl = findViewById(R.id.color_size_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setRefreshing(false);
        srl.setEnabled(false);
        chooseLl = findViewById(R.id.choose_goods_ll);
        priceEt = findViewById(R.id.bfm_color_size_price_et);
        expressEt = findViewById(R.id.bfm_color_size_express_et);
        remarkEt = findViewById(R.id.bfm_goods_choose_remark_et);
        noTitleEt = findViewById(R.id.bfm_choice_goods_notitle_et);
        titleTv = findViewById(R.id.bfm_choice_goods_title_tv);
        priceTv = findViewById(R.id.bfm_goods_choose_sgprice_tv);
        expressTv = findViewById(R.id.bfm_goods_choose_chnexpress_tv);
        totalPriceTv = findViewById(R.id.bfm_goods_choose_total_tv);
        shippingMethodTv = findViewById(R.id.bfm_goods_choose_shipmethod_tv);
        amountPludTv = findViewById(R.id.bfm_color_size_amount_plus_tv);
        amountTv = findViewById(R.id.bfm_color_size_amount_tv);
        amountMinusTv = findViewById(R.id.bfm_color_size_amount_minus_tv);
        goodsIv = findViewById(R.id.bfm_choice_goods_pic);
        priceTipIv = findViewById(R.id.bfm_color_size_price_tip_iv);
        expressTipIv = findViewById(R.id.bfm_color_size_express_tip_iv);
        shippingTipIv = findViewById(R.id.bfm_goods_choose_shipmethod_tip_iv);
        shippingMethodIv = findViewById(R.id.bfm_goods_choose_shipmethod_iv);
        shippingMethodEntranceIv = findViewById(R.id.bfm_goods_choose_shipmethod_show_iv);
        sgCareIv = findViewById(R.id.bfm_goods_sgcare_choose_iv);
        sgCareTipIv = findViewById(R.id.bfm_goods_sgcare_tip_choose_iv);
        sgcareSwitch = findViewById(R.id.bfm_goods_sgcare_choose_switch);
        showShippingMethodLl = findViewById(R.id.bfm_goods_choose_shipmethod_show_ll);
        subBtn = findViewById(R.id.bfm_goods_choose_submit_btn);
    }

    /**
     * Builds the cart request from the detail bean and the current field values. For Taobao ("1")
     * items that have property rows, it needs a group matching the selections and fills in its
     * keys. Other items send the free-text colour and size with label prefixes and cid "0". The
     * spinner started here is stopped by onRequestConnSuccess or onRequestDataError.
     */
    private void addToCart(){
        BuyForMeAddToCartBean addBean = new BuyForMeAddToCartBean();
        addBean.setTitle(detailBean.getInfo().getTitle().isEmpty()?noTitleEt.getText().toString():detailBean.getInfo().getTitle());
        if(detailBean.getIsTaobao().equals("1")){
            addBean.setPic(detailBean.getInfo().getPic_url());
            // With no property rows, the property key, colour, cid, num_iid and biz are left unset
            // for Taobao items.
            if(propertyList!=null&&propertyList.size()>0){
                BuyForMeGoodsPropertyGroupBean groupBean = getSelectPropertyKey();
                // A null result means no group holds every selected code, so a toast is shown and
                // nothing is sent.
                if(groupBean==null){
                    T.showShort(mContext,R.string.cart_no_select_text);
                    return;
                }
                addBean.setProperty_key(groupBean.getProperties());
                // The colour field carries the names built by getChnProKey, not a single colour.
                addBean.setColor(getChnProKey(groupBean));
                addBean.setCid(detailBean.getInfo().getCid());
                addBean.setNum_iid(detailBean.getInfo().getNum_iid());
                addBean.setBiz(detailBean.getInfo().getNick());
            }
        }else{
            addBean.setPic(detailBean.getInfo().getImagePhoto());
            addBean.setColor("颜色:"+notbColorEt.getText().toString());
            addBean.setSize("尺码:"+notbSizeEt.getText().toString());
            addBean.setNum_iid(detailBean.getInfo().getIid());
            addBean.setBiz(detailBean.getInfo().getShopname());
            addBean.setCid("0");
        }
        addBean.setGoodsName_trans(detailBean.getInfo().getTitleEn());
        addBean.setNumber(amountTv.getText().toString().trim());
        addBean.setUrl(detailBean.getInfo().getDetail_url());
        addBean.setRemak(remarkEt.getText().toString());
        // Sent as the flag "1" or "0"; setDataFromCart treats any value above 0 as switched on.
        addBean.setSgcarefee(sgcareSwitch.isChecked()?"1":"0");
        // Bargain and express are sent as the raw typed text, not the RATE-converted values;
        // setDataFromCart divides them by RATE when it reloads.
        addBean.setBargain(priceEt.getText().toString().trim());
        addBean.setPrice(detailBean.getInfo().getPrice());
        addBean.setLogistics(detailBean.getInfo().getExpress_fee());
        addBean.setExpress(expressEt.getText().toString());
        addBean.setShipping(""+shipMethodSelect);
        addBean.setCartid(isUpdate?cartid:"");
        ShoppingRequest.addToCart(mContext,this,addBean,IDEN_ADD_TO_CART);
        srl.setRefreshing(true);
        srl.setEnabled(true);
    }

    /**
     * Splits properties_name into ";"-separated entries of ":"-separated fields and keeps the
     * third and fourth field of each, each followed by ";". For example,
     * "1:2:Colour:Red;3:4:Size:M" gives "Colour:Red;Size:M;". An entry with fewer than four fields
     * throws ArrayIndexOutOfBoundsException. The result is also shown as a toast.
     */
    private String getChnProKey(BuyForMeGoodsPropertyGroupBean groupBean){
        String[] keys = groupBean.getProperties_name().split(";");
        String property_key = "";
        for (int i=0;i<keys.length;i++){
            String key = keys[i];
            String[] keyCode = key.split(":");
            property_key +=keyCode[2]+":"+keyCode[3]+";";
        }
        T.showShort(mContext,property_key);
        return property_key;
    }

    @Override
    public void onRequestDataError(JSONObject result, int iden) {
        super.onRequestDataError(result, iden);
        srl.setRefreshing(false);
        srl.setEnabled(false);
        switch (iden) {
            case IDEN_ADD_TO_CART:
                T.showShort(mContext,"Data Error");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int iden) {
        super.onRequestConnSuccess(result, iden);
        switch (iden) {
            case IDEN_ADD_TO_CART:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                T.showShort(mContext,result.getString("message"));
                onBackPressed();
                break;
            case IDEN_CART_DETAIL:
                srl.setRefreshing(false);
                srl.setEnabled(false);
                detailBean = BuyForMeParser.parseCartGoodsDetail(mContext,result);
                // setIsTaobao is called before the null check below, so this path expects the
                // parser to return a bean.
                detailBean.setIsTaobao(BuyForMeParser.parseIsTaobao(mContext,result));
                // Parsed before initFlexLayout runs, because its non-Taobao branch fills the
                // colour and size fields from this bean.
                addToCartBean = BuyForMeParser.praseAddToCartBean(mContext,result);
                if(detailBean!=null&&detailBean.getInfo()!=null){
                    // The parameter and goods group fields are JSON strings inside the detail and
                    // are parsed a second time. When either is empty, propertyMap or
                    // propertyGroupBeanList keeps its earlier value, and a null map builds no
                    // rows.
                    if(detailBean.getInfo().getParameter()!=null&&!detailBean.getInfo().getParameter().isEmpty()){
                        propertyMap = (HashMap<String, List<BuyForMeGoodsPropertyBean>>) BuyForMeParser.parseGoodsPropertyBean(mContext, JSON.parseObject(detailBean.getInfo().getParameter()));
                    }
                    if(detailBean.getGoodsGroup()!=null&&!detailBean.getGoodsGroup().isEmpty()){
                        propertyGroupBeanList = BuyForMeParser.parseGoodsPropertyGroupList(mContext,JSON.parseObject(detailBean.getGoodsGroup()));
                    }
                    // The update path uses the Flexbox rows, which track availability in each
                    // bean's selectStatus instead of in a TagAdapter.
                    initFlexLayout();
                }
                setDataFromCart();
                break;
        }
    }

    /**
     * Returns the first group whose properties string contains every selected group code, using a
     * plain substring test. For example, selMap {Colour→"c1", Size→"s2"} matches a group with
     * properties "c1;s2". Returns null when nothing is selected or no group matches.
     */
    private BuyForMeGoodsPropertyGroupBean getSelectPropertyKey(){
        int flag = 0;
        if(selMap!=null&&selMap.size()>0){
            for(BuyForMeGoodsPropertyGroupBean bean:propertyGroupBeanList){
                flag = 1;
                for(String key:selMap.keySet()){
                    if(!bean.getProperties().contains(selMap.get(key))){
                        flag = 0;
                        break;
                    }
                }
                if(flag==1){
                    Logger.lg(bean.getProperties());
                    return bean;
                }

            }
        }
        return null;
    }


    @Override
    public void bindListener() {
        sgCareTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the care info web page and passes count as an extra.
                Intent intent = new Intent(mContext,ShipForMeSubmitKonwMoreWebActivity.class);
                intent.putExtra("count",count);
                startActivity(intent);
            }
        });
        expressTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.color_size_choose_express_tip_text),
                        getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK),
                        getStringRes(R.string.dialog_Cancel),
                        false);
            }
        });
        priceTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.color_size_choose_price_tip_text),
                        getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK),
                        getStringRes(R.string.dialog_Cancel),
                        false);
            }
        });
        shippingTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.color_size_choose_shipping_tip_text),
                        getStringRes(R.string.dialog_title),
                        getStringRes(R.string.dialog_OK),
                        getStringRes(R.string.dialog_Cancel),
                        false);
            }
        });
        expressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        expressEt.setText(s);
                        expressEt.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this only matches input that is
                // exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    expressEt.setText(s);
                    expressEt.setSelection(2);
                }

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
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty() && (StringUtils.isInteger(editable.toString()) || StringUtils.IsDecimal(editable.toString()))) {
                    //汇率获取
                    currentExpress = StringUtils.parseDouble(Double.parseDouble(editable.toString())/Double.parseDouble(ParserParams.RATE),2);
                    expressTv.setText(""+currentExpress);
                } else {
                    expressTv.setText("0");
                    currentExpress = 0;
                }
                //设置总金额
                double sum = currentPrice*amount+currentExpress;
                totalPriceTv.setText(StringUtils.parseDouble(sum,2)+"");
            }
        });
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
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
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty() && (StringUtils.isInteger(editable.toString()) || StringUtils.IsDecimal(editable.toString()))) {
                    //计算sg价格
                    currentPrice = StringUtils.parseDouble(Double.parseDouble(editable.toString())/Double.parseDouble(ParserParams.RATE),2);
                    priceTv.setText(""+currentPrice);
                } else {
                    priceTv.setText("0");
                    currentPrice = 0;
                }
                //设置总金额
                double sum = currentPrice*amount+currentExpress;
                totalPriceTv.setText(StringUtils.parseDouble(sum,2)+"");
            }
        });

        // Only the care icon changes here; the switch state is read when the item is submitted.
        sgcareSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                sgCareIv.setImageResource(checked?R.mipmap.bfm_sg_care_select:R.mipmap.bfm_sg_care_unselect);
            }
        });

        amountPludTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new amount is read back from amountTv, and the total is rebuilt from the
                // priceTv and expressTv text, which hold the converted values. There is no upper
                // limit.
                amount = Integer.parseInt(amountTv.getText().toString())+1;
                amountTv.setText(amount+"");
                //设置价格
                double sum = amount*Double.parseDouble(priceTv.getText().toString().trim())+Double.parseDouble(expressTv.getText().toString().trim());
                totalPriceTv.setText(StringUtils.parseDouble(sum,2)+"");
            }
        });
        amountMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1 nothing happens, so the quantity never drops below 1.
                amount = Integer.parseInt(amountTv.getText().toString());
                if(amount>1){
                    amount = amount-1;
                    amountTv.setText(amount+"");
                    //设置价格
                    double sum = amount*Double.parseDouble(priceTv.getText().toString().trim())+Double.parseDouble(expressTv.getText().toString().trim());
                    totalPriceTv.setText(StringUtils.parseDouble(sum,2)+"");
                }
            }
        });
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs one selMap entry per property row. With no rows, as for non-Taobao items,
                // both sizes are 0 and the item is submitted.
                if(selMap!=null&&selMap.size()==propertyList.size()){
                    addToCart();
                }else{
                    T.showShort(mContext,R.string.cart_no_select_text);
                }
            }
        });

        showShippingMethodLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position is zero-based; it indexes shipArr and the label array
                // directly and is stored one-based as position + 1.
                WheelViewDialog wheelViewDialog = new WheelViewDialog(BuyForMeColorSizeActivity2.this.mContext);
                String[] tempArr = getResources().getStringArray(R.array.sfm_ship_method_array);
                wheelViewDialog.setTitle(getStringRes(R.string.shipping_method_text))
                        .setItems(getResources().getStringArray(R.array.sfm_ship_method_array))
                        .setButtonText("确定")
                        .setDialogStyle(Color.parseColor("#2ecaa4"))
                        .setCount(tempArr.length)
                        .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                            @Override
                            public void onItemClick(int position, Object obj) {
                                shipMethodSelect = position+1;
                                shippingMethodTv.setText(getResources().getStringArray(R.array.sfm_ship_method_array)[position]);
                                shippingMethodIv.setImageDrawable(getResources().getDrawable(shipArr[position]));
                            }
                        }).show();
            }
        });
    }

    /**
     * Builds the new-item rows. Taobao ("1") items with properties get one inflated row per
     * property type, titled with the first value's typename, so each value list must be non-empty.
     * Other items get a single free-text colour/size row.
     */
    private void initChooseLl(){
        if(detailBean!=null){
            if(detailBean.getIsTaobao().equals("1")){
                if(propertyMap!=null&&propertyMap.size()>0){
                    for(String key:propertyMap.keySet()){
                        propertyList.add(propertyMap.get(key));
                    }
                    for(int i=0;i<propertyList.size();i++){
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_layout,null);
                        TextView typeTv = linearLayout.findViewById(R.id.goods_choose_type_tv);
                        typeTv.setText(propertyList.get(i).get(0).getTypename());
                        TagFlowLayout fl = linearLayout.findViewById(R.id.goods_choose_fl);
                        flList.add(fl);
                        isInit = true;
                        GoodsChooseTagAdapter goodsChooseTagAdapter = new GoodsChooseTagAdapter(propertyList.get(i),i);
                        fl.setAdapter(goodsChooseTagAdapter);
                        // The row index is captured so that tag positions map back to
                        // propertyList.get(i) when a selection changes.
                        fl.setOnSelectListener(new OnGoodsTypeSelectListener(fl,i));
                        chooseLl.addView(linearLayout);
                    }
                }
                if(isUpdate){
                    for (int i=0;i<propertyList.size();i++){
                        setLastSelectMap(propertyList.get(i),flList.get(i));
                    }
                }
            }else{
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_color_size_layout,null);
                notbColorEt = linearLayout.findViewById(R.id.bfm_goods_notb_color_et);
                notbSizeEt = linearLayout.findViewById(R.id.bfm_goods_notb_size_et);
                if(isUpdate){
                    notbSizeEt.setText(addToCartBean.getSize());
                    notbColorEt.setText(addToCartBean.getColor());
                }
                chooseLl.addView(linearLayout);
            }
        }
    }

    /**
     * Marks each value whose group code occurs in the saved property_key as selected in the row
     * adapter, and records it in selMap under its type. A later match in the same row replaces the
     * earlier one in selMap.
     */
    private void setLastSelectMap(List<BuyForMeGoodsPropertyBean> proList,TagFlowLayout fl) {
        for (int i=0;i<proList.size();i++){
            if(addToCartBean.getProperty_key().contains(proList.get(i).getGroupCode())){
                ((GoodsChooseTagAdapter)fl.getAdapter()).setSelectedList(i);
                selMap.put(proList.get(i).getType(),proList.get(i).getGroupCode());
            }
        }
    }

    /**
     * Finds the first group that contains the candidate value's own code and every selected code
     * of the other types. The selection for the candidate's own type is skipped, so a value can
     * still replace it. For example, with selMap {Colour→c1, Size→s2}, candidate Size s3 needs a
     * group containing both c1 and s3; if none exists, null is returned.
     */
    private BuyForMeGoodsPropertyGroupBean getGroupBean(BuyForMeGoodsPropertyBean bean){
        boolean flag = false;
        for(BuyForMeGoodsPropertyGroupBean groupBean:propertyGroupBeanList){
            flag = true;
            for(String key:selMap.keySet()){
                if(key.equals(bean.getType())){
                    continue;
                }
                if(groupBean.getProperties().contains(selMap.get(key))){
                    flag = true;
                }else{
                    flag = false;
                    break;
                }
            }
            if(flag&&groupBean.getProperties().contains(bean.getGroupCode())){
                return groupBean;
            }
        }
        return null;
    }

    /**
     * Rebuilds one Flexbox row. selectStatus 0 means unavailable, 1 selectable and 2 chosen. A
     * click updates selMap and then rebuilds every row, so the availability of all values follows
     * the new selection.
     */
    private void initFlexLayoutList(List<BuyForMeGoodsPropertyBean> list,FlexboxLayout flexboxLayout){
        // Views are cleared first, so each rebuild replaces the row instead of appending to it.
        flexboxLayout.removeAllViews();
        for(BuyForMeGoodsPropertyBean bean:list){
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.goods_choose_flex_tv,null);
            TextView textView = view.findViewById(R.id.goods_choose_tv);
            textView.setText(bean.getName());
            // With nothing selected, statuses are left as they are, so a value marked 0 earlier
            // stays unavailable until a later selection makes it fit again.
            if(selMap!=null&&selMap.size()>0){
                BuyForMeGoodsPropertyGroupBean groupBean = getGroupBean(bean);
                // Once any selection exists, a value with no fitting group, or with a quantity not
                // above 0, becomes status 0, and a status 0 value that fits again goes back to
                // status 1.
                if(groupBean==null||!(Double.parseDouble(groupBean.getQuantity())>0)){
                    bean.setSelectStatus(0);
                }else if(bean.getSelectStatus()==0){
                    bean.setSelectStatus(1);
                }
            }
            switch (bean.getSelectStatus()){
                case 0:
                    textView.setBackgroundResource(R.drawable.shape_goods_unable);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.shape_goods_unselector);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.shape_goods_select);
                    break;
            }
            view.setTag(bean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a value sets it to 2, puts its code under its type (replacing any
                    // earlier choice), and resets the row's other available values to 1. Clicking
                    // a chosen value sets it back to 1 and removes its type. A click on an
                    // unavailable value changes nothing, but the rows are still rebuilt.
                    switch (bean.getSelectStatus()){
                        case 0:
                            break;
                        case 1:
                            bean.setSelectStatus(2);
                            if(selMap.containsKey(bean.getType())){
                                selMap.remove(bean.getType());
                            }
                            selMap.put(bean.getType(),bean.getGroupCode());
                            for(BuyForMeGoodsPropertyBean bean1:list){
                                if(bean1!=bean&&bean1.getSelectStatus()!=0){
                                    bean1.setSelectStatus(1);
                                }
                            }
                            break;
                        case 2:
                            bean.setSelectStatus(1);
                            selMap.remove(bean.getType());
                            for(BuyForMeGoodsPropertyBean bean1:list){
                                if(bean1!=bean&&bean1.getSelectStatus()!=0){
                                    bean1.setSelectStatus(1);
                                }
                            }
                            break;
                    }
                    T.showShort(mContext,""+selMap.size());
                    // Relies on flexList holding one layout per propertyList row at matching
                    // indices.
                    for(int i=0;i<propertyList.size();i++){
                        initFlexLayoutList(propertyList.get(i),flexList.get(i));
                    }
                }
            });
            flexboxLayout.addView(view);
        }
    }

    /**
     * Builds the update-path rows with the same rules as initChooseLl, but using FlexboxLayout
     * rows drawn by initFlexLayoutList. The non-Taobao branch fills the colour and size from
     * addToCartBean, so that bean must be parsed first.
     */
    private void initFlexLayout(){
        if(detailBean!=null){
            if(detailBean.getIsTaobao().equals("1")){
                if(propertyMap!=null&&propertyMap.size()>0){
                    for(String key:propertyMap.keySet()){
                        propertyList.add(propertyMap.get(key));
                    }
                    for(int i=0;i<propertyList.size();i++){
                        List<BuyForMeGoodsPropertyBean> list = propertyList.get(i);
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_flex_layout,null);
                        TextView typeTv = linearLayout.findViewById(R.id.goods_choose_type_tv);
                        typeTv.setText(propertyList.get(i).get(0).getTypename());
                        FlexboxLayout flexboxLayout = linearLayout.findViewById(R.id.goods_choose_fl);
                        isInit = true;
                        initFlexLayoutList(list,flexboxLayout);
                        chooseLl.addView(linearLayout);
                        // Added in the same loop order as propertyList, so flexList.get(i) belongs
                        // to row i.
                        flexList.add(flexboxLayout);
                    }
                }
            }else{
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_color_size_layout,null);
                notbColorEt = linearLayout.findViewById(R.id.bfm_goods_notb_color_et);
                notbSizeEt = linearLayout.findViewById(R.id.bfm_goods_notb_size_et);
                if(isUpdate){
                    notbSizeEt.setText(addToCartBean.getSize());
                    notbColorEt.setText(addToCartBean.getColor());
                }
                chooseLl.addView(linearLayout);
            }
        }
    }

    /**
     * Single-choice listener for one TagFlowLayout row; only the first position in the selection
     * set is used. It keeps the adapter's Selposition and selMap in step, then redraws every row
     * that has no selection so its availability reflects the change.
     */
    class OnGoodsTypeSelectListener implements TagFlowLayout.OnSelectListener {
        private TagFlowLayout fl;
        private int selPos = 0;
        public OnGoodsTypeSelectListener(TagFlowLayout fl,int pos){
            this.fl = fl;
            this.selPos = pos;
        }
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            if(selectPosSet!=null&&selectPosSet.size()>0){
                ((GoodsChooseTagAdapter)fl.getAdapter()).Selposition = selectPosSet.iterator().next();
                selMap.put(propertyList.get(selPos).get(selectPosSet.iterator().next()).getType(),propertyList.get(selPos).get(selectPosSet.iterator().next()).getGroupCode());
            }else{
                ((GoodsChooseTagAdapter)fl.getAdapter()).Selposition = -1;
                // Clears the row's selection by removing its type from selMap.
                selMap.remove(selMap.remove(propertyList.get(selPos).get(0).getType()));
            }
            // Only rows with Selposition -1 are redrawn, so rows that already have a choice keep
            // their current tags.
            for (TagFlowLayout flOpen:flList){
                if(((GoodsChooseTagAdapter)flOpen.getAdapter()).Selposition==-1){
                    flOpen.getAdapter().notifyDataChanged();
                }
            }
            Logger.lg("selsize-----------------"+selMap.size());
        }
    }

    /**
     * Tag click listener that returns true for every tag.
     */
    class OnGoodsTypeClick implements TagFlowLayout.OnTagClickListener {
        private TagFlowLayout fl;

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return true;
        }
    }

    /**
     * Adapter for one TagFlowLayout row. Selposition is the chosen index or -1, and setSelected
     * reports it so the layout shows that tag as selected. getView greys out and disables values
     * of the last row left unchosen when no in-stock group fits them.
     */
    class GoodsChooseTagAdapter extends TagAdapter {

        private List<BuyForMeGoodsPropertyBean> beanList;
        public int Selposition = -1;
        private int k = 0;
        public GoodsChooseTagAdapter(List<BuyForMeGoodsPropertyBean> datas,int pos) {
            super(datas);
            beanList = datas;
            k = pos;
            isInit = false;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object obj) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.goods_choose_tv,null);
            tv.setText(beanList.get(position).getName());
            if(selMap!=null){
                // Only runs when exactly one row is still unchosen and this value belongs to it.
                // For example, with three rows and two choices made, selMap has 2 = 3 − 1 entries,
                // so the third row's values are checked.
                if(selMap.size()==propertyList.size()-1&&!selMap.containsKey(beanList.get(position).getType())){
                    boolean flag = false;//标志位
                    for (BuyForMeGoodsPropertyGroupBean bean:propertyGroupBeanList){
                        if(checkIsContain(bean,position)){//判断传进来的group是否包括该type的选择
                            // A quantity of "0", or anything not above 0, counts as out of stock
                            // and moves on to the next group; one in-stock fitting group is enough
                            // to keep the value enabled.
                            if(bean.getQuantity().equals("0")||!(Double.parseDouble(bean.getQuantity())>0)){///判断选择后是否有货
                                //该类型无货
                                continue;
                            }else{
                                flag = true;//有货
                                break;
                            }
                        }
                    }
                    if(!flag){
                        tv.setBackgroundResource(R.drawable.shape_goods_unable);
                        tv.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
                        tv.setEnabled(false);
                    }
                }
            }
            return tv;
        }

        //判断是否包含选中的群集
        private boolean checkIsContain(BuyForMeGoodsPropertyGroupBean bean,int position){
            // Starts true and turns false when the group lacks a code selected for another type,
            // or lacks this value's own code. The value's own type is skipped, so its current
            // choice does not rule out alternatives.
            boolean flag = true;
            if(selMap!=null&&selMap.size()>0){
                for (String key:selMap.keySet()) {
                    if(key.equals(beanList.get(position).getType())){
                        continue;
                    }
                    if(!bean.getProperties().contains(selMap.get(key))){
                        flag = false;
                        break;
                    }
                }
            }
            if(!bean.getProperties().contains(beanList.get(position).getGroupCode())){
                flag = false;
            }
            return flag;
        }

        @Override
        public boolean setSelected(int position, Object obj) {
            // Only the tag at Selposition is reported as selected; -1 matches none.
            return position==Selposition;
        }
    }
}
