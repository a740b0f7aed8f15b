/*
 * Drives the launcher's home page, category tab, keyword and share-code search, and photo search
 * under Robolectric against the server, and offers helpers that the other tests import. Hand-overs
 * are followed with next(), which first drops implicit starts that name no component and then
 * hands over to ShopTestCase.next. Asynchronous replies are waited for with waitFor, and layout()
 * idles the main looper so new views exist before they are tapped. Lists are paged with
 * scrollDown, which drags a RecyclerView past its end as a swipe would.
 */
package mm.com.sgshop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.adapter.home_shop.LikeAdapter;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPic;
import mm.com.sgshop.app.android.index.activity.AC_IdentifyPicResult;
import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.android.index.activity.CategoryGridActivity;
import mm.com.sgshop.app.android.index.activity.PosterWebActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.index.bean.HomeShopLikeBean;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.android.shopping.activity.SearchArticleActivity;
import mm.com.sgshop.app.android.shopping.activity.SearchCatalogueActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.TagFlowLayout;

/** Home page, categories, keyword search and photo search against the stand-in server. */
public class HomeJobsTest extends ShopTestCase {

    /** Skips starts of no screen of this app (an install offer a download of another test may leave). */
    static void skipStrays(Activity from) {
        // An intent without a component names no screen of this app. Such intents at the head of
        // the queue are consumed until one naming a class is found or the queue is empty.
        while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
    }

    /**
     * Same as ShopTestCase.next, but with stray starts dropped first so the expected screen is at
     * the head.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        skipStrays(from);
        return ShopTestCase.next(from, type);
    }

    /** The link that the next started goods detail screen gets. */
    static String goods(Activity from) {
        // Its extra_url tells which goods was opened, for example a link ending in id=1006.
        return next(from, GoodsDetailActivity.class).getIntent().getStringExtra("extra_url");
    }

