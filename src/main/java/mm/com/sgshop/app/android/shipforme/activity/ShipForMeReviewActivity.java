/*
 * Collects a review of one delivery and submits it to one of three request helpers. Three
 * ViewPager pages each show tag chips built from a string array, and tapping a chip toggles its
 * text in a shared selection list. Four rating bars copy their latest values into float fields. On
 * confirm, the chosen tags are joined with commas, the button is disabled, the busy indicator is
 * started and the request is sent. isLocalMarket is checked before isBFM to pick the request. A
 * success shows the server message and closes the screen, while every error callback resets the
 * form through sendFailed. BFM mode changes the star and button styling and shows the extra first
 * rating row.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ReviewSelectViewPagerAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.StatusBarCompat2;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

public class ShipForMeReviewActivity extends BaseActivity {

    public static final String EXTRA_DELIVERY_ID = "delivery_id";
    public static final String EXTRA_IS_BFM = "is_bfm";
    public static final String EXTRA_IS_LOCAL_MARKET_REVIEW = "extra_is_local_market_review";

    /**
     * Only onRequestConnSuccess checks this code. The error callbacks reset the form whatever code
     * arrives.
     */
    private static final int IDEN_SEND_REVIEW = 100;
    private EditText remarkEt;
    private SwipeRefreshLayout srl;
    private ViewPager vp;
    private Button confirmBtn;
    private RatingBar rb0;
    private RatingBar rb1;
    private RatingBar rb2;
    private RatingBar rb3;
    private ReviewSelectViewPagerAdapter adapter;
    /**
     * Holds the three page layouts in page order, and this list feeds the ViewPager adapter.
     */
    private List<LinearLayout> flList = new ArrayList<LinearLayout>();
    private String reviewStr = "";
    /**
     * Each value stays 0 until its bar reports a change. Values are sent as float text, so a
     * rating of 4 becomes "4.0". rbrating0 is sent only on the BFM request.
     */
    float rbrating0 = 0;
    float rbrating1 = 0;
    float rbrating2 = 0;
    float rbrating3 = 0;
    /**
     * Holds the selected tag texts in the order they were tapped. The toggle in addReviewStr keeps
     * each text here at most once.
     */
    private List<String> strlist = new ArrayList<>();
    private boolean isBFM = false;
    private RelativeLayout rb0Rl ;
    private String deliveryid = "";
    private int width = 0;

    /**
     * Takes precedence over isBFM when the request is chosen. With both flags set, the local
     * market request is sent while the BFM styling still applies.
     */
    private boolean isLocalMarket = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_review);
        Intent intent = getIntent();
        deliveryid = intent.getStringExtra(EXTRA_DELIVERY_ID);
        isBFM = intent.getBooleanExtra(EXTRA_IS_BFM,false);
        isLocalMarket = intent.getBooleanExtra(EXTRA_IS_LOCAL_MARKET_REVIEW,false);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.Review_text);
        srl = (SwipeRefreshLayout) findViewById(R.id.sfm_review_srl);
        // The layout serves only as a busy indicator, so pull-to-refresh stays disabled. Submit
        // turns it on, and the success and failure handlers turn it off again.
        srl.setRefreshing(false);
        srl.setColorSchemeResources(R.color.color_submit_order_tab_baseline);
        srl.setEnabled(false);
        remarkEt = (EditText) findViewById(R.id.complete_remark_et);
        vp = (ViewPager)findViewById(R.id.review_vp);

        rb0Rl = (RelativeLayout)findViewById(R.id.rb0_rl);
        rb0 = (RatingBar) findViewById(R.id.ratingbar0);
        rb1 = (RatingBar) findViewById(R.id.ratingbar1);
        rb2 = (RatingBar) findViewById(R.id.ratingbar2);
        rb3 = (RatingBar) findViewById(R.id.ratingbar3);

        confirmBtn = (Button) findViewById(R.id.review_confirm_btn);

        // The rb0 row is made visible only here. Otherwise it keeps the visibility the layout
        // gives it, and its rating is never sent.
        if(isBFM){
            rb0Rl.setVisibility(View.VISIBLE);
            rb0.setStarFillDrawable(getResources().getDrawable(R.mipmap.bfm_rating_full_pic));
            rb1.setStarFillDrawable(getResources().getDrawable(R.mipmap.bfm_rating_full_pic));
            rb2.setStarFillDrawable(getResources().getDrawable(R.mipmap.bfm_rating_full_pic));
            rb3.setStarFillDrawable(getResources().getDrawable(R.mipmap.bfm_rating_full_pic));

            rb0.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.bfm_rating_empty_pic));
            rb1.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.bfm_rating_empty_pic));
            rb2.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.bfm_rating_empty_pic));
            rb3.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.bfm_rating_empty_pic));

            confirmBtn.setBackgroundResource(R.drawable.selector_add_to_cast_btn);

        }

        initReviewVp();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // toggles the tag in the selected list
    private void addReviewStr(String str){
        // contains and remove compare by equals, so tapping a chip twice adds its text and then
        // removes it again. Chips with the same text on different pages share a single entry.
        if(strlist.contains(str)){
            strlist.remove(str);
        }else{
            strlist.add(str);
        }
    }

    /**
     * Joins the selection with commas and no trailing separator, so ["A","B"] becomes "A,B". An
     * empty selection gives "".
     */
    private String getReviewListStr(){

        StringBuffer sb = new StringBuffer();
        if(strlist != null && strlist.size() > 0){
            for(int i = 0 ; i< strlist.size();i++){
                if(i == 0){
                    sb.append(strlist.get(i));
                }else{
                    sb.append("," + strlist.get(i));
                }
            }
            return sb.toString();
        }else{
            return "";
        }


    }

    private void initReviewVp(){
        // All three pages are inflated from the same layout. Each lookup is done on that page's
        // own root, so it finds that page's views. The root is inflated without a parent because
        // the pager adapter adds it later.
        LinearLayout ll = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.review_fl_layout,null);
        final TagFlowLayout tagLayout = (TagFlowLayout)ll.findViewById(R.id.review_select_fl);
        TextView tv = (TextView)ll.findViewById(R.id.review_select_tv);
        if(isBFM){
            tv.setTextColor(getResources().getColor(R.color.color_login_btn));
        }
        String[] s = getResources().getStringArray(R.array.review_array_1);
        // Each chip's layout depends on isBFM. The chip shows the array entry's text, and
        // onTagClick later reads that same text back.
        tagLayout.setAdapter(new TagAdapter(s) {
            @Override
            public View getView(FlowLayout parent, int position,Object o) {
                TextView tv;
                if(isBFM){
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.bfm_review_tv,tagLayout,false);
                }else{
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.review_tv,tagLayout,false);
                }

                tv.setText(o.toString());
                return tv;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv = (TextView)view;
                // The chip's displayed text, not its position, is what gets recorded. Because of
                // this, the same wording on two pages counts as one tag.
                addReviewStr(tv.getText().toString());
                return true;

            }
        });
        //page2

        LinearLayout ll2 = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.review_fl_layout,null);
        TagFlowLayout tagLayout2 = (TagFlowLayout)ll2.findViewById(R.id.review_select_fl);
        TextView tv2 = (TextView)ll2.findViewById(R.id.review_select_tv);
        if(isBFM){
            tv2.setTextColor(getResources().getColor(R.color.color_login_btn));
        }
        String[] s2 = getResources().getStringArray(R.array.review_array_2);

        tagLayout2.setAdapter(new TagAdapter(s2) {
            @Override
            public View getView(FlowLayout parent, int position,Object o) {
                TextView tv;
                if(isBFM){
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.bfm_review_tv,tagLayout,false);

                }else{
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.review_tv,tagLayout,false);

                }
                tv.setText(o.toString());
                return tv;
            }
        });
        tagLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv = (TextView)view;
                addReviewStr(tv.getText().toString());
                return true;

            }
        });

        //page3

        LinearLayout ll3 = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.review_fl_layout,null);
        TagFlowLayout tagLayout3 = (TagFlowLayout)ll3.findViewById(R.id.review_select_fl);
        TextView tv3 = (TextView)ll3.findViewById(R.id.review_select_tv);
        if(isBFM){
            tv3.setTextColor(getResources().getColor(R.color.color_login_btn));}
        String[] s3 = getResources().getStringArray(R.array.review_array_3);

        tagLayout3.setAdapter(new TagAdapter(s3) {
            @Override
            public View getView(FlowLayout parent, int position,Object o) {
                TextView tv;
                if(isBFM){
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.bfm_review_tv,tagLayout,false);
                }else{
                    tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.review_tv,tagLayout,false);
                }
                tv.setText(o.toString());
                return tv;
            }
        });
        tagLayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView tv = (TextView)view;
                addReviewStr(tv.getText().toString());
                return true;

            }
        });
        // The order in which pages are added here is the order of the swipeable pages.
        flList.add(ll);
        flList.add(ll2);
        flList.add(ll3);


        adapter = new ReviewSelectViewPagerAdapter(mContext,flList);
        vp.setAdapter(adapter);
    }


    @Override
    public void bindListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewStr = remarkEt.getText().toString().isEmpty() ? "" : remarkEt.getText().toString();
                // The tags and ratings are read once at submit time, so later taps have no effect
                // on the request already in flight.
                String reviewList = getReviewListStr();
                // The button is disabled to block a second submission while a request is pending.
                // Only sendFailed enables it again. On success the screen closes instead.
                confirmBtn.setEnabled(false);
                srl.setRefreshing(true);
                srl.setEnabled(true);

                // The local market and default requests send ratings 1 to 3. Only the BFM request
                // also sends rbrating0, which makes four ratings.
                if(isLocalMarket){
                    LocalMarketRequest.orderReview(mContext,ShipForMeReviewActivity.this,deliveryid,reviewList,reviewStr,rbrating1+"",rbrating2+"",rbrating3+"",IDEN_SEND_REVIEW);
                }else if(isBFM){
                    ShoppingRequest.requestSendDeliveryReview(mContext,ShipForMeReviewActivity.this,deliveryid,reviewList,reviewStr,rbrating0+"",rbrating1+"",rbrating2+"",rbrating3+"",IDEN_SEND_REVIEW);
                }else{
                    ShipForMeRequest.requestSendDeliveryReview(mContext,ShipForMeReviewActivity.this,deliveryid,reviewList,reviewStr,rbrating1+"",rbrating2+"",rbrating3+"",IDEN_SEND_REVIEW);
                }

            }
        });

        // Each listener only stores the latest count, and nothing is validated here. An untouched
        // bar is therefore sent as "0.0".
        rb0.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rbrating0 = RatingCount;
            }
        });

        rb1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rbrating1 = RatingCount;
            }
        });

        rb2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rbrating2 = RatingCount;
            }
        });

        rb3.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rbrating3 = RatingCount;
            }
        });

    }

    @Override
    public void onRequestDataError(JSONObject errorObj, int ideno) {
        super.onRequestDataError(errorObj, ideno);
        sendFailed();
    }

    @Override
    public void onRequestDataError(JSONObject extraData, int ideno, Object errorObj) {
        super.onRequestDataError(extraData, ideno, errorObj);
        sendFailed();
    }

    @Override
    public void onRequestConnFail(int ideno) {
        super.onRequestConnFail(ideno);
        sendFailed();
    }

    /** Stops the busy indicator and lets the review be sent again. */
    private void sendFailed() {
        srl.setRefreshing(false);
        srl.setEnabled(false);
        confirmBtn.setEnabled(true);
    }


    @Override
    public void onRequestConnSuccess(JSONObject object, int reqCode) {
        super.onRequestConnSuccess(object, reqCode);
        switch (reqCode){
            case IDEN_SEND_REVIEW:
                // On success the indicator is stopped and the message string from the response is
                // shown. The screen then closes, and confirmBtn is left disabled.
                srl.setRefreshing(false);
                srl.setEnabled(false);
                showToast(object.getString("message"));
                onBackPressed();
                break;

        }
    }
}
