/*
 * Checks the goods detail screen against the server at server.url(): translated titles and prices,
 * copying the link, the favourite and cart buttons that need log-in, the FAQ page, and tier-priced
 * goods. Each test opens the screen through detail(), which waits until the page shows or the
 * screen closes itself. Log-in is set up with loginAs, and taps and screen hand-overs use the
 * helpers of HomeJobsTest.
 */
package mm.com.sgshop.app;

import static mm.com.sgshop.app.HomeJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.com.sgshop.app.android.index.fragment.CartFragment;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMallFAQWebActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.utils.GoodsPropertyHashMap;

/** Goods detail against the stand-in server. */
public class GoodsJobsTest extends ShopTestCase {

    private static GoodsDetailActivity detail(String id) {
        GoodsDetailActivity d = start(GoodsDetailActivity.class, new Intent().putExtra("extra_url", server.url() + "/item.htm?id=" + id));
        View page = d.findViewById(R.id.id_goods_detail_layout);
        // A visible page layout marks the goods answer as shown. Finishing is accepted too, so
        // goods the screen rejects do not hold the wait until it fails.
        waitFor("goods detail", () -> page.getVisibility() == View.VISIBLE || d.isFinishing());
        return d;
    }

    @Test
    public void detailShowsServerGoodsTranslatedWithPropertiesAndCopiesTheLink() {
        GoodsDetailActivity d = detail("1001");
        // The translated title can arrive after the page, so it gets a wait of its own.
        waitFor("translated title", () -> text(d, R.id.goods_detail_title_tv).equals("Women's cotton short-sleeve T-shirt"));
        assertEquals("9000", text(d, R.id.goods_detail_price_tv));
        assertEquals("Ks1500", text(d, R.id.goods_detail_express_tv));
        assertEquals("240", text(d, R.id.goods_detail_surplus_tv));
        assertTrue(shadowOf((WebView) d.findViewById(R.id.bfm_goods_detail_desc_wv)).getLastLoadDataWithBaseURL().data.contains("Cotton House"));
        // The translate box switches the title back to the untranslated text.
        click(d, R.id.translate_cb);
        assertEquals("纯棉短袖T恤 女", text(d, R.id.goods_detail_title_tv));

        click(d, R.id.tv_copy);
        // Copy must put on the clipboard the very link the screen was opened with.
        assertEquals(d.getIntent().getStringExtra("extra_url"),
                ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(d.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        loginAs("1");
        click(d, R.id.goods_detail_color_size_rl);
        // Stray starts are dropped so that the next started intent is the colour/size screen. Its
        // pro_map extra holds the properties keyed by type.
        HomeJobsTest.skipStrays(d);
        GoodsPropertyHashMap props = (GoodsPropertyHashMap) shadowOf(d).getNextStartedActivity().getSerializableExtra("pro_map");
        assertEquals(2, props.getMap().size()); // colour (type 100, first 白色) and size, names translated
        assertEquals("White", props.getMap().get("100").get(0).getNameEn());
    }

    @Test
    public void favouriteNeedsLoginAndIsStoredOnce() {
        GoodsDetailActivity d = detail("1013");
        // With no session, the tap only shows the log-in toast.
        click(d, R.id.add_fav_ll);
        assertEquals(d.getString(R.string.please_log_in_first), ShadowToast.getTextOfLatestToast());
        loginAs("2");
        click(d, R.id.add_fav_ll);
        waitFor("added", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count after the first add is kept. The third tap must then end, once its
        // dialog has closed, without adding a new toast.
        int toasts = ShadowToast.shownToastCount();
        click(d, R.id.add_fav_ll);
        waitFor("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void cartShortcutNeedsLoginAndFaqOpensTheServerPage() {
        GoodsDetailActivity d = detail("1002");
        // Without log-in, the cart shortcut opens LoginActivity.
        click(d, R.id.goods_detail_cart_iv);
        HomeJobsTest.next(d, LoginActivity.class);
        loginAs("1");
        click(d, R.id.goods_detail_cart_iv);
        // Lets the fragment transaction and layout run before the cart fragment is looked up.
        HomeJobsTest.layout();
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.cart_frag_rl) instanceof CartFragment);

        click(d, R.id.bfm_goods_shop_tip_help_iv);
        BuyForMeMallFAQWebActivity faq = HomeJobsTest.next(d, BuyForMeMallFAQWebActivity.class);
        WebView web = faq.findViewById(R.id.mall_faq_wv);
        // The FAQ web view loads its URL after start, so the test waits for it.
        waitFor("faq page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/mallfaq"));
    }

    @Test
    public void alibabaGoodsShowPriceTiersAndUnknownGoodsCloseTheScreen() {
        GoodsDetailActivity d = detail("1009");
        // Tier-priced goods hide the single price and list three tiers instead.
        assertEquals(View.GONE, d.findViewById(R.id.goods_detail_price_tv).getVisibility());
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.rv_goods_price)).getAdapter().getItemCount());
        // Unknown goods close the screen, which detail() accepts as finished.
        assertTrue(detail("9999").isFinishing());
    }
}
