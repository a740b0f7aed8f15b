/*
 * Shows product search results for a keyword taken from the launching intent's "data" extra, in a
 * list and a two-column grid that hold the same items, with only one of them visible at a time.
 * Every fresh search (the keyboard search action, a sort tab, or the price panel's confirm or
 * cancel) clears the shared list and both adapters, then sends a page-1 request tagged
 * IDEN_MY_CATA. Reaching the end of a list calls onLoadMore, which advances page and sends
 * IDEN_MY_CATA_MORE, and those results are appended. Replies come back through
 * onRequestConnSuccess, onRequestDataError and onRequestConnFail, which switch between the result
 * views and the no-result layout. A camera or album picture is rotated upright, recompressed into
 * a timestamped JPEG and passed to the picture-identify screen.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cocosw.bottomsheet.BottomSheet;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.Interface.SearchCatalogueListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.SearchCatalogueAdapter;
import mm.com.sgshop.app.adapter.SearchCatalogueGridAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPic;
import mm.com.sgshop.app.data.parser.SearchCatalogueParser;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.SearchCatalogueRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.ImageFactory;
import mm.com.sgshop.app.utils.KeyBoardUtils;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 商品搜索页面
 */
public class SearchCatalogueActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener ,SearchCatalogueListener, View.OnClickListener {

    /**
     * Request codes given to startActivityForResult by the camera and album choices and matched
     * again in onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 2401;        //拍照
    public static final int REQUEST_ALBUM = 2402;        //相册

    /**
     * Both adapters receive the same parsed beans on every response, so switching between list and
     * grid never needs a new request.
     */
    private SearchCatalogueAdapter catalogueAdapter;
    private SearchCatalogueGridAdapter catalogueGridAdapter;
    private EasyRecyclerView catalogueRv,search_rcatalogue_gv;

    private ImageView catalogue_back_iv,search_ivselect;
    public ImageView search_ivdelete;
    private RelativeLayout layout_catalogue_price,layout_catalogue_price2,layout_catalogue_price3,
                            layout_catalogue_startPrice1,layout_catalogue_startPrice2,
                            rl_search_none;
    public ImageView iv_photo_search, search_ivchangeview;

    /**
     * Full-screen overlay shown with the price panel; tapping it hides both.
     */
    private View searchShowPrice;//判断Layout图片是否显示出来，显示的时候，点击其他区域能够隐藏Layout
    private Button cactlogue_btn_cancle, cactlogue_btn_confirm;
    private EditText catalogue_price_start, catalogue_price_end;//价格区间赛选
    public TextView search_ll_tv1, search_ll_tv2, search_ll_tv3;
    public ImageView search_catalogue_sell, search_catalogue_hot;
    private ImageView image_up;
    public EditText catalogue_etword;
    private String searchKey;
    private LinearLayout search_llayout;
    private FrameLayout relativeLayout9;
    private ProgressBar search_pb;

    /**
     * Price bounds are sent as strings. Every request path turns an empty field into "0", which is
     * also what cancel sends.
     */
    private String startPrice ="0";
    private String endPrice = "0";//价格区间
    /**
     * onLoadMore increments this before each request. The keyboard search and the onClick paths
     * reset it to 1, and onRequestDataError reads it to tell a first page from a later one.
     */
    private int page = 1;//加载更多
    /**
     * 0 is the first tab. The second tab alternates between 2 and 1, and the third between 4 and
     * 3. The value is sent as a string on every request, including load-more.
     */
    private int sort = 0;//排序方式

    /**
     * Set by the searchCatalogue callback, which the adapters can call because they were built
     * with this activity as their listener.
     */
    private BuyForMeGoodsSearchBean catalogueBean;
    /**
     * Holds the current results. An IDEN_MY_CATA reply replaces it with the parser's list, and an
     * IDEN_MY_CATA_MORE reply appends to it.
     */
    private List<BuyForMeGoodsSearchBean> searchBeens = new ArrayList<>();

    private boolean isLoadMore = false;
    /**
     * A single direction flag shared by the second and third tabs. For example, pressing tab 2
     * sends sort 2 and sets tag false, so a following press on tab 3 sends sort 3 rather than 4.
     */
    private boolean tag = true;
    /**
     * True while the price panel is hidden, so the next filter-icon click shows it.
     */
    private boolean pricetag = true;

    /**
     * Camera output path, set just before the camera is launched and read back in onActivityResult
     * to load and rotate the photo.
     */
    private String fileName = "";