    private static SGIndexActivity home() {
        SGIndexActivity a = start(SGIndexActivity.class, null);
        RecyclerView goods = a.findViewById(R.id.id_goods_gv);
        // The home page counts as loaded once the goods list has an adapter with at least one
        // item.
        waitFor("home page", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        return a;
    }

    private static RecyclerView inner(ViewGroup g) {
        // Only direct children are searched, and the first RecyclerView found is returned.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof RecyclerView) return (RecyclerView) g.getChildAt(i);
        throw new AssertionError("no list in " + g);
    }

    /** Drags the list to its end once the last reply is laid out, as a user's swipe does. */
    static void scrollDown(RecyclerView list) {
        // Idling 50 ms first lets the last reply's items be laid out, so the list has its full
        // length before it is dragged.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // A RecyclerView already at its end neither moves nor reports a scroll. Moving back 100
        // pixels first makes sure the long drag really scrolls and reaches the end.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    @Test
    public void homePageShowsServerSectionsAndPagesIntoYouMayLike() throws Exception {
        SGIndexActivity a = home();
        RecyclerView goods = a.findViewById(R.id.id_goods_gv);
        // The first goods page holds 6 items, and the next drag brings it to 10.
        assertEquals(6, goods.getAdapter().getItemCount());
        LinearLayout top = a.findViewById(R.id.ll_top_ten);
        assertEquals(10, top.getChildCount());
        assertEquals("2400", ((TextView) top.getChildAt(0).findViewById(R.id.id_top_10_seller_child_tv)).getText().toString());
        assertEquals(3, ((GridView) a.findViewById(R.id.id_category_gv)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.id_poster_rv)).getAdapter().getItemCount());

        TextView likeTitle = a.findViewById(R.id.tv_like_title);
        RecyclerView list = inner(a.findViewById(R.id.rv_home));
        scrollDown(list);
        // The first drag loads the second goods page, and the second drag starts the you-may-like
        // rows.
        waitFor("goods page 2", () -> goods.getAdapter().getItemCount() == 10);
        scrollDown(list);
        waitFor("you may like", () -> likeTitle.getVisibility() == View.VISIBLE);
        // The list holds two items besides the you-may-like rows, so 3 rows give 5, and a second
        // page of 3 gives 8.
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        scrollDown(list);
        waitFor("you may like page 2", () -> list.getAdapter().getItemCount() == 6 + 2);

        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling it
        // directly does what a pull-to-refresh would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // pull to refresh
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.rv_home))).onRefresh();
        // Refresh hides you-may-like again and takes the goods back to the first page of 6.
        waitFor("refreshed", () -> likeTitle.getVisibility() == View.GONE && goods.getAdapter().getItemCount() == 6);
        // The top ten must be replaced on refresh rather than added to.
        assertEquals(10, top.getChildCount());

        top.getChildAt(0).findViewById(R.id.id_top_10_seller_child_layout).performClick();
        assertTrue(goods(a).endsWith("id=1006"));
    }

    @Test
    public void youMayLikeRowWithOneGoodsShowsNoRightHalf() {
        // pair fills both halves of a row and single only the left half; both are bound in turn to
        // one holder.
        HomeShopLikeBean pair = new HomeShopLikeBean(), single = new HomeShopLikeBean();
        pair.setPrice("9000");
        pair.setPriceRight("7500");
        single.setPrice("2400");
        LikeAdapter adapter = new LikeAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(pair, single)));
        LikeAdapter.LikeViewHolder row = adapter.onCreateViewHolder(new LinearLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the single after the pair on the same holder checks that the right half left
        // over from the pair gets hidden.
        adapter.onBindViewHolder(row, 1); // the recycled row of a pair
        assertTrue(row.itemView.findViewById(R.id.id_goods_child_layout_right).getVisibility() != View.VISIBLE);
    }

    @Test
    public void bannerAndPosterOpenTheirPagesAndThePosterBridgeOpensGoods() throws Exception {
        SGIndexActivity a = home();
        // The banner's first child is its pager, and tapping its first page opens banner 1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        BannerDetailWebActivity banner = next(a, BannerDetailWebActivity.class);
        assertTrue(shadowOf((WebView) banner.findViewById(R.id.id_banner_detail_wv)).getLastLoadedUrl().endsWith("/web/banner/1"));

        RecyclerView posters = a.findViewById(R.id.id_poster_rv);
        posters.getChildAt(1).findViewById(R.id.id_poster_child_iv).performClick();
        PosterWebActivity poster = next(a, PosterWebActivity.class);
        WebView web = poster.findViewById(R.id.id_poster_webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/poster/2"));
        // The poster page calls the JavaScript interface registered as WebViewJavascriptBridge.
        // Its callHandler is found by reflection and called with the GoodsDetail handler and a
        // JSON goodsurl, as a link on the page would.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge"); // as the page's links call it
        bridge.getClass().getMethod("callHandler", String.class, String.class).invoke(bridge, "GoodsDetail", "{\"goodsurl\":\"" + server.url() + "/item.htm?id=1008\"}");
        // The poster screen closes as it hands over to goods detail.
        waitFor("goods detail", poster::isFinishing);
        assertTrue(goods(poster).endsWith("id=1008"));
    }

    @Test
    public void newsPopupShowsOnceAfterTheGuide() {
        // Marking the guide as seen lets the news popup show on this start.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "home_guide", true);
        home();
        waitFor("news popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Thingyan holiday delivery times", ((TextView) p.getContentView().findViewById(R.id.title)).getText().toString());
        // The id of the shown news is stored under news_id. On the second start below, the same
        // popup is still the latest, so news already seen is not shown again.
        assertEquals("2", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "news_id"));
        home();
        assertTrue(p == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void categoryTabLeadsToCategoryGoodsWithSortAndPriceFilter() {
        SGIndexActivity a = home();
        // The category tab loads its tree asynchronously, and layout() lets the tab's views appear
        // before the wait.
        click(a, R.id.index_category_rl);
        layout();
        RecyclerView top = a.findViewById(R.id.rv_category);
        TextView subTitle = a.findViewById(R.id.tv_sub_title);
        // Three top categories must load, and the subtitle must name the first one.
        waitFor("categories", () -> top.getAdapter().getItemCount() == 3 && "Women".equals(subTitle.getText().toString()));
        layout();
        // Picking the second top category must change the subtitle at once.
        top.getChildAt(1).performClick();
        assertEquals("Electronics", subTitle.getText().toString());
        layout();
        // The first sub-category row holds its grand categories, and the second of them opens the
        // grid titled Chargers.
        RecyclerView grand = ((RecyclerView) a.findViewById(R.id.rv_sub_category)).getChildAt(0).findViewById(R.id.rv_grand_category);
        grand.getChildAt(1).performClick();
        CategoryGridActivity g = next(a, CategoryGridActivity.class);
        assertEquals("Chargers", ((TextView) g.findViewById(R.id.header_title_tv)).getText().toString());
        RecyclerView list = g.findViewById(R.id.id_category_goods_list_rcv);
        waitFor("category goods", () -> list.getAdapter().getItemCount() == 3);

        // The header button opens the filter panel, and sort by sales is tapped twice before a
        // price range is typed.
        click(g, R.id.header_right_ib);
        click(g, R.id.id_category_filter_sort_sales_rl);
        click(g, R.id.id_category_filter_sort_sales_rl);
        type(g, R.id.id_category_filter_start_price_et, "9000");
        type(g, R.id.id_category_filter_end_price_et, "3000");
        click(g, R.id.id_category_filter_confirm_bt);
        // A start price above the end price is refused with a toast.
        assertEquals(g.getString(R.string.the_price_range_is_not_filled_correctly), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next assertion can only pass on a toast raised by
        // the next tap.
        ShadowToast.reset();
        // 30000000000 does not fit in an int and must get the same refusal toast.
        type(g, R.id.id_category_filter_start_price_et, "30000000000"); // past int's range
        click(g, R.id.id_category_filter_confirm_bt);
        assertEquals(g.getString(R.string.the_price_range_is_not_filled_correctly), ShadowToast.getTextOfLatestToast());
        type(g, R.id.id_category_filter_start_price_et, "3000");
        type(g, R.id.id_category_filter_end_price_et, "9000");
        click(g, R.id.id_category_filter_confirm_bt);
        // The range 3000 to 9000 leaves 2 goods, in the sales order given below.
        waitFor("filtered goods", () -> list.getAdapter().getItemCount() == 2);
        layout();
        list.getChildAt(1).performClick(); // by sales: 1009 (1320), 1008 (740)
        assertTrue(goods(g).endsWith("id=1008"));

        // the tree is kept with its cachetime, which the server answers with an empty list: the copy stays
        assertTrue(PreferencesUtils.getString(a, "category_data").contains("1700000000"));
        // A second start of the launcher must show the three categories from the kept copy.
        SGIndexActivity again = home();
        click(again, R.id.index_category_rl);
        layout();
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.rv_category)).getAdapter().getItemCount());
    }

    @Test
    public void keywordSearchFromHomeSortsFiltersAndKeepsHistory() {
        SGIndexActivity a = home();
        // The header word opens the search screen, and the keyboard's search action submits the
        // typed word.
        click(a, R.id.header_tvword);
        SearchArticleActivity s = next(a, SearchArticleActivity.class);
        EditText et = s.findViewById(R.id.search_etword);
        et.setText("phone");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchCatalogueActivity c = next(s, SearchCatalogueActivity.class);
        RecyclerArrayAdapter<BuyForMeGoodsSearchBean> goods = adapter(c);
        // "phone" gives 7 results, and the sales tab keeps all 7 with 1006 first.
        waitFor("results", () -> goods.getAllData().size() == 7);
        click(c, R.id.search_ll_tv2);
        waitFor("by sales", () -> goods.getAllData().size() == 7);
        assertTrue(goods.getAllData().get(0).getItem_url().endsWith("id=1006"));

        click(c, R.id.search_ivselect);
        type(c, R.id.catalogue_price_start, "9000");
        type(c, R.id.catalogue_price_end, "3000");
        click(c, R.id.cactlogue_btn_confirm);
        // A reversed range is refused with the price-section toast.
        assertEquals(c.getString(R.string.price_section_hint), ShadowToast.getTextOfLatestToast());
        type(c, R.id.catalogue_price_start, "3000");
        type(c, R.id.catalogue_price_end, "9000");
        click(c, R.id.cactlogue_btn_confirm);
        waitFor("price range", () -> goods.getAllData().size() == 3);
        // The range 3000 to 9000 gives 3 results, with 1009 first.
        assertTrue(goods.getAllData().get(0).getItem_url().endsWith("id=1009"));
        // Reset drops the range for the next typed search too
        click(c, R.id.search_ivselect);
        click(c, R.id.cactlogue_btn_cancle);
        waitFor("whole range", () -> goods.getAllData().size() == 7);
        EditText key = c.findViewById(R.id.catalogue_etword);
        // Submitting the key field again must search the whole range after the reset.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("typed search without range", () -> goods.getAllData().size() == 7);

        SearchArticleActivity again = start(SearchArticleActivity.class, null);
        // A fresh search screen must show the words searched before as tags in its TagFlowLayout.
        assertTrue(((TagFlowLayout) again.findViewById(R.id.search_gvword)).getAdapter().getCount() >= 1);

        // a share code goes to the server, a link straight to the goods; an unknown code opens nothing
        et.setText("\u00a5Unknown1234\u00a5");
        // The unknown code is submitted first; had it opened a screen, that start would come
        // before the goods detail checked below.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        et.setText("Look at this \u00a5Dr6fGh2jKl\u00a5 on the app");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The known code is looked up on the server, so the start queue is polled, dropping stray
        // starts, until a start appears.
        waitFor("share text", () -> {
            skipStrays(s);
            return shadowOf(s).peekNextStartedActivity() != null;
        });
        assertTrue(goods(s).endsWith("id=1004"));
        // A goods link must open goods detail with exactly that link as its extra_url.
        et.setText("http://127.0.0.1/item.htm?id=1012");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("http://127.0.0.1/item.htm?id=1012", goods(s));
    }

    @Test
    public void searchPagesUntilTheNoMoreCodeAndShowsNoneForNoMatch() {
        // The data extra is the search word, and "e" matches enough goods for more than one page.
        SearchCatalogueActivity c = start(SearchCatalogueActivity.class, new Intent().putExtra("data", "e"));
        RecyclerArrayAdapter<BuyForMeGoodsSearchBean> goods = adapter(c);
        // The first page gives 10 goods, and the second adds 6, for 16 in all.
        waitFor("page 1", () -> goods.getAllData().size() == 10);
        RecyclerView grid = ((EasyRecyclerView) c.findViewById(R.id.search_rcatalogue_gv)).getRecyclerView();
        // Scrolling to the last item makes the list ask for the next page.
        grid.scrollToPosition(goods.getItemCount() - 1);
        waitFor("page 2", () -> goods.getAllData().size() == 16);
        layout();
        grid.scrollToPosition(goods.getItemCount() - 1);
        layout();
        // After the last page, one item of a different view type follows the 16 goods, while the
        // no-result view stays hidden.
        waitFor("no more", () -> goods.getItemCount() == 17 && goods.getItemViewType(16) != goods.getItemViewType(15));
        assertEquals(View.GONE, c.findViewById(R.id.rl_search_none).getVisibility());

        // a new search after paging asks for its first page again: no match shows "none"
        EditText et = c.findViewById(R.id.catalogue_etword);
        // zzzz matches no goods.
        et.setText("zzzz");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no result", () -> c.findViewById(R.id.rl_search_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void photoFromTheCameraIsUploadedAndSimilarGoodsListed() throws Exception {
        // Storage permission is granted so that the camera option can go ahead and use external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SGIndexActivity a = home();
        click(a, R.id.iv_photo_search);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        // The camera intent is peeked rather than consumed, so its EXTRA_OUTPUT can give the file
        // name the app will read.
        Intent camera = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo path is the hkx/image folder of external storage plus the last path segment of
        // EXTRA_OUTPUT. A PNG is copied there as the picture the camera would have written.
        File photo = new File(Environment.getExternalStorageDirectory(), "hkx/image/" + ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/placeholder.png"), photo.toPath());
        // Answering RESULT_OK to the launcher makes it go on to the upload screen.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera start is consumed so that next() finds the upload screen at the head of the
        // queue.
        shadowOf(a).getNextStartedActivityForResult();
        AC_IdentifyPic upload = next(a, AC_IdentifyPic.class);
        // The upload screen closes when the upload is done, and the result screen is started from
        // it.
        waitFor("upload", upload::isFinishing);
        AC_IdentifyPicResult result = next(upload, AC_IdentifyPicResult.class);
        RecyclerView list = result.findViewById(R.id.rcv_identify_result);
        // The result list loads asynchronously, and 8 similar goods are expected.
        waitFor("similar goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

        // The result screen is started directly with a name the server does not know, an empty url
        // and the same file, and must show its no-list view.
        AC_IdentifyPicResult unknown = start(AC_IdentifyPicResult.class, new Intent().putExtra("name", "gone.jpg").putExtra("url", "").putExtra("file", photo.getPath()));
        waitFor("no result", () -> unknown.findViewById(R.id.rl_no_list).getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerArrayAdapter<BuyForMeGoodsSearchBean> adapter(SearchCatalogueActivity c) {
        // Unchecked cast: the search grid's adapter is taken to hold search beans.
        return (RecyclerArrayAdapter<BuyForMeGoodsSearchBean>) ((EasyRecyclerView) c.findViewById(R.id.search_rcatalogue_gv)).getRecyclerView().getAdapter();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Lets the screens lay out what the last reply added. */
    static void layout() {
        // 50 ms of main-looper time runs posted work such as adapter updates and layout passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
}
