/*
 * Hosts three ticket tabs (create enquiry, processing and resolved), each a fragment in a
 * ViewPager linked to a TabLayout. The tab titles and the fragments are added to two lists in the
 * same order and handed together to one pager adapter, so index i names the same tab in both
 * lists. Whenever a page is selected, the fragment at that index gets onHiddenChanged(false).
 */
package mm.com.sgshop.app.android.ticket.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ShipformeSubmiPagerAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.ticket.fragment.TicketCreateEnpuiryFragment;
import mm.com.sgshop.app.android.ticket.fragment.TicketProcessingFragment;
import mm.com.sgshop.app.android.ticket.fragment.TicketResolvedFragment;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberSubmitTicketActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager ticketVp;
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ShipformeSubmiPagerAdapter adapter;


    TicketCreateEnpuiryFragment createEnpuiryFragment;
    TicketProcessingFragment processingFragment;
    TicketResolvedFragment resolvedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_submit_ticket);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.text_number_enquiry);
        tabLayout = (TabLayout) findViewById(R.id.ticket_tl);
        ticketVp = (ViewPager) findViewById(R.id.ticket_vp);
        // MODE_FIXED lays all three tabs across the full width with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        stringList.add(getStringRes(R.string.create_enquiry_text));
        stringList.add(getStringRes(R.string.processing_text));
        stringList.add(getStringRes(R.string.resolved_text));
        // setupWithViewPager below rebuilds the tabs from the pager adapter, so these hand-added
        // tabs do not last past that call.
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(stringList.get(2)));
        createEnpuiryFragment = new TicketCreateEnpuiryFragment();
        processingFragment = new TicketProcessingFragment();
        resolvedFragment = new TicketResolvedFragment();
        fragmentList.add(createEnpuiryFragment);
        fragmentList.add(processingFragment);
        fragmentList.add(resolvedFragment);

        // Both lists go to the adapter in matching order, so the order of the add calls above
        // decides which title sits over which fragment.
        adapter = new ShipformeSubmiPagerAdapter(getSupportFragmentManager(), fragmentList, stringList);
        ticketVp.setAdapter(adapter);
        tabLayout.setupWithViewPager(ticketVp);
        ticketVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions index fragmentList directly. Calling onHiddenChanged(false)
                // tells the chosen fragment it is now showing, since a pager swipe does not hide
                // or show fragments by itself.
                fragmentList.get(position).onHiddenChanged(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindListener() {

    }
}
