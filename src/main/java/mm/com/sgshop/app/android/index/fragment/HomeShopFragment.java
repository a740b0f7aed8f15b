/*
 * Shows the shop home screen as a pull-to-refresh list whose header holds a banner, top sellers,
 * categories, posters and new goods, and whose rows are "like" goods shown two per row.
 * onCreateView finds the views, wires listeners, builds the header and list, then initData
 * requests page 1. Each reply comes back through a success or failure callback, and the int
 * identifier sent with the request picks the branch. The fields currentPage, mPage and likePage
 * hold the paging state: onLoadMore and loadMoregGoods move them forward, and the callbacks step
 * them back or switch modes. The screen also offers picture search, where a camera or album image
 * is rotated, saved as a JPEG and opened in AC_IdentifyPic, and a news check that may show a
 * centred popup.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garretor.refreshrecyclerview.LFRecyclerView;
import com.garretor.refreshrecyclerview.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.Interface.SwitchFragmentListener;
import mm.com.sgshop.app.PicassoImageLoader;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.adapter.home_shop.CategoryAdapter;
import mm.com.sgshop.app.adapter.home_shop.GoodsAdapter;
import mm.com.sgshop.app.adapter.home_shop.LikeAdapter;
import mm.com.sgshop.app.adapter.home_shop.PosterAdapter;
import mm.com.sgshop.app.adapter.home_shop.Top10SellersAdapter;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.baiduyun_message.activity.PushMessageListActivity;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPic;
import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.android.index.bean.HomeShopLikeBean;
import mm.com.sgshop.app.android.shipforme.activity.ShopForMeIntroduceActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.android.shopping.activity.SearchArticleActivity;
import mm.com.sgshop.app.data.request.HomeRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.model.home_shop.BannnerBean;
import mm.com.sgshop.app.model.home_shop.GoodsBean;
import mm.com.sgshop.app.model.home_shop.HomeBean;
import mm.com.sgshop.app.model.home_shop.HomeNewsItem;
import mm.com.sgshop.app.model.home_shop.LikeBean;
import mm.com.sgshop.app.model.home_shop.Top10SellersBean;
import mm.com.sgshop.app.utils.FileUtils;
import mm.com.sgshop.app.utils.ImageFactory;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.GridSpacingItemDecoration;
import mm.com.sgshop.app.widget.GuideView;
import mm.com.sgshop.app.widget.NoScrollGridView;
import mm.com.sgshop.app.widget.NoScrollRecyclerView;

/**
 * Receives the replies to every HomeRequest call it makes with itself as the callback. The
 * identify value a request was sent with is handed back, so one set of callbacks can serve the
 * first page, goods pages, like pages and the news check.
 */
public class HomeShopFragment extends BaseFragment implements IRequestCallback {
    private RelativeLayout rlTopTenTitle, rlHotCategory;
    private NoScrollRecyclerView idPosterRv, idGoodsGv;
    private NoScrollGridView idCategoryGv;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout llTopTen;
    private Banner banner;
    private Gson mGson;
    private HomeBean mHomeBean;
    private GoodsAdapter mGoodsAdapter;
    private TextView tvNewGoodsTitle, tvLikeTitle;
    private SwitchFragmentListener mSwitchFragmentListener;
    private LinearLayout content;
    private ImageView search_message;
    private LFRecyclerView rvHome;
    private List<GoodsBean> mMoreGoodsBeanList = new ArrayList<>();
    private List<LikeBean> mMoreLikeBeanList = new ArrayList<>();
    private boolean isRefreshing = false;
    /**
     * Goods page number as text, the form HomeRequest.requestHome takes. onLoadMore keeps it equal
     * to currentPage, and it goes back to "1" on refresh.
     */
    private String mPage = "1";
    /**
     * Number of the last goods page that was requested. The failure callbacks and an empty page
     * step it back by one so that the same page can be asked for again.
     */
    private int currentPage = 1;
    /**
     * 0 means load-more still pages through goods. 1 or more is the number of the last like page
     * that was requested.
     */
    private int likePage = 0;
    private LikeAdapter likeAdapter;
    /**
     * Holds the news popup. Only the popup's cancel button sets this back to null, and
     * showPopupWindow uses its own local window instead of this field.
     */
    private PopupWindow popupWindow;

    private ImageView iv_photo_search;
    private ImageView search_ivselect;
    private TextView header_tvword;

    /**
     * News id stored by the last successful check, sent with the next check. It falls back to an
     * empty string when none is stored.
     */
    private String newsid = "";
    /**
     * Identifier for the news check. Its reply is handled in the JSONObject success callback and
     * not in the String one.
     */
    private static final int IDEN_CHECK_NEWS = 101;
    /**
     * Filled from the news reply. image_url holds the relative image location and is only tested
     * for emptiness, while new_image is the full URL that Picasso loads.
     */
    private String news_title = "", new_image = "", image_url = "";
    private GuideView mGuideView;