    /**
     * initView must run before bindListener, because the listeners are attached to the views and
     * adapters that initView creates. Then the first search is sent with the keyword from the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_catalogue);

        initView();
        bindListener();

        isLoadMore = false;

        // Both spinners stay on until a response handler turns them off.
        catalogueRv.setRefreshing(true);
        search_rcatalogue_gv.setRefreshing(true);
        searchKey = getIntent().getStringExtra("data");

        catalogue_etword.setText(searchKey);
        // Initial request: page "1", the fixed "0" argument that every call passes, the current
        // price bounds ("0" and "0"), sort 0, and tag IDEN_MY_CATA so the reply replaces the
        // results.
        SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
        // The grid is the starting view. change() decides which one to show next by checking
        // whether the list is hidden.
        catalogueRv.setVisibility(View.GONE);
        search_rcatalogue_gv.setVisibility(View.VISIBLE);
    }

    /**
     * Calls fillAdapter first, which creates both adapters and recycler views, then looks up the
     * remaining views by id.
     */
    @Override
    public void initView() {
        fillAdapter();

        iv_photo_search = (ImageView) findViewById(R.id.iv_photo_search);
        catalogue_etword = (EditText) findViewById(R.id.catalogue_etword);
        //输入框删除按钮
        search_ivdelete = (ImageView) findViewById(R.id.search_ivdelete);
        image_up = (ImageView) findViewById(R.id.image_up);
        search_ivchangeview = (ImageView) findViewById(R.id.search_ivchangeview);
        search_ll_tv1 = (TextView) findViewById(R.id.search_ll_tv1);
        // Tab 1 starts highlighted, matching the initial sort 0.
        search_ll_tv1.setTextColor(getResources().getColor(R.color.color_login_btn));
        search_ll_tv2 = (TextView) findViewById(R.id.search_ll_tv2);
        search_ll_tv3 = (TextView) findViewById(R.id.search_ll_tv3);
        search_catalogue_sell = (ImageView) findViewById(R.id.search_catalogue_sell);
        search_catalogue_hot = (ImageView) findViewById(R.id.search_catalogue_hot);
        catalogue_back_iv = (ImageView) findViewById(R.id.catalogue_back_iv);
        search_ivselect = (ImageView) findViewById(R.id.search_ivselect);
        layout_catalogue_price = (RelativeLayout) findViewById(R.id.layout_catalogue_price);
        layout_catalogue_price2 = (RelativeLayout) findViewById(R.id.layout_catalogue_price2);
        layout_catalogue_startPrice1 = (RelativeLayout) findViewById(R.id.layout_catalogue_startPrice1);
        layout_catalogue_startPrice2 = (RelativeLayout) findViewById(R.id.layout_catalogue_startPrice2);

        searchShowPrice = findViewById(R.id.search_show_total_view);
        search_llayout = (LinearLayout) findViewById(R.id.LinearLayout2);
        catalogue_price_start = (EditText) findViewById(R.id.catalogue_price_start);
        catalogue_price_end = (EditText) findViewById(R.id.catalogue_price_end);
        cactlogue_btn_cancle = (Button) findViewById(R.id.cactlogue_btn_cancle);
        cactlogue_btn_confirm = (Button) findViewById(R.id.cactlogue_btn_confirm);
        //无结果Layout
        rl_search_none = (RelativeLayout) findViewById(R.id.rl_search_none);
        relativeLayout9 = (FrameLayout) findViewById(R.id.relativeLayout9);
    }

    /**
     * Builds both adapters. setMore registers this activity as the load-more listener, so reaching
     * either footer calls onLoadMore, and the setNoMore layout is what appears after stopMore.
     */
    public void fillAdapter() {
        //List
        catalogueAdapter = new SearchCatalogueAdapter(mContext, this);
        catalogueAdapter.setMore(R.layout.view_more, this);
        catalogueAdapter.setNoMore(R.layout.view_error);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        catalogueRv = (EasyRecyclerView) findViewById(R.id.search_rcatalogueRv);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        catalogueRv.setLayoutManager(linearLayoutManager);
        catalogueRv.setItemAnimator(new DefaultItemAnimator());
        catalogueRv.setRefreshingColorResources(R.color.color_login_btn);
        catalogueRv.setAdapter(catalogueAdapter);


        //grid
        catalogueGridAdapter = new SearchCatalogueGridAdapter(mContext, this);
        catalogueGridAdapter.setMore(R.layout.view_more, this);
        catalogueGridAdapter.setNoMore(R.layout.view_error);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        search_rcatalogue_gv = (EasyRecyclerView) findViewById(R.id.search_rcatalogue_gv);
        // The grid uses two columns, and the adapter's span lookup receives that same count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(catalogueGridAdapter.obtainGridSpanSizeLookUp(2));
        search_rcatalogue_gv.setLayoutManager(gridLayoutManager);
        search_rcatalogue_gv.setItemAnimator(new DefaultItemAnimator());
        search_rcatalogue_gv.setRefreshingColorResources(R.color.color_login_btn);
        search_rcatalogue_gv.setAdapter(catalogueGridAdapter);
    }

