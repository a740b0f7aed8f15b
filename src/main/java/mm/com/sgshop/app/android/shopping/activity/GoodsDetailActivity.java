/*
 * Displays one product, identified by the link passed in EXTRA_URL, and lets the user act on it.
 * onCreate asks the server for the goods detail. onRequestConnSuccess parses the reply into bean
 * and the property collections, fills the picture pager, title, price, express fee, tags and HTML
 * description, and then calls translateGoods. translateGoods sends one translation request and,
 * when the express fee is empty or zero, starts a separate delivery-fee lookup. The translation
 * reply writes English names back into the beans of propertyMap, so that map must stay the one
 * built while loading the detail. Buttons route logged-in users to the colour/size screens, the
 * cart fragment, favourites, chat and the clipboard, and a chain of first-run guides is remembered
 * in preferences.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.com.sgshop.app.Interface.ISlideCallback;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.GoodsDetailPagerAdapter;
import mm.com.sgshop.app.adapter.GoodsDetailPriceAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.fragment.CartFragment;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMAlibabaBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;
import mm.com.sgshop.app.model.buyforme.MixParameterBean;
import mm.com.sgshop.app.utils.ApkUtils;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.GoodsPropertyHashMap;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.GuideView;
import mm.com.sgshop.app.widget.SlideDetailsLayout;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

import okhttp3.Call;

/**
 * Receives the network callbacks through the onRequest* overrides inherited from BaseActivity, and
 * implements ISlideCallback so the slide layout can be opened and closed by callers.
 */
public class GoodsDetailActivity extends BaseActivity implements ISlideCallback {

    /**
     * Intent extra key that callers must fill with the goods link; onCreate reads it into url.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Goods link from the intent. It is sent with the detail request, passed to addFavourite as
     * the goods address, and is the text copied by tv_copy.
     */
    private String url = "";
    private static final String TAG = "tag";
    private RollPagerView goodsPicVp;
    private TextView titleTv;
    private TextView priceTv;
    private TextView expressTv;
    private TextView surplusTv;
    private TextView colorSizeTv;
    private ImageView backIv;
    private ImageView cartIv;
    private WebView descWv;
    private ScrollView sv;
    private LinearLayout cartLl;
    private TextView forDetailTv;
    private ProgressBar forDetailPb;
    private RelativeLayout colorSizeRl;
    private LinearLayout detailLl;
    private LinearLayout favLl;
    private LinearLayout chatLl;

    private GuideView mAddCartGuideView;
    private GuideView mAddFavGuideView;
    private GuideView mCartGuideView;

    private GoodsDetailPagerAdapter adapter;

    private CheckBox translateCb;
    /**
     * Static, so every instance of this screen shares its value. The Alibaba colour/size
     * screen receives the checkbox state instead.
     */
    public static boolean isTranslate;

    private RelativeLayout fragRl;
    /**
     * Parsed goods detail. It stays null until the IDEN_GOODS_DETAIL reply is parsed, which is why
     * the click handlers and colour/size launchers check it first.
     */
    private BuyForMeGoodsDetailBean bean;
    /**
     * Property beans grouped by key, built from the detail's parameter JSON. translateGoods
     * iterates it to build the translation text, and the translation reply iterates it again in
     * the same key order to assign the English names.
     */
    private Map<String, List<BuyForMeGoodsPropertyBean>> propertyMap = new HashMap<>();
    /**
     * Property groups parsed from the detail's goods group JSON. They are handed unchanged to both
     * colour/size screens.
     */
    private List<BuyForMeGoodsPropertyGroupBean> propertyGroupList = new ArrayList<>();
    private RelativeLayout mGoodsDetailLayuot;
    private AutoLinearLayout mAddCartLinearLayout;

    private SGshopApplication application = SGshopApplication.getInstance();
    private SlideDetailsLayout mSlideDetailsLayout;
    private TagFlowLayout mTagFlowLayout;
    /**
     * Promotion texts shown in mTagFlowLayout. The same list instance is cleared and refilled on
     * each detail reply, so an adapter created around it sees the new contents.
     */
    private List<String> mTagList;
    /**
     * Created once around mTagList. Later replies only call notifyDataChanged on it.
     */
    private TagAdapter<String> mTagAdapter;
    private LinearLayout mShopTipsLayout;
    private int tag = 1;

    private ImageView mShopTipsHelpImageView;
    /**
     * Filled only on the shop-type 6 path when the detail has both a parameter and a mix
     * parameter, and passed on to the Alibaba colour/size screen.
     */
    private Map<String, List<MixParameterBean>> mixParameterMap = new HashMap<>();
    private TextView tv_copy;
    /**
     * System clipboard obtained in initView and used by the copy button.
     */
    ClipboardManager myClipboard;
    ClipData myClip;
    private TextView tvPriceUnit;

    /**
     * Horizontal list of the price entries from the detail's price map. It is filled only on the
     * shop-type 6 path, where the single price text is hidden.
     */
    private RecyclerView rvGoodsPrice;
    private GoodsDetailPriceAdapter priceAdapter;

