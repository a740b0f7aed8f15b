package mm.com.sgshop.app;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.login.LoginActivity;

/** J1: the launcher starts against the stand-in server, shows the home page, and guards the login tabs. */
public class StartTest extends ShopTestCase {

    @Test
    public void launcherShowsHomeGoodsAndSendsLoginTabsToLogin() {
        SGIndexActivity activity = start(SGIndexActivity.class, null);
        RecyclerView goods = activity.findViewById(R.id.id_goods_gv);
        waitFor("new goods from the server", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.index_cart_rl).performClick();
        next(activity, LoginActivity.class);
        activity.findViewById(R.id.index_member_rl).performClick();
        next(activity, LoginActivity.class);
    }
}