    /**
     * Receives category taps from the categories section. If this is never set, those taps do
     * nothing.
     */
    public void setOnSwitchFragmentListener(SwitchFragmentListener mSwitchFragmentListener) {
        this.mSwitchFragmentListener = mSwitchFragmentListener;
    }

    /**
     * Shows a one-time hint pointing at the message icon, with the hint image picked by the app
     * language. search_message must already be looked up, which initView does before it calls
     * this.
     */
    public void setGuideView() {
        ImageView imageView = new ImageView(getActivity());
        if (!SGshopApplication.getInstance().isZh()) {
            imageView.setImageResource(R.mipmap.english_main_right2);
        } else {
            imageView.setImageResource(R.mipmap.simplified_main_right2);
        }

        // The hint image is sized at 50 by 50 pixels, while the highlight around the target uses
        // the radius set below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
        imageView.setLayoutParams(params);
        mGuideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(search_message)
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        // Once this flag is stored, later calls to initView skip the guide and run
                        // the news check instead.
                        PreferencesUtils.putBoolean(getActivity(), "home_guide", true);
                    }
                })
                .build();
        mGuideView.show();
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shop, container, false);
        initView(view);
        bindListener();
        configRecyclerView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Request codes passed to startActivityForResult by getSearchPicture and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 2201;
    public static final int REQUEST_ALBUM = 2202;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView(View view) {
        content = (LinearLayout) view.findViewById(R.id.content);
        header_tvword = (TextView) view.findViewById(R.id.header_tvword);
        search_ivselect = (ImageView) view.findViewById(R.id.search_index_ivselect);
        search_message = (ImageView) view.findViewById(R.id.header_search_message);
        iv_photo_search = (ImageView) view.findViewById(R.id.iv_photo_search);
        rvHome = (LFRecyclerView) view.findViewById(R.id.rv_home);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mGson = new GsonBuilder().create();
        // The first launch only shows the guide. The news check starts on later launches, once the
        // guide has been dismissed.
        if (!PreferencesUtils.getBoolean(getActivity(), "home_guide", false)) {
            setGuideView();
        } else {
            // A missing stored id is sent as an empty string, so the request never carries null.
            if (PreferencesUtils.getString(getActivity(), "news_id") == null) {
                newsid = "";
            } else {
                newsid = PreferencesUtils.getString(getActivity(), "news_id");
            }
            HomeRequest.checkNews(getActivity(), this, newsid, IDEN_CHECK_NEWS);
        }

    }

    @Override
    public void bindListener() {
        header_tvword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchArticleActivity.class);
                startActivity(intent);
            }
        });
        iv_photo_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchPicture(view);
            }
        });
        search_ivselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
        // Opens the push message list in both branches, whether or not user info is present.
        search_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SGshopApplication.getInstance().getUserInfo() != null) {
                    Intent intent1 = new Intent(getActivity(), PushMessageListActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), PushMessageListActivity.class);
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * Path the camera is told to write to. It is set just before the camera starts and read again
     * in onActivityResult, so it has to live in a field between those two calls.
     */
    private String fileName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    ImageFactory imageFactory = new ImageFactory();
                    // The rotation is read from the file the camera wrote at fileName.
                    int degree = ImageFactory.getBitmapDegree(fileName);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    Bitmap returnBm = null;
                    Bitmap returnBm1 = imageFactory.getBitmap(fileName);
                    // Makes a rotated, filtered copy of the bitmap. With a 90 degree reading, a
                    // 4000x3000 bitmap becomes 3000x4000.
                    returnBm = Bitmap.createBitmap(returnBm1, 0, 0, returnBm1.getWidth(), returnBm1.getHeight(), matrix, true);

                    Date date = new Date();
                    // The name has second resolution, so there is one name for each second, under
                    // hkx/image in external storage.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String dateString = format.format(date);
                    final String myfileName = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/"+dateString+".jpg";

                    try {
                        imageFactory.compressImage(returnBm, myfileName);
                        AC_IdentifyPic.createIdentifyIntent(getActivity(), myfileName);
                        // Opens the identify screen with the path that compressImage wrote.
                        startActivity(AC_IdentifyPic.createIdentifyIntent(getActivity(), myfileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the save fails, a toast is shown and the identify screen is not
                        // opened.
                        Toast.makeText(getActivity(), "Failed to save picture", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_ALBUM:
                    // The album returns a content Uri. FileUtils.getUriPath turns it into the file
                    // path that both the rotation check and the decode use.
                    Uri uri = data.getData();
                    ImageFactory imageFactory2 = new ImageFactory();
                    int degree2 = ImageFactory.getBitmapDegree(FileUtils.getUriPath(getActivity(), uri));
                    Matrix matrix2 = new Matrix();
                    matrix2.postRotate(degree2);
                    Bitmap returnBm2 = null;
                    returnBm2 = imageFactory2.getBitmap(FileUtils.getUriPath(getActivity(), uri));
                    // The rotation runs on the main thread. The JPEG encode and file write below
                    // run on a worker thread.
                    returnBm2 = Bitmap.createBitmap(returnBm2, 0, 0, returnBm2.getWidth(), returnBm2.getHeight(), matrix2, true);
                    Bitmap finalReturnBm = returnBm2;
                    // Moves the encode and write off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Date date = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                                String dateString = format.format(date);
                                String myfileName = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/"+dateString+".jpg";
                                File f = new File(myfileName);
                                // The file is written only when external storage is mounted. The
                                // identify screen is still opened with the path in both cases.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    // Creates hkx/image the first time, because FileOutputStream
                                    // fails when the parent directory is missing.
                                    if (!f.getParentFile().exists()) {
                                        f.getParentFile().mkdirs();
                                    }
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // JPEG quality 30 out of 100 keeps the upload file small.
                                    // FileOutputStream replaces any file with the same timestamp
                                    // name.
                                    finalReturnBm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                    FileOutputStream fos = new FileOutputStream(f);
                                    try {
                                        fos.write(baos.toByteArray());
                                        fos.flush();
                                    } finally {
                                        fos.close();
                                    }
                                }
                                startActivity(AC_IdentifyPic.createIdentifyIntent(getActivity(), myfileName));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The fragment may have been detached by the time the write fails.
                                // A toast has to be shown from the main thread, hence
                                // runOnUiThread.
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "Failed to save picture", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int identify) {
        super.onRequestConnSuccess(result, identify);
        if (identify == IDEN_CHECK_NEWS) {
            HomeNewsItem item = JSON.parseObject(result.toJSONString(), HomeNewsItem.class);
            if (item.getCode().equals("110103000")) {
                if (item.getData() != null && !item.getData().equals("")) {
                    // Stores the shown news id so that the next check sends it.
                    PreferencesUtils.putString(getActivity(), "news_id", item.getData().getId());
                    image_url = item.getData().getImgLocation();
                    news_title = item.getData().getName();
                    // The popup image URL is the reply's image base joined with the item's
                    // relative location.
                    new_image = item.getImgUrl() + item.getData().getImgLocation();
                    showPopWindow1();
                } else {
                    image_url = "";
                }
            }
        }
    }


    /**
     * Goods paging and "like" paging share one load-more gesture. While likePage is 0, the next
     * goods page (mPage) is requested as IDEN_HOME_MORE. Once the goods run out, likePage counts
     * "like" pages and each further load-more requests the next one as IDEN_LIKE_MORE.
     */
    private void loadMoregGoods() {
        if (likePage == 0) {
            HomeRequest.requestHome(getActivity(), this, mPage, RequestIdentify.IDEN_HOME_MORE);
        } else {
            // likePage is increased before the request. For example, after IDEN_LIKE loaded page
            // 1, the next load-more asks for page 2.
            likePage += 1;
            HomeRequest.requestLike(getActivity(), this, likePage + "", RequestIdentify.IDEN_LIKE_MORE);
        }

    }

    /**
     * Opens a small drop-down menu under the select icon. The second entry opens the ShopForMe
     * introduction, and the first only closes the menu.
     */
    public void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_window, null);
        LinearLayout llayout01 = (LinearLayout) contentView.findViewById(R.id.llayout01);
        LinearLayout llayout02 = (LinearLayout) contentView.findViewById(R.id.llayout02);

        // This local window shadows the popupWindow field, so these clicks close only this menu.
        // The true argument makes it focusable, so it takes input while it is shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        llayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent1 = new Intent(getActivity(), ShopForMeIntroduceActivity.class);
                startActivity(intent1);
            }
        });
        // Returning false lets every touch go through the normal popup handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popuwindow));
        popupWindow.showAsDropDown(view);
        llayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Loads the first home page as IDEN_HOME and resets both paging modes. The next load-more
     * therefore asks for goods page 2.
     */
    private void initData() {
        currentPage = 1;
        mPage = "1";
        likePage = 0;
        // The progress dialog is shown before the request goes out.
        showProgressDialog();
        HomeRequest.requestHome(getActivity(), this, "1", RequestIdentify.IDEN_HOME);
    }

    @Override
    public void onRequestDataError(JSONObject result, int identify) {
        super.onRequestDataError(result, identify);
        // A failed request ends the refresh and load-more indicators and undoes the page step taken
        // for it. IDEN_HOME_MORE undoes currentPage, while IDEN_LIKE and IDEN_LIKE_MORE undo
        // likePage. IDEN_HOME is the first page and has nothing to undo.
        switch (identify) {
            case RequestIdentify.IDEN_HOME:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                break;
            case RequestIdentify.IDEN_HOME_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                // For example, a failed load-more of goods page 3 moves currentPage back to 2, so
                // the next gesture asks for page 3 again.
                currentPage--;
                break;
            case RequestIdentify.IDEN_LIKE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                // IDEN_LIKE is always sent with likePage 1. Stepping back to 0 puts load-more back
                // into goods mode.
                likePage--;
                break;
            case RequestIdentify.IDEN_LIKE_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
        }

    }

    @Override
    public void onRequestConnFail(int identify) {
        super.onRequestConnFail(identify);
        switch (identify) {
            case RequestIdentify.IDEN_HOME:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                break;
            case RequestIdentify.IDEN_HOME_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                currentPage--;
                break;
            case RequestIdentify.IDEN_LIKE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
            case RequestIdentify.IDEN_LIKE_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
        }
    }

    @Override
    public void onRequestTimeout(int identify) {
        super.onRequestTimeout(identify);
        switch (identify) {
            case RequestIdentify.IDEN_HOME:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                break;
            case RequestIdentify.IDEN_HOME_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                currentPage--;
                break;
            case RequestIdentify.IDEN_LIKE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
            case RequestIdentify.IDEN_LIKE_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
        }
    }

    @Override
    public void onRequestConnRefused(int identify) {
        super.onRequestConnRefused(identify);
        switch (identify) {
            case RequestIdentify.IDEN_HOME:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                break;
            case RequestIdentify.IDEN_HOME_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                currentPage--;
                break;
            case RequestIdentify.IDEN_LIKE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
            case RequestIdentify.IDEN_LIKE_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                likePage--;
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(String result, int identify) {
        // Returns before any parsing or view work when the fragment has no activity, for example
        // when a reply arrives after the fragment was detached.
        if (getActivity() == null) {
            return;
        }
        super.onRequestConnSuccess(result, identify);
        switch (identify) {
            case RequestIdentify.IDEN_HOME:
                if (rvHome != null) {
                    rvHome.stopLoadMore();
                    rvHome.stopRefresh(true);
                }
                // Every branch parses the whole reply into HomeBean through Gson. They differ in
                // which list they read and where they put it.
                Type listType = new TypeToken<HomeBean>() {
                }.getType();
                mHomeBean = mGson.fromJson(result, listType);
                // These shared base URLs are set from the first page reply before loadHomeData
                // runs, because banner, seller and banner-link URLs are built by adding to them.
                SGConstants.BASE_IMG_URL_V2 = mHomeBean.getImgUrl();
                SGConstants.BASE_URL = mHomeBean.getBaseUrl();
                loadHomeData();
                break;
            case RequestIdentify.IDEN_HOME_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                Type listType2 = new TypeToken<HomeBean>() {
                }.getType();
                HomeBean mHomeBean2 = mGson.fromJson(result, listType2);
                // An empty goods page ends goods paging. currentPage is stepped back to the last
                // page that had data, and "like" paging starts at page 1 under IDEN_LIKE. For
                // example, an empty page 4 leaves currentPage at 3 and likePage at 1.
                if (mHomeBean2.getData().getGoods().isEmpty()) {
                    currentPage--;
                    likePage = 1;
                    HomeRequest.requestLike(getActivity(), this, likePage + "", RequestIdentify.IDEN_LIKE);
                    return;
                }
                // Appends the new goods to the grid adapter that loadNewGoodsTrending created.
                loadHomeDataMore(mHomeBean2);
                break;
            case RequestIdentify.IDEN_LIKE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                Type listType3 = new TypeToken<HomeBean>() {
                }.getType();
                HomeBean mHomeBean3 = mGson.fromJson(result, listType3);
                // An empty first like page sets likePage to 0 and goes back to goods mode.
                // Continuing the example above, currentPage 3 and likePage 1 become likePage 0,
                // and the next load-more asks for goods page 4 again.
                if (mHomeBean3.getData().getInfo().isEmpty()) {
                    // Nothing is loaded, so the like title and rows stay as they were.
                    likePage--;
                    return;
                }
                loadHomeDataLikeGoods(mHomeBean3);
                break;
            case RequestIdentify.IDEN_LIKE_MORE:
                if (rvHome != null) {
                    rvHome.stopRefresh(true);
                    rvHome.stopLoadMore();
                }
                Type listType4 = new TypeToken<HomeBean>() {
                }.getType();
                HomeBean mHomeBean4 = mGson.fromJson(result, listType4);
                // An empty like page steps likePage back, so the same page is asked for again. An
                // empty page 3 leaves likePage at 2, and the next load-more asks for page 3.
                if (mHomeBean4.getData().getInfo().isEmpty()) {
                    likePage--;
                    return;
                }
                loadHomeDataLikeGoodsMore(mHomeBean4);
                break;
        }
    }

    /**
     * Shows the news item centred over the whole content, with the activity window dimmed to alpha
     * 0.3. It relies on news_title, image_url and new_image having been set by the news reply
     * first.
     */
    private void showPopWindow1() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.home_pop_layout, null, false);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.cancel);
        ImageView image_view = (ImageView) contentView.findViewById(R.id.image_view);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        // An empty title or image location hides that view instead of showing a blank one.
        if (news_title.equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(news_title);
        }
        if (image_url.equals("")) {
            image_view.setVisibility(View.GONE);
        } else {
            image_view.setVisibility(View.VISIBLE);
            // Shows the default loading picture until Picasso has loaded new_image.
            Picasso.with(getActivity()).load(new_image).placeholder(R.mipmap.default_loading_pic).into(image_view);
        }
        setBackgroundAlpha(0.3f);
        popupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
        // Restores full alpha however the popup closes, including back presses and taps outside
        // it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only if the popup is still showing, then clears the field.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    setBackgroundAlpha(1.0f);
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha：屏幕透明度0.0-1.0
     *                   1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Adds the dim-behind flag and changes the alpha in the activity window's attributes, then
        // writes them back. Nothing changes on screen until setAttributes is called. This needs an
        // attached activity.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Opens a bottom sheet with camera and album choices. Each choice first asks for
     * WRITE_EXTERNAL_STORAGE, continues only if permission is granted, and otherwise shows a
     * toast.
     */
    private void getSearchPicture(View view) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.popupwindow_pic_get, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView camera = (TextView) contentView.findViewById(R.id.camera);
        TextView album = (TextView) contentView.findViewById(R.id.album);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                    @Override
                    public void onClick(boolean isAllow) {
                        if (isAllow) {
                            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Date date = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            String dateString = format.format(date);
                            // The output path is fixed before the camera starts, and the
                            // directories are created so that the camera app has somewhere to
                            // write.
                            fileName = Environment.getExternalStorageDirectory().toString() + File.separator + "hkx/image/"+dateString+".jpg";
                            new File(fileName).getParentFile().mkdirs();
                            Uri uri;
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "mm.com.sgshop.app.installapk", new File(fileName));
                            } else {
                                uri = Uri.fromFile(new File(fileName));
                            }
                            //指定图片输出地址
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // The photo comes back in onActivityResult as REQUEST_TAKE_PHOTO,
                            // which reads the picture from fileName.
                            startActivityForResult(getImageByCamera, HomeShopFragment.REQUEST_TAKE_PHOTO);
                        } else {
                            Toast.makeText(getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The sheet closes right after the permission request starts, without waiting for
                // the answer.
                popupWindow.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionRequests(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnBooleanListener() {
                    @Override
                    public void onClick(boolean isAllow) {
                        if (isAllow) {
                            // Picks from the shared image store. The chosen Uri comes back as the
                            // result data in the REQUEST_ALBUM branch.
                            Intent getImageByalbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImageByalbum, REQUEST_ALBUM);
                        } else {
                            Toast.makeText(getActivity(), "Please allow permission", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                popupWindow.dismiss();
            }
        });

        // Dims the window to 0.5 while the sheet is shown. The dismiss listener sets it back to
        // 1.0.
        setBackgroundAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);

            }
        });
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Being focusable, accepting outside touches and having a non-null background, even a
        // fully transparent one, lets a tap outside the sheet close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets up pull-to-refresh and automatic load-more on the main list, builds the header and
     * attaches the like adapter. The header views are only available after this has run.
     */
    private void configRecyclerView() {
        rvHome.setLoadMore(true);
        rvHome.setRefresh(true);
        rvHome.setNoDateShow();
        rvHome.setAutoLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvHome.setLayoutManager(layoutManager);
        //点击事件
        rvHome.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onLongClick(int position) {

            }
        });

        rvHome.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the like rows back to a single blank row and hides their title,
                // then reloads page 1. initData also resets currentPage and likePage.
                tvLikeTitle.setVisibility(View.GONE);
                likeGoodsList.clear();
                likeGoodsList.add(new HomeShopLikeBean());
                likeAdapter.notifyDataSetChanged();
                mPage = "1";
                initData();
            }

            @Override
            public void onLoadMore() {
                // currentPage moves on even in like mode. From the first page, the first load-more
                // asks for goods page 2.
                currentPage += 1;
                mPage = currentPage + "";
                showProgressDialog();
                loadMoregGoods();
            }
        });
        rvHome.setScrollChangeListener(new LFRecyclerView.LFRecyclerViewScrollChange() {
            @Override
            public void onRecyclerViewScrollChange(View view, int scrollX, int scrollY) {

            }
        });
        // Builds the header here, which sets banner, llTopTen and the grid fields that the load
        // methods fill in.
        rvHome.setHeaderView(headerView());  //头部布局

        // The like list gets one blank row before the adapter is built, so it is never empty at
        // that point.
        if (likeGoodsList.size() < 1) {
            likeGoodsList.add(new HomeShopLikeBean());
        }
        likeAdapter = new LikeAdapter(getActivity(), likeGoodsList);
        rvHome.setAdapter(likeAdapter);


    }

    /**
     * load home data
     */
    private void loadHomeData() {
        // Fills every header section from mHomeBean, which the IDEN_HOME reply set just before
        // this.
        loadBanners();
        //top 10 sellers
        loadBestSeller();
        // categories
        loadCategorys();
        //poster
        loadPostal();
        //new goods trending
        loadNewGoodsTrending();
    }

    private void loadBanners() {
        // When the reply has no banners, two default pictures are shown so that the carousel still
        // has slides.
        final List<BannnerBean> bannerList = mHomeBean.getData().getBanner();
        banner.setImageLoader(new PicassoImageLoader());
        if (bannerList != null && !bannerList.isEmpty()) {
            List<String> images = new ArrayList<>();
            for (BannnerBean entity : bannerList) {
                // Each image URL is the shared image base joined with the banner's relative path.
                images.add(SGConstants.BASE_IMG_URL_V2 + entity.getImgurl());
            }
            banner.setImages(images);
        } else {
            List<Integer> images = new ArrayList<>();
            images.add(R.mipmap.default_banner_pic);
            images.add(R.mipmap.default_banner_pic);
            banner.setImages(images);
        }

        banner.isAutoPlay(true);
        // Each slide stays for 2000 ms while it plays automatically.
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(7);
        banner.start();

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerList != null && !bannerList.isEmpty()) {
                    // The click position is taken as one-based, so position 1 maps to the first
                    // BannnerBean.
                    String url = bannerList.get(position - 1).getUrl();
                    // A banner with an empty link does nothing. Otherwise the web screen opens at
                    // BASE_URL joined with the link.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), BannerDetailWebActivity.class);
                        intent.putExtra("extra_url", SGConstants.BASE_URL + url);
                        intent.putExtra("extra_title", bannerList.get(position - 1).getTitle());
                        banner.getContext().startActivity(intent);
                    }
                }

            }
        });

    }

    private void loadBestSeller() {
        // The title is only ever made visible here. A later load with no sellers leaves it in
        // whatever state it had.
        if (mHomeBean.getData().getBestSellers() != null && mHomeBean.getData().getBestSellers().size() > 0) {
            rlTopTenTitle.setVisibility(View.VISIBLE);
        }
        Top10SellersAdapter mTop10SellersAdapter = new Top10SellersAdapter(getActivity(), mHomeBean.getData().getBestSellers());
        // A refresh loads page 1 again, so the sellers of the previous load are removed first.
        llTopTen.removeAllViews();
        if (mHomeBean.getData().getBestSellers() == null) {
            return;
        }
        // Adds one view per seller, with its image and price, and a tap opens GoodsDetailActivity
        // with the goods URL.
        for (Top10SellersBean sellersBean : mHomeBean.getData().getBestSellers()) {
            View mChildVIew = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_10_sellers_child, null);
            ImageView idTop10SellerIv = (ImageView) mChildVIew.findViewById(R.id.id_top_10_seller_child_iv);
            TextView idTop10SellerTv = (TextView) mChildVIew.findViewById(R.id.id_top_10_seller_child_tv);
            LinearLayout idTop10SellerLayout = (LinearLayout) mChildVIew.findViewById(R.id.id_top_10_seller_child_layout);
            Picasso.with(getActivity()).load(SGConstants.BASE_IMG_URL_V2 + sellersBean.getImg()).placeholder(R.mipmap.default_loading_pic).into(idTop10SellerIv);
            idTop10SellerTv.setText(sellersBean.getPrice());
            idTop10SellerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("extra_url", sellersBean.getGoodsUrl());
                    startActivity(intent);
                }
            });
            llTopTen.addView(mChildVIew);
        }
    }

    /**
     * Shows the category grid and its title when the reply has categories.
     */
    private void loadCategorys() {
        if (mHomeBean.getData().getCategories() != null && mHomeBean.getData().getCategories().size() > 0) {
            rlHotCategory.setVisibility(View.VISIBLE);
        }
        CategoryAdapter mCategoryAdapter = new CategoryAdapter(getActivity(), mHomeBean.getData().getCategories());
        idCategoryGv.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnSwitchFragmentListener(new SwitchFragmentListener() {
            @Override
            public void switchFragment(int from, String hotTrading, String category) {
                // Forwards a category tap with the from value fixed to 1. The adapter's own from
                // value is ignored.
                if (mSwitchFragmentListener != null) {
                    mSwitchFragmentListener.switchFragment(1, hotTrading, category);
                }
            }
        });

    }

    /**
     * Lists the theme entries in the vertical poster list.
     */
    private void loadPostal() {
        PosterAdapter mPosterAdapter = new PosterAdapter(getActivity(), mHomeBean.getData().getTheme());
        idPosterRv.setAdapter(mPosterAdapter);
    }

    /**
     * Each page 1 load builds a new goods adapter. loadHomeDataMore then appends later pages to
     * it.
     */
    private void loadNewGoodsTrending() {
        if (mHomeBean.getData().getGoods() != null && mHomeBean.getData().getGoods().size() > 0) {
            tvNewGoodsTitle.setVisibility(View.VISIBLE);
        }
        mGoodsAdapter = new GoodsAdapter(getActivity(), mHomeBean.getData().getGoods());
        idGoodsGv.setAdapter(mGoodsAdapter);
    }

    /**
     * Inflates the header and finds its views. The poster list uses its own vertical layout
     * manager, and the goods grid has two columns.
     */
    private View headerView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_home, null);
        banner = (Banner) header.findViewById(R.id.id_banner);
        banner.setBannerStyle(2);
        llTopTen = (LinearLayout) header.findViewById(R.id.ll_top_ten);

        rlTopTenTitle = (RelativeLayout) header.findViewById(R.id.rl_top_ten_title);
        // categories
        rlHotCategory = (RelativeLayout) header.findViewById(R.id.rl_hot_category);
        idCategoryGv = (NoScrollGridView) header.findViewById(R.id.id_category_gv);
        idPosterRv = (NoScrollRecyclerView) header.findViewById(R.id.id_poster_rv);

        LinearLayoutManager posterLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        idPosterRv.setLayoutManager(posterLayoutManager);
        tvNewGoodsTitle = (TextView) header.findViewById(R.id.tv_title);
        idGoodsGv = (NoScrollRecyclerView) header.findViewById(R.id.id_goods_gv);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Auto-measure lets the grid inside the header take the full height of its content.
        layoutManager.setAutoMeasureEnabled(true);
        // Adds spacing to the two-column grid, with 8 passed as the spacing value.
        GridSpacingItemDecoration itemIntDecorationFour = new GridSpacingItemDecoration(2, 8, false);
        idGoodsGv.addItemDecoration(itemIntDecorationFour);
        idGoodsGv.setLayoutManager(layoutManager);


        // The like title stays hidden until loadHomeDataLikeGoods has added rows.
        tvLikeTitle = (TextView) header.findViewById(R.id.tv_like_title);

        return header;
    }

    /**
     * Appends one page of goods to the existing grid adapter.
     */
    private void loadHomeDataMore(HomeBean result) {
        mGoodsAdapter.addData(result.getData().getGoods());
    }

    /**
     * Each entry is one row of two goods: its plain fields hold the left one and its Right fields
     * hold the right one.
     */
    private List<HomeShopLikeBean> likeGoodsList = new ArrayList<>();

    /**
     * Replaces every row, including the blank seed row, by pairing the reply's items two by two.
     * Five items give rows (0,1), (2,3) and (4) with an empty right side.
     */
    private void loadHomeDataLikeGoods(HomeBean result) {
        likeGoodsList.clear();
        for (int i = 0; i < result.getData().getInfo().size(); i++) {
            if (i % 2 == 0) {
                LikeBean leftLike = result.getData().getInfo().get(i);
                HomeShopLikeBean bean = new HomeShopLikeBean();
                bean.setHid(leftLike.getHid());
                bean.setPid(leftLike.getPid());
                bean.setTid(leftLike.getTid());
                bean.setImg(leftLike.getImg());
                bean.setName(leftLike.getName());
                bean.setPrice(leftLike.getPrice());
                bean.setShopname(leftLike.getShopname());
                bean.setNumber(leftLike.getNumber());
                bean.setLasttime(leftLike.getLasttime());
                bean.setUrl(leftLike.getUrl());
                if (i + 1 < result.getData().getInfo().size()) {
                    LikeBean rightLike = result.getData().getInfo().get(i + 1);
                    bean.setHidRight(rightLike.getHid());
                    bean.setPidRight(rightLike.getPid());
                    bean.setTidRight(rightLike.getTid());
                    bean.setImgRight(rightLike.getImg());
                    bean.setNameRight(rightLike.getName());
                    bean.setPriceRight(rightLike.getPrice());
                    bean.setShopnameRight(rightLike.getShopname());
                    bean.setNumberRight(rightLike.getNumber());
                    bean.setLasttimeRight(rightLike.getLasttime());
                    bean.setUrlRight(rightLike.getUrl());
                }
                likeGoodsList.add(bean);
            }
        }
        // Shows the like title once there is at least one row.
        if (likeGoodsList.size() > 0) {
            tvLikeTitle.setVisibility(View.VISIBLE);

        }
        likeAdapter.setData(likeGoodsList);
    }

    /**
     * Adds a following like page to the rows. A null right-hand price on the last row marks an
     * empty right slot, and the first new item fills it.
     */
    private void loadHomeDataLikeGoodsMore(HomeBean result) {
        HomeShopLikeBean homeShopLikeBean = likeGoodsList.get(likeGoodsList.size() - 1);
        if (homeShopLikeBean.getPriceRight() == null) {
            for (int i = 0; i < result.getData().getInfo().size(); i++) {
                // Item 0 fills the open right slot. Each odd index then starts a new row paired
                // with the next item. With four new items, item 0 goes right, and the rows become
                // (1,2) and (3).
                if (i == 0) {
                    LikeBean likeBean = result.getData().getInfo().get(i);
                    homeShopLikeBean.setHidRight(likeBean.getHid());
                    homeShopLikeBean.setPidRight(likeBean.getPid());
                    homeShopLikeBean.setTidRight(likeBean.getTid());
                    homeShopLikeBean.setImgRight(likeBean.getImg());
                    homeShopLikeBean.setNameRight(likeBean.getName());
                    homeShopLikeBean.setPriceRight(likeBean.getPrice());
                    homeShopLikeBean.setShopnameRight(likeBean.getShopname());
                    homeShopLikeBean.setNumberRight(likeBean.getNumber());
                    homeShopLikeBean.setLasttimeRight(likeBean.getLasttime());
                    homeShopLikeBean.setUrlRight(likeBean.getUrl());
                } else if (i % 2 != 0) {
                    LikeBean leftLike = result.getData().getInfo().get(i);
                    HomeShopLikeBean bean = new HomeShopLikeBean();
                    bean.setHid(leftLike.getHid());
                    bean.setPid(leftLike.getPid());
                    bean.setTid(leftLike.getTid());
                    bean.setImg(leftLike.getImg());
                    bean.setName(leftLike.getName());
                    bean.setPrice(leftLike.getPrice());
                    bean.setShopname(leftLike.getShopname());
                    bean.setNumber(leftLike.getNumber());
                    bean.setLasttime(leftLike.getLasttime());
                    bean.setUrl(leftLike.getUrl());
                    if (i + 1 < result.getData().getInfo().size()) {
                        LikeBean rightLike = result.getData().getInfo().get(i + 1);
                        bean.setHidRight(rightLike.getHid());
                        bean.setPidRight(rightLike.getPid());
                        bean.setTidRight(rightLike.getTid());
                        bean.setImgRight(rightLike.getImg());
                        bean.setNameRight(rightLike.getName());
                        bean.setPriceRight(rightLike.getPrice());
                        bean.setShopnameRight(rightLike.getShopname());
                        bean.setNumberRight(rightLike.getNumber());
                        bean.setLasttimeRight(rightLike.getLasttime());
                        bean.setUrlRight(rightLike.getUrl());
                    }
                    likeGoodsList.add(bean);
                }

            }
        } else {
            // The last row is full, so pairing starts at index 0, as on the first like page.
            for (int i = 0; i < result.getData().getInfo().size(); i++) {
                if (i % 2 == 0) {
                    LikeBean leftLike = result.getData().getInfo().get(i);
                    HomeShopLikeBean bean = new HomeShopLikeBean();
                    bean.setHid(leftLike.getHid());
                    bean.setPid(leftLike.getPid());
                    bean.setTid(leftLike.getTid());
                    bean.setImg(leftLike.getImg());
                    bean.setName(leftLike.getName());
                    bean.setPrice(leftLike.getPrice());
                    bean.setShopname(leftLike.getShopname());
                    bean.setNumber(leftLike.getNumber());
                    bean.setLasttime(leftLike.getLasttime());
                    bean.setUrl(leftLike.getUrl());
                    if (i + 1 < result.getData().getInfo().size()) {
                        LikeBean rightLike = result.getData().getInfo().get(i + 1);
                        bean.setHidRight(rightLike.getHid());
                        bean.setPidRight(rightLike.getPid());
                        bean.setTidRight(rightLike.getTid());
                        bean.setImgRight(rightLike.getImg());
                        bean.setNameRight(rightLike.getName());
                        bean.setPriceRight(rightLike.getPrice());
                        bean.setShopnameRight(rightLike.getShopname());
                        bean.setNumberRight(rightLike.getNumber());
                        bean.setLasttimeRight(rightLike.getLasttime());
                        bean.setUrlRight(rightLike.getUrl());
                    }
                    likeGoodsList.add(bean);
                }
            }
        }
        // Rows were added to likeGoodsList or filled in place, and the adapter is told to redraw
        // all of them.
        likeAdapter.notifyDataSetChanged();


    }
}