    private ImageView image_up;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        // When the extra is missing, url becomes null and that null is sent with the detail
        // request.
        url = getIntent().getStringExtra(EXTRA_URL);
        initView();
        bindListener();
        // The result arrives in onRequestConnSuccess with type IDEN_GOODS_DETAIL; a failure or data
        // error closes the screen.
        ShoppingRequest.requestGoodsView(mContext,GoodsDetailActivity.this,url,RequestIdentify.IDEN_GOODS_DETAIL);
        onShowProgressDialog();
    }

    /**
     * Builds three overlay guides: cart icon, favourite button and add-to-cart bar. Their images
     * are picked by isZh, so Chinese and English use separate artwork. It is called only while the
     * guide preference is still false. Clicking the last guide stores that preference, and the
     * detail reply reads it before calling this method again.
     */
    public void setGuideView(){
        final ImageView imageView1 = new ImageView(this);
        if (!SGshopApplication.getInstance().isZh()){
            imageView1.setImageResource(R.mipmap.english_cart_cart);
        }else{
            imageView1.setImageResource(R.mipmap.simplified_cart_cart);
        }
        // The cart and add-to-cart guide images are given 50 by 50 layout params in pixels. The
        // favourite image keeps no explicit size.
        imageView1.setLayoutParams(new RelativeLayout.LayoutParams(50,50));

        final ImageView addFavIv = new ImageView(this);

        if (!SGshopApplication.getInstance().isZh()){
            addFavIv.setImageResource(R.mipmap.english_cart_collect);
        }else{
            addFavIv.setImageResource(R.mipmap.simplified_cart_collect);
        }

        final ImageView addCartIv = new ImageView(this);
        if (!SGshopApplication.getInstance().isZh()){
            addCartIv.setImageResource(R.mipmap.english_cart_add_cart);
        }else{
            addCartIv.setImageResource(R.mipmap.simplified_cart_add_cart);
        }
        addCartIv.setLayoutParams(new RelativeLayout.LayoutParams(50,50));

        // The guides are shown one after another: cart, favourite, add to cart
        mCartGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(cartIv)
                .setCustomGuideView(imageView1)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mCartGuideView.hide();
                        mAddFavGuideView.show();
                    }
                })
                .build();
        // Shown right away. The other two guides are built after this call, but they are only
        // referenced inside click callbacks, which run later, so both fields are assigned by the
        // time they are shown.
        mCartGuideView.show();

        mAddFavGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(favLl)
                .setCustomGuideView(addFavIv)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mAddFavGuideView.hide();
                        mAddCartGuideView.show();
                    }
                })
                .build();

        mAddCartGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(cartLl)
                .setCustomGuideView(addCartIv)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mAddCartGuideView.hide();
                        // Marks the guide sequence as seen, so later detail replies skip
                        // setGuideView.
                        PreferencesUtils.putBoolean(GoodsDetailActivity.this ,"goods_detail_guide",true);
                    }
                })
                .build();


    }

    /**
     * Looks up all views. It runs before bindListener, so the initial checkbox state set here does
     * not trigger the translate listener.
     */
    @Override
    public void initView(){
        myClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        mSlideDetailsLayout = (SlideDetailsLayout)findViewById(R.id.slidedetails);
        mGoodsDetailLayuot = (RelativeLayout)findViewById(R.id.id_goods_detail_layout);
        fragRl = (RelativeLayout)findViewById(R.id.cart_frag_rl);
        sv = (ScrollView)findViewById(R.id.goods_detail_sv);
        goodsPicVp = (RollPagerView)findViewById(R.id.goods_pic_vp);
        goodsPicVp.setHintView(new ColorPointHintView(this, Color.WHITE, Color.parseColor("#d0d0d0")));
        goodsPicVp.setHintPadding(0,0,0,DensityUtils.dp2px(mContext,8f));

        titleTv = (TextView)findViewById(R.id.goods_detail_title_tv);
        priceTv = (TextView)findViewById(R.id.goods_detail_price_tv);
        expressTv = (TextView)findViewById(R.id.goods_detail_express_tv);
        surplusTv = (TextView)findViewById(R.id.goods_detail_surplus_tv);
        tv_copy = (TextView)findViewById(R.id.tv_copy);

        colorSizeTv = (TextView) findViewById(R.id.goods_detail_color_size_tv);
        colorSizeTv.setText(Html.fromHtml(getStringRes(R.string.goods_detail_tip1) + "<font color='#00b7ff'> " + getStringRes(R.string.color_text) + "</font>" + " " + getStringRes(R.string.goods_detail_tip2) + " <font color='#00b7ff'>" + getStringRes(R.string.size_text) + "</font>"));

        translateCb = (CheckBox) findViewById(R.id.translate_cb);
        // Starts unchecked on each launch, while the static isTranslate keeps whatever value the
        // last toggle gave it.
        translateCb.setChecked(false);

        colorSizeRl = (RelativeLayout)findViewById(R.id.goods_detail_color_size_rl);
        backIv = (ImageView)findViewById(R.id.goods_detail_back_iv);
        cartIv = (ImageView)findViewById(R.id.goods_detail_cart_iv);

        image_up = (ImageView)findViewById(R.id.image_up);

        descWv = (WebView)findViewById(R.id.bfm_goods_detail_desc_wv);
        // Wide viewport together with overview mode lets the loaded HTML description be scaled to
        // fit the screen width.
        descWv.getSettings().setUseWideViewPort(true);
        descWv.getSettings().setLoadWithOverviewMode(true);
        forDetailTv = (TextView) findViewById(R.id.bfm_goods_for_detail_tv);
        forDetailPb = (ProgressBar) findViewById(R.id.bfm_goods_for_detail_pb);

        detailLl = (LinearLayout)findViewById(R.id.bfm_goods_detail_ll);
        favLl = (LinearLayout)findViewById(R.id.add_fav_ll);
        chatLl = (LinearLayout)findViewById(R.id.chat_ll);
        cartLl = (LinearLayout)findViewById(R.id.add_cart_ll);
        mAddCartLinearLayout = (AutoLinearLayout) findViewById(R.id.id_add_car_layout);
        mTagFlowLayout = (TagFlowLayout)findViewById(R.id.id_flowlayout);
        // The detail content stays hidden until a successful IDEN_GOODS_DETAIL reply makes it
        // visible.
        mGoodsDetailLayuot.setVisibility(View.GONE);
        mShopTipsLayout = (LinearLayout) findViewById(R.id.bfm_goods_detail_shop_tips_layout);
        mShopTipsHelpImageView = (ImageView) findViewById(R.id.bfm_goods_shop_tip_help_iv);
        rvGoodsPrice = (RecyclerView) findViewById(R.id.rv_goods_price);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager's horizontal constant, so the price entries scroll
        // sideways.
        layoutManager.setOrientation(0);
        rvGoodsPrice.setLayoutManager(layoutManager);
        tvPriceUnit = (TextView) findViewById(R.id.tv_price_unit);
    }

    /**
     * Opens the general colour/size screen. The property map, the group list and the whole bean
     * each go in their own GoodsPropertyHashMap wrapper under pro_map, pro_group and goods_detail.
     * The translate checkbox state is passed as is_en. Nothing opens until the detail and its info
     * have been parsed.
     */
    private void startColorSizeActivity(){

        if (bean == null)return;
        if (bean.getInfo() == null) return;
        Intent intent = new Intent(mContext, BuyForMeColorSizeActivity.class);
        Bundle bundle = new Bundle();
        GoodsPropertyHashMap goodsPropertyHashMap = new GoodsPropertyHashMap();

        // The cast needs propertyMap to be an actual HashMap. The field starts as one, so any map
        // the parser assigns to it must be a HashMap as well, or this line throws
        // ClassCastException.
        goodsPropertyHashMap.setMap((HashMap<String, List<BuyForMeGoodsPropertyBean>>) propertyMap);
        bundle.putSerializable("pro_map",goodsPropertyHashMap);
        GoodsPropertyHashMap goodsPropertyGroupList = new GoodsPropertyHashMap();

        goodsPropertyGroupList.setGroupList(propertyGroupList);
        bundle.putSerializable("pro_group",goodsPropertyGroupList);

        GoodsPropertyHashMap goodsDetailHashMap = new GoodsPropertyHashMap();

        goodsDetailHashMap.setBeanInfo(bean);
        bundle.putSerializable("goods_detail", goodsDetailHashMap);

        intent.putExtras(bundle);
        intent.putExtra("is_en", translateCb.isChecked());
        startActivity(intent);
    }

    /**
     * Opens the Alibaba colour/size screen for shop type 6. Everything it needs is packed into one
     * serializable BFMAlibabaBean under extra_bfm_bean: the bean, the translate flag, the price
     * map, title, default picture, express fee and the three parsed collections.
     */
    private void startColorSizeAlibabaActivity(){

        if (bean == null)return;
        if (bean.getInfo() == null) return;
        Intent intent = new Intent(GoodsDetailActivity.this, BuyForMeColorSizeAlibabaNewActivity.class);
        Bundle bundle = new Bundle();
        BFMAlibabaBean bfmAlibabaBean = new BFMAlibabaBean();
        bfmAlibabaBean.setBean(bean);
        bfmAlibabaBean.setTranslate(translateCb.isChecked());
        bfmAlibabaBean.setPriceMapApp(bean.getPriceMapApp());
        bfmAlibabaBean.setGoodsTitle(bean.getTitle());
        bfmAlibabaBean.setGoodsDefaultPic(bean.getInfo().getPic_url());

        bfmAlibabaBean.setExpressFee(bean.getInfo().getExpress_fee());
        bfmAlibabaBean.setPropertyMap(propertyMap);
        bfmAlibabaBean.setMixParameterMap(mixParameterMap);
        bfmAlibabaBean.setPropertyGroupList(propertyGroupList);
        bundle.putSerializable("extra_bfm_bean", bfmAlibabaBean);
        intent.putExtras(bundle);
        startActivity(intent);


    }

    @Override
    public void bindListener(){
        cartIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the cart fragment is shown, the add-to-cart bar is hidden and sliding is
                // disabled. onBackPressed undoes both when the fragment is popped.
                if (checkIsLogin()){
                    mAddCartLinearLayout.setVisibility(View.GONE);
                    mSlideDetailsLayout.setEnabled(false);
                    // Added on the back stack into cart_frag_rl, so the back key removes it with
                    // the slide-out animation instead of closing the screen.
                    CartFragment cartFragment = new CartFragment(1);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.hold, R.anim.hold, R.anim.slide_out_to_bottom)
                            .add(R.id.cart_frag_rl, cartFragment).addToBackStack(null)
                            .commit();
                }else{
                    // Users who are not logged in are handled by setSignTimeOut instead of
                    // reaching any of these actions.
                    setSignTimeOut();
                }
            }
        });

        cartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()){
                    // Shop type 6 uses the Alibaba colour/size screen, and every other type uses
                    // the general one. colorSizeRl below makes the same choice.
                    if (6 == bean.getShopType()){
                        startColorSizeAlibabaActivity();

                    }else {
                        startColorSizeActivity();
                    }
                }else{
                    setSignTimeOut();
                }
            }
        });

        favLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                if (!checkIsLogin()){
                    T.showShort(GoodsDetailActivity.this, getString(R.string.please_log_in_first));
                }else{
                    onShowProgressDialog();
                    LogUtil.e("furl = " + url);
                    // Takes the part before the first '-', so a range such as 12.5-20 sends 12.5.
                    // It is formatted the same way the price text is on the non-6 path.
                    String result = StringUtils.parseMMString(StringUtils.parseDouble(bean.getInfo().getPrice().split("-")[0], 2));
                    // Sends the English title, picture, seller nick, price and the goods link. The
                    // IDEN_ADD_FAVOURITE reply dismisses the progress dialog shown just before.
                    ShoppingRequest.addFavourite(mContext,GoodsDetailActivity.this,bean.getInfo().getTitleEn(),bean.getInfo().getPic_url(),bean.getInfo().getNick(),result,url,RequestIdentify.IDEN_ADD_FAVOURITE);
                }
            }
        });

        chatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    // Opens the chat only when the app with this package is installed.
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    if (ApkUtils.isInstallApp(GoodsDetailActivity.this,"com.facebook.orca")) {

                        Intent sendIntent = new Intent();
                        sendIntent.setData(Uri.parse("fb-messenger://m.me/"+"exampleshoppage"));

                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sendIntent);

                    } else {
                        // Messenger is not installed
                        ApkUtils.launchAppDetail(GoodsDetailActivity.this,"com.facebook.orca");
                    }
                }else{
                    setSignTimeOut();
                }
            }
        });

        // Toggles between the web description and the detail layout. The label swaps between the
        // two strings, and the button is swapped for a progress bar until loadDescHandler restores
        // it.
        forDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forDetailTv.getText().equals(getResources().getString(R.string.click_for_details))){
                    forDetailTv.setText(getResources().getText(R.string.click_for_more));
                }else{
                    forDetailTv.setText(getResources().getText(R.string.click_for_details));
                }
                // Runs r on a new thread so its two-second sleep does not block the UI thread.
                new Thread(r).start();
                forDetailTv.setVisibility(View.GONE);
                forDetailPb.setVisibility(View.VISIBLE);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        colorSizeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()){
                    if (6 == bean.getShopType()){
                        startColorSizeAlibabaActivity();

                    }else {
                        startColorSizeActivity();
                    }
                }else{
                    setSignTimeOut();
                }
            }
        });

        // Checked shows the original title, unchecked shows the English one. An empty title leaves
        // the current text in place. Before the detail arrives, the toggle changes neither the
        // title nor isTranslate.
        translateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (bean == null) return;
                if (b){
                    if (bean != null && !bean.getInfo().getTitle().isEmpty()){
                        titleTv.setText(bean.getInfo().getTitle());
                    }
                }else{
                    if (bean != null && !bean.getInfo().getTitleEn().isEmpty()){
                        titleTv.setText(bean.getInfo().getTitleEn());
                    }
                }
                isTranslate = b;
            }
        });

        mShopTipsHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,BuyForMeMallFAQWebActivity.class));
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the goods link the screen was opened with as plain text.
                myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                showToast(getResources().getString(R.string.copy_success));
            }
        });

        image_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slides the detail panel back via closeDetails, with the button animation.
                closeDetails(true);
            }
        });

    }

    // Waits two seconds, then switches between the web description and the detail layout
    Runnable r = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = Message.obtain();
            // what is 1 when the web view is currently hidden, otherwise 2. The handler uses it to
            // show the opposite view.
            message.what = descWv.getVisibility() == View.GONE ? 1 :2 ;
            loadDescHandler.sendMessage(message);
        }
    };

    /**
     * Built during field initialisation, which happens on the main thread, so handleMessage
     * touches views on the UI thread. what 1 shows the web description and hides detailLl, and
     * what 2 does the reverse. Both cases bring back the toggle button and hide the progress bar.
     */
    private Handler loadDescHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            descWv.setVisibility(msg.what == 1 ? View.VISIBLE:View.GONE);
            forDetailTv.setVisibility(View.VISIBLE);
            forDetailPb.setVisibility(View.GONE);
            detailLl.setVisibility(msg.what != 1 ? View.VISIBLE: View.GONE);

        }
    };

    @Override
    public void onRequestConnFail(int type) {
        // Without the goods detail there is nothing to show, so a failed IDEN_GOODS_DETAIL request
        // closes the screen. Other requests only drop the progress dialog.
        if (type == RequestIdentify.IDEN_GOODS_DETAIL)
            finish();
        onDismissProgressDialog();
    }

    /**
     * Handled the same way as a connection failure: a bad detail reply closes the screen, and any
     * other request type only dismisses the dialog.
     */
    @Override
    public void onRequestDataError(JSONObject data, int type) {
        if (type == RequestIdentify.IDEN_GOODS_DETAIL){
            finish();
        }
        onDismissProgressDialog();
    }

    /**
     * IDEN_GOODS_DETAIL loads the goods detail, IDEN_GOODS_DETAIL_TRANSLATE applies translations
     * and IDEN_ADD_FAVOURITE confirms a favourite.
     */
    @Override
    public void onRequestConnSuccess(JSONObject data, int type) {
        super.onRequestConnSuccess(data, type);
        switch (type){
            case RequestIdentify.IDEN_GOODS_DETAIL: {
                data.toString();
                // Made visible before parsing, so the layout is shown even on the paths that then
                // leave through onBackPressed.
                mGoodsDetailLayuot.setVisibility(View.VISIBLE);
                bean = BuyForMeParser.parserGoodsDetailBean(mContext,data);
                // A null bean also falls into the else branch, whose own null check then shows the
                // no-goods tip and goes back.
                if(bean != null && 6 == bean.getShopType()){
                    tvPriceUnit.setVisibility(View.GONE);
                    priceTv.setVisibility(View.GONE);
                    if (bean != null && bean.getInfo() != null){
                        // Skips the property parse for a null, empty or literal [] parameter, so
                        // propertyMap keeps its previous content, which is the initial empty map
                        // on the first reply.
                        if (bean.getInfo().getParameter() != null && !bean.getInfo().getParameter().isEmpty() && !bean.getInfo().getParameter().equals("[]")){
                            propertyMap = BuyForMeParser.parseGoodsPropertyBean(mContext,JSON.parseObject(bean.getInfo().getParameter()));
                        }
                        // Without a parameter, the mix parameter is parsed into a list stored on
                        // the info. With one, it is parsed into mixParameterMap for the Alibaba
                        // screen, and any parse error leaves the previous map in place.
                        if(TextUtils.isEmpty(bean.getInfo().getParameter())){
                            if(!TextUtils.isEmpty(bean.getInfo().getMixParameter())){
                                List<MixParameterBean> parameterBeans= BuyForMeParser.parserGoodsDetailMixParameter(bean.getInfo().getMixParameter());
                                bean.getInfo().setParameterBeanList(parameterBeans);
                            }
                        }else {
                            try{
                                if(!TextUtils.isEmpty(bean.getInfo().getMixParameter())){
                                    mixParameterMap = BuyForMeParser.parseGoodsMixParameter(mContext,JSON.parseObject(bean.getInfo().getMixParameter()));
                                    mixParameterMap.size();
                                }
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }
                        // A null, empty or [] goods group keeps the previous group list. A parse
                        // failure is swallowed the same way.
                        if (bean.getGoodsGroup() != null && !(bean.getGoodsGroup().isEmpty()) && !bean.getGoodsGroup().equals("[]")){
                            try {
                                propertyGroupList = BuyForMeParser.parseGoodsPropertyGroupList(mContext,JSON.parseObject(bean.getGoodsGroup()));
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }
                        // Called after propertyMap is built, because the translation text is taken
                        // from the current properties.
                        translateGoods();

                        // With getIsTaobao equal to 1 the pager gets every parsed picture URL.
                        // Otherwise it shows only the single image photo.
                        List<String> picList = StringUtils.parsePicUrl(bean.getInfo().getImgString());

                        if (bean.getIsTaobao().equals("1")){
                            adapter = new GoodsDetailPagerAdapter(mContext, picList);
                        }else {
                            List<String> picListOnlyOne = new ArrayList<>();
                            picListOnlyOne.add(bean.getInfo().getImagePhoto());
                            adapter = new GoodsDetailPagerAdapter(mContext, picListOnlyOne);
                        }

                        goodsPicVp.setAdapter(adapter);
                        titleTv.setText(bean.getInfo().getTitle());
                        // The shop tips row and its help button appear only for shop type 5.
                        if (bean.getShopType() == 5){
                            mShopTipsLayout.setVisibility(View.VISIBLE);
                        }else{
                            mShopTipsLayout.setVisibility(View.GONE);
                        }

                        // With no promotion texts, the tag row's parent is hidden. The parent cast
                        // assumes the flow layout sits directly inside an AutoLinearLayout.
                        if (bean.getActive() != null && !bean.getActive().isEmpty()){

                            ((AutoLinearLayout)mTagFlowLayout.getParent()).setVisibility(View.VISIBLE);
                            if (mTagList == null)
                                mTagList = new ArrayList<>();
                            if (!mTagList.isEmpty())
                                mTagList.clear();
                            mTagList.addAll(bean.getActive());
                            // The first reply creates the adapter around mTagList. Later replies
                            // reuse it and only notify it of the refilled list.
                            if (mTagAdapter == null){
                                mTagAdapter = new TagAdapter<String>(mTagList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String o) {

                                        AutoLinearLayout mHorizontalLayout = (AutoLinearLayout) getLayoutInflater().inflate(R.layout.tag_tv_layout, parent, false);
                                        TextView textView = (TextView)mHorizontalLayout.findViewById(R.id.id_tag_tv);
                                        textView.setText(o);
                                        return mHorizontalLayout;
                                    }
                                };
                            }else{
                                mTagAdapter.notifyDataChanged();
                            }

                            mTagFlowLayout.setAdapter(mTagAdapter);
                        }else{
                            ((AutoLinearLayout)mTagFlowLayout.getParent()).setVisibility(View.GONE);
                        }


                        // An empty price becomes 0, so StringUtils.parseDouble below receives a
                        // number string.
                        if (bean.getInfo().getPrice().isEmpty()){
                            bean.getInfo().setPrice("0");
                        }

                        // On this path prices are shown as a list from the price map, with priceTv
                        // and the unit hidden above.
                        priceAdapter = new GoodsDetailPriceAdapter(this,bean.getPriceMapApp());
                        rvGoodsPrice.setAdapter(priceAdapter);

                        // Unlike the other path, the whole price string goes through parseDouble
                        // here, without splitting on '-'.
                        double parseResult = StringUtils.parseDouble(bean.getInfo().getPrice(), 2);
                        bean.getInfo().setSgprice(""+ parseResult);

                        double expressFee = StringUtils.parseDouble(bean.getInfo().getExpress_fee(), 2);

                        // Concatenating a double adds Java's double text, so a fee of 5 shows as
                        // Ks5.0. The same text is stored as express_sgfee.
                        expressTv.setText("Ks" + expressFee);
                        bean.getInfo().setExpress_sgfee("" + expressFee );

                        surplusTv.setText(bean.getInfo().getGoods_sum());
                        try {
                            // Loads the HTML description with no base URL. A failure while loading
                            // is swallowed, so the rest of the screen still shows.
                            descWv.loadDataWithBaseURL(null, bean.getInfo().getDesc(), "text/html", "utf-8", null);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }

                        // guideTag is 1 only while the goods_detail_guide preference is still
                        // false, so the guide chain runs once until its last step is clicked.
                        int guideTag = PreferencesUtils.getBoolean(GoodsDetailActivity.this ,"goods_detail_guide",false)?0:1;
                        if (guideTag == 1){

                            setGuideView();

                        }

                    }else{
                        T.showShort(mContext,getStringRes(R.string.bfm_no_goods_tip));
                        onBackPressed();
                    }

                }else{
                    // Same filling as the shop-type 6 path, except that the mix parameter is not
                    // parsed and a single price text is shown instead of the price list.
                    if (bean != null && bean.getInfo() != null){
                        if (bean.getInfo().getParameter() != null && !bean.getInfo().getParameter().isEmpty() && !bean.getInfo().getParameter().equals("[]")){
                            try {
                                propertyMap = BuyForMeParser.parseGoodsPropertyBean(mContext,JSON.parseObject(bean.getInfo().getParameter()));
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }
                        if (bean.getGoodsGroup() != null && !(bean.getGoodsGroup().isEmpty()) && !bean.getGoodsGroup().equals("[]")){
                            try {
                                propertyGroupList = BuyForMeParser.parseGoodsPropertyGroupList(mContext,JSON.parseObject(bean.getGoodsGroup()));
                            }catch (Exception e){
                                e.getStackTrace();
                            }
                        }
                        translateGoods();

                        List<String> picList = StringUtils.parsePicUrl(bean.getInfo().getImgString());

                        if (bean.getIsTaobao().equals("1")){
                            adapter = new GoodsDetailPagerAdapter(mContext, picList);
                        }else {
                            List<String> picListOnlyOne = new ArrayList<>();
                            picListOnlyOne.add(bean.getInfo().getImagePhoto());
                            adapter = new GoodsDetailPagerAdapter(mContext, picListOnlyOne);
                        }

                        goodsPicVp.setAdapter(adapter);
                        titleTv.setText(bean.getInfo().getTitle());
                        if (bean.getShopType() == 5){
                            mShopTipsLayout.setVisibility(View.VISIBLE);
                        }else{
                            mShopTipsLayout.setVisibility(View.GONE);
                        }

                        if (bean.getActive() != null && !bean.getActive().isEmpty()){

                            ((AutoLinearLayout)mTagFlowLayout.getParent()).setVisibility(View.VISIBLE);
                            if (mTagList == null)
                                mTagList = new ArrayList<>();
                            if (!mTagList.isEmpty())
                                mTagList.clear();
                            mTagList.addAll(bean.getActive());
                            if (mTagAdapter == null){
                                mTagAdapter = new TagAdapter<String>(mTagList) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, String o) {

                                        AutoLinearLayout mHorizontalLayout = (AutoLinearLayout) getLayoutInflater().inflate(R.layout.tag_tv_layout, parent, false);
                                        TextView textView = (TextView)mHorizontalLayout.findViewById(R.id.id_tag_tv);
                                        textView.setText(o);
                                        return mHorizontalLayout;
                                    }
                                };
                            }else{
                                mTagAdapter.notifyDataChanged();
                            }

                            mTagFlowLayout.setAdapter(mTagAdapter);
                        }else{
                            ((AutoLinearLayout)mTagFlowLayout.getParent()).setVisibility(View.GONE);
                        }


                        if (bean.getInfo().getPrice().isEmpty()){
                            priceTv.setText("0");
                            bean.getInfo().setSgprice("0");
                        }else{
                            // For a price range the lower bound is shown
                            double parseDouble = StringUtils.parseDouble(bean.getInfo().getPrice().split("-")[0], 2);
                            String result = StringUtils.parseMMString(parseDouble);
                            priceTv.setText(result);
                            bean.getInfo().setSgprice(""+parseDouble);
                        }

                        // Here the express fee goes through parseMMString as well, and that
                        // formatted text, not the raw double, is stored as express_sgfee.
                        String result = StringUtils.parseMMString(StringUtils.parseDouble(bean.getInfo().getExpress_fee(), 2));

                        expressTv.setText("Ks" + result);
                        bean.getInfo().setExpress_sgfee(result);

                        surplusTv.setText(bean.getInfo().getGoods_sum());
                        // Here a failure while loading the description is not caught.
                        descWv.loadDataWithBaseURL(null, bean.getInfo().getDesc(), "text/html", "utf-8", null);
                        int guideTag = PreferencesUtils.getBoolean(GoodsDetailActivity.this ,"goods_detail_guide",false)?0:1;
                        if (guideTag == 1){

                            setGuideView();

                        }
                    }else{
                        T.showShort(mContext,getStringRes(R.string.bfm_no_goods_tip));
                        onBackPressed();
                    }

                }

                break;
            }
            case RequestIdentify.IDEN_GOODS_DETAIL_TRANSLATE:
                // IDEN_GOODS_DETAIL_TRANSLATE answers the translate request sent by translateGoods.
                List<String> translateList = BuyForMeParser.parseTranslateContent(mContext,data);
                // An empty or null list leaves the title and the property names unchanged.
                if(translateList != null && translateList.size() > 0){

                    // The last entry is the title, before it come type name / name pairs
                    bean.getInfo().setTitleEn(translateList.get(translateList.size()-1));
                    // i counts the property beans across all keys. Bean i takes entries 2*i and
                    // 2*i+1. For example, the request Color[SG]Red[SG]Color[SG]Blue[SG]Title gives
                    // a five-entry list: Red reads entries 0 and 1, Blue reads 2 and 3, and entry
                    // 4 is the title.
                    int i = 0;
                    // The pairing holds only if keySet iterates in the same order as it did when
                    // translateGoods built the request. The map must not be replaced or modified
                    // while the reply is outstanding.
                    for(String key : propertyMap.keySet()){
                        List<BuyForMeGoodsPropertyBean> proList = propertyMap.get(key);
                        // A one-entry list holds only the title, so no property names are set.
                        if(translateList != null && translateList.size() > 1){
                            for(BuyForMeGoodsPropertyBean buyForMeGoodsPropertyBean : proList){
                                buyForMeGoodsPropertyBean.setTypenameEn(translateList.get(2*i));
                                try {
                                    buyForMeGoodsPropertyBean.setNameEn(translateList.get(2*i+1));

                                    // i advances only after both entries of a pair have been read.
                                    // A missing name entry leaves i where it was for the next
                                    // bean.
                                    i++;
                                }catch (Exception e){
                                    e.getStackTrace();
                                }

                            }
                        }

                    }
                    // Falls back to the original title when no English title came back.
                    if (TextUtils.isEmpty(bean.getInfo().getTitleEn())){
                        titleTv.setText(bean.getInfo().getTitle());
                    }else {
                        titleTv.setText(bean.getInfo().getTitleEn());
                    }

                }
                break;

            // Dismisses the dialog that the favourite click showed before sending the request.
            case RequestIdentify.IDEN_ADD_FAVOURITE:
                onDismissProgressDialog();
                // IDEN_ADD_FAVOURITE answers the favourite request, and the server's message is
                // shown as-is.
                T.showShort(GoodsDetailActivity.this,data.getString("message"));
                break;
        }
    }

    /**
     * Joins each property's typename and name, each followed by [SG], and appends the title last.
     * It sends everything as one translation request, whose reply is handled under
     * IDEN_GOODS_DETAIL_TRANSLATE. It also starts the delivery-fee lookup when the express fee is
     * empty or parses to 0.
     */
    private void translateGoods(){
        StringBuilder pNameStr = new StringBuilder();

        // With no properties the request text is only the title, which gives a one-entry
        // translation reply.
        if (propertyMap != null && propertyMap.size() > 0){
            for (String key:propertyMap.keySet()){
                List<BuyForMeGoodsPropertyBean> proList = propertyMap.get(key);
                if (proList != null && proList.size() > 0){
                    for (BuyForMeGoodsPropertyBean propertyBean: proList){
                        pNameStr.append(propertyBean.getTypename() + "[SG]");
                        pNameStr.append(propertyBean.getName() + "[SG]");
                    }
                }
            }
        }
        // No translation request is sent until the detail and its info are parsed.
        if (bean != null && bean.getInfo() != null) {
            pNameStr.append(bean.getInfo().getTitle());
            ShoppingRequest.requestTranslate(mContext,GoodsDetailActivity.this,pNameStr.toString(),RequestIdentify.IDEN_GOODS_DETAIL_TRANSLATE);
        }
        // A fee such as 0 or 0.00 parses to zero and triggers the lookup by num_iid. A nonzero fee
        // is kept as it is.
        if (TextUtils.isEmpty(bean.getInfo().getExpress_fee()) || Float.parseFloat(bean.getInfo().getExpress_fee()) == 0)
            getDeliveryFee(bean.getInfo().getNum_iid());

    }

    // Looks up the delivery fee of the item when the goods detail has none
    private void getDeliveryFee(String goods_id){

        Map<String,String> params = new HashMap<>();
        params.put("itemId",goods_id);
        // Fixed area id sent with every lookup.
        params.put("areaId","533102");
        // Parameters are added from the map one by one, which with these two keys gives itemId and
        // areaId on the query string.
        GetBuilder getBuilder = OkHttpUtils.get().url("https://delivery.taobao.com/detail/delivery_detail.do");
        for (String key:params.keySet()){
            getBuilder.addParams(key,params.get(key));
        }
        // Asynchronous GET. A failed request leaves the displayed fee as it is, because onError
        // does nothing.
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i){

            }

            @Override
            public void onResponse(String body, int i) {

                Pattern p = null;
                Matcher m = null;
                List<String> result = new ArrayList<>();
                try {
                    // Reads the default text inside postDesc. A missing key or invalid JSON throws
                    // into the catch below, which leaves result empty so nothing changes.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(body);
                    jsonObject = jsonObject.getJSONObject("postDesc");
                    String postDesc  = jsonObject.getString("default");
                    // Takes the first number in the text. Digits, optional dots, then optional
                    // digits, so fee 12.00 yields 12.00.
                    p = Pattern.compile("\\d+\\.*\\d*");
                    m = p.matcher(postDesc);
                    if (m.find()) {
                       result.add(m.group());
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
                // When a number was found, it replaces the express fee, and the value from
                // StringUtils.parseDouble is shown after Ks and stored as express_sgfee.
                if(result!= null && result.size() > 0){
                    bean.getInfo().setExpress_fee(result.get(0));
                    double parseDouble = StringUtils.parseDouble(bean.getInfo().getExpress_fee(), 2);
                    expressTv.setText("Ks" + parseDouble);
                    bean.getInfo().setExpress_sgfee(String.valueOf(parseDouble));
                }
            }
        });
    }


    /**
     * ISlideCallback entry points, passed straight to the slide layout, with buttonAnim choosing
     * whether the button animates.
     */
    @Override
    public void openDetails(boolean buttonAnim) {
        mSlideDetailsLayout.smoothOpen(buttonAnim);
    }

    @Override
    public void closeDetails(boolean buttonAnim) {
        mSlideDetailsLayout.smoothClose(buttonAnim);
    }

    /**
     * Calls super first, which pops the cart fragment if one is on the back stack. It then
     * restores the add-to-cart bar and sliding that the cart button disabled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mAddCartLinearLayout.setVisibility(View.VISIBLE);
        mSlideDetailsLayout.setEnabled(true);
    }
}