    @Override
    public void bindListener() {
        //搜索列表点击搜索框，搜索键处于编辑状态，实现点击可以变换为删除的Icon
        catalogue_etword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses trimmed text, so whitespace-only input counts as empty. In that
                // case the camera icon is shown in place of the delete icon.
                if (TextUtils.isEmpty(catalogue_etword.getText().toString().trim())) {
                    iv_photo_search.setVisibility(View.VISIBLE);
                    search_ivdelete.setVisibility(View.GONE);
                } else {
                    iv_photo_search.setVisibility(View.GONE);
                    search_ivdelete.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点击搜索框相机按钮，弹出窗口，获取对应输入图片
        iv_photo_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bottom sheet built from a menu resource. which is the id of the chosen
                // menu item, camera or album.
                new BottomSheet.Builder(SearchCatalogueActivity.this).sheet(R.menu.member_bottom_sheet).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.camera: {
                                // The photo is written to a path on external storage, so the
                                // camera is launched only after the storage permission is granted.
                                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean isGran) {
                                        if (isGran) {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The file name is a timestamp with one-second
                                            // resolution under hkx/image on external storage. The
                                            // parent directories are created so the camera app can
                                            // write there.
                                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String date = sDateFormat.format(new Date());
                                            //生成一个新的文件
                                            fileName = Environment.getExternalStorageDirectory().toString() + File.separator
                                                            + "hkx/image/" + date + ".jpg";
                                            new File(fileName).getParentFile().mkdirs();
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, //原输出路径不同，需使用FileProvider（7。0以上）
                                                        FileProvider.getUriForFile(getApplicationContext(), "mm.com.sgshop.app.installapk",
                                                                new File(fileName)));
                                            } else {
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT,//将file 转化成URI
                                                        Uri.fromFile(new File(fileName)));
                                            }
                                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                        } else {
                                            Toast.makeText(SearchCatalogueActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            break;
                            case R.id.album: {
                                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                                    @Override
                                    public void onClick(boolean isGran) {
                                        if (isGran) {
                                            // Picks one image from the media store. Its URI comes
                                            // back in data.getData() in onActivityResult.
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(intent, REQUEST_ALBUM);
                                        } else {
                                            Toast.makeText(SearchCatalogueActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                }).show();

            }
        });
        //价格区间按钮
        cactlogue_btn_cancle.setOnClickListener(this);
        cactlogue_btn_confirm.setOnClickListener(this);
        //输入框右侧删除按钮给出监听
        search_ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher above, which swaps the delete icon back to
                // the camera icon.
                catalogue_etword.setText("");
            }
        });
        //点击遮罩区域，隐藏价格区间Layout
        searchShowPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_catalogue_price.setVisibility(View.GONE);
                searchShowPrice.setVisibility(View.GONE);
            }
        });
        //编辑框左箭头事件
        catalogue_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        //价格区间搜索
        search_ivselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the price panel and its overlay together and flips pricetag, so the icon
                // alternates between showing and hiding them.
                if (pricetag) {
                    layout_catalogue_price.setVisibility(View.VISIBLE);
                    searchShowPrice.setVisibility(View.VISIBLE);
                    pricetag = false;
                } else {
                    layout_catalogue_price.setVisibility(View.GONE);
                    searchShowPrice.setVisibility(View.GONE);
                    pricetag = true;
                }
            }
        });

        //按钮，回顶部
        image_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both views are scrolled to the top because they hold the same items and either
                // one may be the visible one.
                catalogueRv.scrollToPosition(0);
                search_rcatalogue_gv.scrollToPosition(0);
            }
        });

        /**
         * 单击列表对应商品进行跳转
         */
        catalogueAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's own data. That item's URL is passed as
                // "extra_url" to the product detail screen.
                String url = catalogueAdapter.getAllData().get(position).getItem_url();
                Intent intent = new Intent(SearchCatalogueActivity.this, GoodsDetailActivity.class);
                intent.putExtra("extra_url", url);
                startActivity(intent);
            }
        });
        catalogueGridAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = catalogueGridAdapter.getAllData().get(position).getItem_url();
                Intent intent = new Intent(SearchCatalogueActivity.this, GoodsDetailActivity.class);
                intent.putExtra("extra_url", url);
                startActivity(intent);
            }
        });
        // Only a snapshot taken at bind time. Every later request path reads the edit text again
        // itself.
        searchKey = catalogue_etword.getText().toString().trim();
        /**
         * 监听点击键盘搜索按钮，如果不为链接则调取搜索服务；
         * 如果该输入为链接，则跳转到这条链接的商品详情页面
         */
        catalogue_etword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search or send action, or a hardware Enter key. event can be
                // null for IME actions, so it is checked before use.
                if(actionId==EditorInfo.IME_ACTION_SEARCH || actionId==EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Text that StringUtils.isUrl accepts opens the detail screen directly. Any
                    // other text starts a new keyword search.
                    if(!StringUtils.isUrl(catalogue_etword.getText().toString().trim())) {
                        // Each new search clears the stored list and both adapters first, so the
                        // IDEN_MY_CATA response starts from an empty view.
                        searchBeens.clear();
                        catalogueAdapter.clear();
                        catalogueGridAdapter.clear();
                        //关闭软键盘
                        KeyBoardUtils.closeKeybord(v, mContext);
                        catalogueRv.setRefreshing(true);
                        search_rcatalogue_gv.setRefreshing(true);
                        // Resetting page means the next load-more after this search asks for page
                        // 2.
                        page = 1;
                        SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, catalogue_etword.getText().toString().trim(), "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                        return true;
                    }else {
                        Intent intent = new Intent(SearchCatalogueActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("extra_url", catalogue_etword.getText().toString().trim());
                        startActivity(intent);
                    }
                }
                return false;
            }

        });
        // Switches between list and grid, then closes the keyboard.
        search_ivchangeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change();
                //关闭软键盘
                KeyBoardUtils.closeKeybord(view, mContext);

            }
        });

        //排序
        search_ll_tv1.setOnClickListener(this);
        search_ll_tv2.setOnClickListener(this);
        search_ll_tv3.setOnClickListener(this);

    }
    //排序动态改变状态，同时发请求
    public void clicktv(View view){
        startPrice = catalogue_price_start.getText().toString();
        endPrice = catalogue_price_end.getText().toString();
        searchKey = catalogue_etword.getText().toString().trim();

        if (startPrice.isEmpty()) {
            startPrice = "0";
        }
        if (endPrice.isEmpty()) {
            endPrice = "0";
        }
        initTv();
        switch (view.getId()) {

            case R.id.search_ll_tv1:
                sort = 0;
                searchBeens.clear();
                catalogueAdapter.clear();
                catalogueGridAdapter.clear();
                searchKey = catalogue_etword.getText().toString().trim();
                catalogueRv.setRefreshing(true);
                search_rcatalogue_gv.setRefreshing(true);
                search_ll_tv1.setTextColor(getResources().getColor(R.color.color_login_btn));
                SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                break;
            case R.id.search_ll_tv2:
                // tag decides the direction. When it is true this press sends sort 2 with the
                // second arrow icon and clears tag, so the next press sends sort 1.
                if (tag) {
                    sort = 2;
                    searchBeens.clear();
                    catalogueAdapter.clear();
                    catalogueGridAdapter.clear();
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv2.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_sell.setImageResource(R.mipmap.search_popularity_2);
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    tag = false;
                }else {
                    sort = 1;
                    searchBeens.clear();
                    catalogueAdapter.clear();
                    catalogueGridAdapter.clear();
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv2.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_sell.setImageResource(R.mipmap.search_popularity_1);
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort+ "", RequestIdentify.IDEN_MY_CATA);
                    tag = true;
                }
                break;
            case R.id.search_ll_tv3:
                // Same alternation as tab 2, with sort 4 when tag is true and 3 when it is false.
                // It reads and flips the same tag field.
                if (tag) {
                    sort = 4;
                    searchBeens.clear();
                    catalogueAdapter.clear();
                    catalogueGridAdapter.clear();
                    searchKey = catalogue_etword.getText().toString().trim();
                    search_ll_tv3.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_hot.setImageResource(R.mipmap.search_popularity_2);
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    tag = false;
                } else {
                    sort = 3;
                    searchBeens.clear();
                    catalogueAdapter.clear();
                    catalogueGridAdapter.clear();
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv3.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_hot.setImageResource(R.mipmap.search_popularity_1);
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    tag = true;
                }
                break;
        }
    }

    /**
     * Only successful results are handled. A cancelled camera or picker does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相机
                case REQUEST_TAKE_PHOTO:
                    // Reads the photo's rotation in degrees, rotates the decoded bitmap by that
                    // amount with filtering, and writes it as a new timestamped JPEG before
                    // opening the identify screen. For example, a photo stored at 90 degrees is
                    // turned 90 degrees so it appears upright.
                    ImageFactory imageFactory1 = new ImageFactory();
                    int degree = ImageFactory.getBitmapDegree(fileName);
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    Bitmap bmt = imageFactory1.getBitmap(fileName);
                    Bitmap returnBmCamera = Bitmap.createBitmap(bmt, 0, 0, bmt.getWidth(), bmt.getHeight(), m, true);

                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = sDateFormat.format(new Date());
                    //生成一个新的文件
                    String outFileName = Environment.getExternalStorageDirectory().toString() + File.separator
                            + "hkx/image/" + date + ".jpg";
                    try {
                        Log.i("jc", "fileName:" + fileName + ",\noutFileName:" + outFileName);
                        //压缩旋转后的图片并写入新文件
                        imageFactory1.compressImage(returnBmCamera, outFileName);

                        startActivity(AC_IdentifyPic.createIdentifyIntent(this, outFileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                //相册选择
                case REQUEST_ALBUM:

                    // The URI is resolved to a file path so its rotation can be read and the image
                    // decoded. Both of these steps run on the main thread.
                    Uri uri = data.getData();
                    //按图片的旋转角度校正相册中的图片
                    int degree2 = ImageFactory.getBitmapDegree(FileUtils.getUriPath(this, uri));
                    Matrix m2 = new Matrix();
                    m2.postRotate(degree2);
                    Bitmap bm2 = new ImageFactory().getBitmap(FileUtils.getUriPath(this, uri));
                    final Bitmap returnBmAlbum = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), m2, true);

                    // Compressing and writing the file run on a background thread.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                File file;
                                FileOutputStream out;

                                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                String date = sDateFormat.format(new Date());
                                //生成一个新的文件
                                String outFileName = Environment.getExternalStorageDirectory().toString() + File.separator
                                        + "hkx/image/" + date + ".jpg";
                                //用日期简单的命名一下图片文件
                                file = new File(outFileName);
                                String sdStatus = Environment.getExternalStorageState();
                                // The file is written only when external storage reports
                                // MEDIA_MOUNTED. Missing parent directories are created first.
                                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                                    if (!file.getParentFile().exists()) {//目录不存在则创建
                                        file.getParentFile().mkdirs();
                                    }

                                    //压缩成质量30的JPEG后写入文件
                                    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                                    // The whole JPEG is encoded at quality 30 into memory, then
                                    // written to the file in one call.
                                    returnBmAlbum.compress(Bitmap.CompressFormat.JPEG, 30, bytearrayoutputstream);
                                    out = new FileOutputStream(file);
                                    out.write(bytearrayoutputstream.toByteArray());
                                    out.flush();
                                    out.close();
                                }
                                startActivity(AC_IdentifyPic.createIdentifyIntent(SearchCatalogueActivity.this, outFileName));

                            } catch (IOException e1) {
                                e1.printStackTrace();
                                // An IOException is reported by a toast posted to the UI thread,
                                // because this code is running on the worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SearchCatalogueActivity.this, "Failed to save picture", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Price-panel handler that compares the bounds as ints. Cancel clears the fields and searches
     * again with "0" and "0", keeping the current sort. Confirm searches only for a valid range,
     * otherwise it shows a hint.
     */
    public void clickbtn(View view) {
        startPrice = catalogue_price_start.getText().toString();
        endPrice = catalogue_price_end.getText().toString();
        if (startPrice.isEmpty()) {
            startPrice = "0";
        }
        if (endPrice.isEmpty()) {
            endPrice = "0";
        }
        // Both strings are at least "0" at this point, because empty fields were replaced just
        // above.
        int startPrices = Integer.valueOf(startPrice);
        int endPrices = Integer.valueOf(endPrice);
        searchKey = catalogue_etword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cactlogue_btn_cancle:
                layout_catalogue_price.setVisibility(View.GONE);
                searchShowPrice.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(view, mContext);
                pricetag = true;
                catalogue_price_start.setText("");
                catalogue_price_end.setText("");
                searchBeens.clear();
                catalogueAdapter.clear();
                catalogueGridAdapter.clear();
                catalogueRv.setRefreshing(true);
                search_rcatalogue_gv.setRefreshing(true);
                // Passes "0" and "0" directly instead of the fields, which still hold the values
                // read before they were cleared.
                SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, "1", "0", "0", "0", sort + "", RequestIdentify.IDEN_MY_CATA);
                break;
            case R.id.cactlogue_btn_confirm:
                // Accepts only a nonzero start that is below the end. For example, 10 to 50
                // passes, while 50 to 10, 0 to 50, and 10 with an empty end (read as 0) all show
                // the hint.
                if (!(startPrices >= endPrices) && startPrices != 0 ) {
                    searchBeens.clear();
                    catalogueAdapter.clear();
                    catalogueGridAdapter.clear();
                    KeyBoardUtils.closeKeybord(view, mContext);
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    layout_catalogue_price.setVisibility(View.GONE);
                    searchShowPrice.setVisibility(View.GONE);
                    pricetag = true;

                } else {
                    T.show(mContext, R.string.price_section_hint, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * For either request code, hides the result frame and the sort bar, shows the no-result layout
     * and stops both spinners. A failed load-more therefore also replaces the visible results.
     */
    @Override
    public void onRequestConnFail(int requestCode) {
        relativeLayout9.setVisibility(View.GONE);
        search_llayout.setVisibility(View.GONE);
        rl_search_none.setVisibility(View.VISIBLE);
        catalogueRv.setRefreshing(false);
        search_rcatalogue_gv.setRefreshing(false);
        catalogueRv.setRefreshing(false);
        search_rcatalogue_gv.setRefreshing(false);
    }

    @Override
    public void onRequestDataError(JSONObject result, int requestCode) {
        // The reply's "code" string selects how the error is handled.
        String code = result.getString("code");
        // Shows the no-result layout on page 1, or for any code other than this one. Because ||
        // short-circuits, the code is not compared on page 1.
        if (page == 1 || !code.equals("160103002")) {
            relativeLayout9.setVisibility(View.GONE);
            search_llayout.setVisibility(View.GONE);
            rl_search_none.setVisibility(View.VISIBLE);
            catalogueRv.setRefreshing(false);
            search_rcatalogue_gv.setRefreshing(false);
            catalogueRv.setRefreshing(false);
            search_rcatalogue_gv.setRefreshing(false);
        } else {
            // A later page with that exact code keeps the loaded items and only switches both
            // footers to the no-more view.
            catalogueAdapter.stopMore();
            catalogueGridAdapter.stopMore();
        }
    }


    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);
        // Any success first shows the lists and the sort bar. The IDEN_MY_CATA case hides them
        // again when no items come back.
        relativeLayout9.setVisibility(View.VISIBLE);
        search_llayout.setVisibility(View.VISIBLE);
        rl_search_none.setVisibility(View.GONE);
        switch (requestCode) {
            case RequestIdentify.IDEN_MY_CATA: {

                // Both spinners stop whether or not the reply contains items.
                catalogueRv.setRefreshing(false);
                search_rcatalogue_gv.setRefreshing(false);
                if (!searchBeens.isEmpty()) {
                    searchBeens.clear();
                }
                // The field is replaced by the parser's list. The null check below covers a parser
                // result of null.
                searchBeens = SearchCatalogueParser.parserGoodsSearchBean(mContext, result);
                if (searchBeens != null && searchBeens.size() > 0) {
                    search_llayout.setVisibility(View.VISIBLE);

                    // Both adapters get the same list, so the list and grid views stay in step.
                    catalogueAdapter.addAll(searchBeens);
                    catalogueGridAdapter.addAll(searchBeens);
                    image_up.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout9.setVisibility(View.GONE);
                    search_llayout.setVisibility(View.GONE);
                    rl_search_none.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Request code IDEN_MY_CATA_MORE comes only from onLoadMore and appends to what is
            // shown. IDEN_MY_CATA is used by every fresh search and replaces the results. An empty
            // page here stops the load-more footer on both adapters.
            case RequestIdentify.IDEN_MY_CATA_MORE: {
                // Appended items go into searchBeens and into both adapters. An empty or null page
                // switches both footers to the no-more layout, so the load-more footer stops
                // firing.
                List<BuyForMeGoodsSearchBean> searchMoreBeens = SearchCatalogueParser.parserGoodsSearchBean(mContext, result);
                if (searchMoreBeens != null && searchMoreBeens.size() > 0) {
                    searchBeens.addAll(searchMoreBeens);
                    search_llayout.setVisibility(View.VISIBLE);
                    catalogueAdapter.addAll(searchMoreBeens);
                    catalogueGridAdapter.addAll(searchMoreBeens);
                } else {
                    catalogueAdapter.stopMore();
                    catalogueGridAdapter.stopMore();
                }
            }
            break;
        }
    }


    /**
     * Puts all three tabs back to the normal text colour and both arrows back to the neutral icon.
     * Callers then highlight the one tab they selected.
     */
    public void initTv() {
        search_ll_tv1.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
        search_ll_tv2.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
        search_ll_tv3.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
        search_catalogue_sell.setImageResource(R.mipmap.search_popularity);
        search_catalogue_hot.setImageResource(R.mipmap.search_popularity);
    }


    /**
     * The list being hidden means the grid is showing, so the list is shown. Otherwise the grid is
     * shown.
     */
    public void change() {
        if (catalogueRv.getVisibility() == View.GONE) {
            showlv();
        } else {
            showgv();
        }
    }

    /**
     * The grid icon is set whenever the grid becomes visible, and the list icon whenever the list
     * does.
     */
    public void showgv() {
        search_ivchangeview.setImageResource(R.mipmap.search_grid_normal);
        search_rcatalogue_gv.setVisibility(View.VISIBLE);
        catalogueRv.setVisibility(View.GONE);
    }

    public void showlv() {
        search_ivchangeview.setImageResource(R.mipmap.search_list_normal);
        search_rcatalogue_gv.setVisibility(View.GONE);
        catalogueRv.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the price fields again rather than using the stored bounds, so text typed into the
     * panel without confirming changes later pages. Empty fields become "0".
     */
    @Override
    public void onLoadMore() {
        startPrice = catalogue_price_start.getText().toString();
        endPrice = catalogue_price_end.getText().toString();
        if (startPrice.isEmpty()) {
            startPrice = "0";
        }
        if (endPrice.isEmpty()) {
            endPrice = "0";
        }
        searchKey = catalogue_etword.getText().toString().trim();
        // page is increased before the request. After an initial page 1, the first load-more asks
        // for "2".
        page++;
        // The IDEN_MY_CATA_MORE tag makes onRequestConnSuccess append these results instead of
        // replacing the current ones.
        SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, page + "", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA_MORE);

    }

    @Override
    public void searchCatalogue(BuyForMeGoodsSearchBean searchCatalogue) {
        catalogueBean = searchCatalogue;
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    /**
     * Handles the price buttons and the three sort tabs registered in bindListener. The bounds are
     * parsed as doubles, so a decimal value such as 9.5 is accepted. The first switch handles the
     * price buttons and the second handles the tabs, and a given view id matches only one of them.
     */
    @Override
    public void onClick(View view) {
        startPrice = catalogue_price_start.getText().toString();
        endPrice = catalogue_price_end.getText().toString();
        if (startPrice.isEmpty()) {
            startPrice = "0";
        }
        if (endPrice.isEmpty()) {
            endPrice = "0";
        }
        double startPrices = Double.valueOf(startPrice);
        double endPrices = Double.valueOf(endPrice);
        searchKey = catalogue_etword.getText().toString().trim();
        // For the sort tabs, resets every tab's colour and arrow before the pressed tab is highlighted again.
        if (view.getId() != R.id.cactlogue_btn_cancle && view.getId() != R.id.cactlogue_btn_confirm) {
            initTv();
        }
        switch (view.getId()) {
            // Cancel hides the panel, clears both fields and the results, resets page and the
            // stored bounds to "0", then searches again with the current sort.
            case R.id.cactlogue_btn_cancle:
                layout_catalogue_price.setVisibility(View.GONE);
                searchShowPrice.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(view, mContext);
                pricetag = true;
                catalogue_price_start.setText("");
                catalogue_price_end.setText("");
                if (searchBeens != null) {
                    searchBeens.clear();
                }
                // The list and adapters are null-checked before clearing here, unlike on the
                // keyboard search path.
                if (catalogueAdapter != null) {
                    catalogueAdapter.clear();
                }
                if(catalogueGridAdapter !=null){
                    catalogueGridAdapter.clear();
                }
                catalogueRv.setRefreshing(true);
                search_rcatalogue_gv.setRefreshing(true);
                page = 1;
                // The stored bounds now match the cleared fields, which onLoadMore will also read
                // as "0".
                startPrice = endPrice = "0";
                SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, "1", "0", "0", "0", sort + "", RequestIdentify.IDEN_MY_CATA);
                break;
            case R.id.cactlogue_btn_confirm:
                // Same range rule as clickbtn, applied to doubles. For example, 9.5 to 20 passes,
                // but 20 to 20 fails because the start must be strictly lower.
                if (!(startPrices >= endPrices) && startPrices != 0.0 ) {
                    if (searchBeens != null) {
                        searchBeens.clear();
                    }
                    if (catalogueAdapter != null) {
                        catalogueAdapter.clear();
                    }
                    if(catalogueGridAdapter !=null){
                        catalogueGridAdapter.clear();
                    }
                    KeyBoardUtils.closeKeybord(view, mContext);
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    // page is reset so that load-more after a filtered search starts again from
                    // page 2.
                    page = 1;
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    // The panel closes and pricetag is reset only when the range is accepted.
                    // After the hint, the panel stays open for correction.
                    layout_catalogue_price.setVisibility(View.GONE);
                    searchShowPrice.setVisibility(View.GONE);
                    pricetag = true;

                } else {
                    T.show(mContext, R.string.price_section_hint, Toast.LENGTH_SHORT);
                }
                break;
        }
        switch (view.getId()) {

            // Tab 1 always sends sort 0 and does not touch tag, so the next press on tab 2 or 3
            // continues from whatever direction tag currently holds.
            case R.id.search_ll_tv1:
                sort = 0;
                if (searchBeens != null) {
                    searchBeens.clear();
                }
                if (catalogueAdapter != null) {
                    catalogueAdapter.clear();
                }
                if(catalogueGridAdapter !=null){
                    catalogueGridAdapter.clear();
                }
                searchKey = catalogue_etword.getText().toString().trim();
                catalogueRv.setRefreshing(true);
                search_rcatalogue_gv.setRefreshing(true);
                search_ll_tv1.setTextColor(getResources().getColor(R.color.color_login_btn));
                page = 1;
                SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                break;
            case R.id.search_ll_tv2:
                // While tag is true this press sends sort 2 and shows the second arrow icon, then
                // clears tag. While it is false it sends sort 1 with the first icon and sets tag
                // again.
                if (tag) {
                    sort = 2;
                    if (searchBeens != null) {
                        searchBeens.clear();
                    }
                    if (catalogueAdapter != null) {
                        catalogueAdapter.clear();
                    }
                    if(catalogueGridAdapter !=null){
                        catalogueGridAdapter.clear();
                    }
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv2.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_sell.setImageResource(R.mipmap.search_popularity_2);
                    page = 1;
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    tag = false;
                } else {
                    sort = 1;
                    if (searchBeens != null) {
                        searchBeens.clear();
                    }
                    if (catalogueAdapter != null) {
                        catalogueAdapter.clear();
                    }
                    if(catalogueGridAdapter !=null){
                        catalogueGridAdapter.clear();
                    }
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv2.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_sell.setImageResource(R.mipmap.search_popularity_1);
                    page = 1;
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    tag = true;
                }
                break;
            case R.id.search_ll_tv3:
                // Uses the tag shared with tab 2: true sends sort 4 and clears tag, false sends
                // sort 3 and sets it. In the true branch the spinners are started after the
                // request is sent.
                if (tag) {
                    sort = 4;
                    if (searchBeens != null) {
                        searchBeens.clear();
                    }
                    if (catalogueAdapter != null) {
                        catalogueAdapter.clear();
                    }
                    if(catalogueGridAdapter !=null){
                        catalogueGridAdapter.clear();
                    }
                    searchKey = catalogue_etword.getText().toString().trim();
                    search_ll_tv3.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_hot.setImageResource(R.mipmap.search_popularity_2);
                    page = 1;
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    tag = false;
                } else {
                    sort = 3;
                    if (searchBeens != null) {
                        searchBeens.clear();
                    }
                    if (catalogueAdapter != null) {
                        catalogueAdapter.clear();
                    }
                    if(catalogueGridAdapter !=null){
                        catalogueGridAdapter.clear();
                    }
                    searchKey = catalogue_etword.getText().toString().trim();
                    catalogueRv.setRefreshing(true);
                    search_rcatalogue_gv.setRefreshing(true);
                    search_ll_tv3.setTextColor(getResources().getColor(R.color.color_login_btn));
                    search_catalogue_hot.setImageResource(R.mipmap.search_popularity_1);
                    page = 1;
                    SearchCatalogueRequest.requestSearchCatalogue(mContext, SearchCatalogueActivity.this, searchKey, "1", "0", startPrice, endPrice, sort + "", RequestIdentify.IDEN_MY_CATA);
                    tag = true;
                }
                break;
        }
    }
}
