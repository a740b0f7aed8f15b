/*
 * Hosts a two-tab pager for submitting a new Ship For Me order, one tab for Taobao orders and one
 * for orders from other sources. Each tab's fragment is paired with its title by list index. It
 * also requests the post list on creation and keeps the parsed result in a public field.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ShipformeSubmiPagerAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.fragment.SubmitFromOtherFragment;
import mm.com.sgshop.app.android.shipforme.fragment.SubmitFromToabaoFragment;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class SubmitOrderActivity extends BaseActivity{

    private static final int IDEN_GET_POSTLIST = 100;

    private TabLayout tabLayout;
    private ViewPager vp;
    private ShipformeSubmiPagerAdapter adapter;
    /**
     * Tab titles; index 0 goes with fragment1 and index 1 with fragment2, and the adapter receives
     * both lists.
     */
    private List<String> stringList = new ArrayList<String>();
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Empty until the post list reply arrives, then replaced by the parsed list.
     */
    public List<String> postList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.submit_new_order_text);
        initView();
        // The reply comes back through onRequestConnSuccess with this identity.
        ShipForMeRequest.requesPostList(mContext, this, IDEN_GET_POSTLIST);
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.ship_for_me_order_tl);
        vp = (ViewPager) findViewById(R.id.ship_for_me_order_vp);
        stringList.add(getResources().getString(R.string.order_from_taobao));
        stringList.add(getResources().getString(R.string.order_from_other));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(1)));
        Fragment fragment1 = new SubmitFromToabaoFragment();
        Fragment fragment2 = new SubmitFromOtherFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        adapter = new ShipformeSubmiPagerAdapter(getSupportFragmentManager(),fragmentList,stringList);
        vp.setAdapter(adapter);
        // Links tab selection and page swipes; the adapter must already be set so the tabs can
        // follow its pages.
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int identity) {
        super.onRequestConnSuccess(json, identity);
        switch (identity) {
            // Other identities match no case and are ignored.
            case IDEN_GET_POSTLIST:
                postList = ShipForMeParser.parsePostList(mContext, json);
                break;
        }
    }

}
