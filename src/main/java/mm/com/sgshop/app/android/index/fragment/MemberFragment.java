/*
 * Member home screen that shows the avatar, name, VIP level, balance, points, profit and unread
 * badges, plus entries that open other member screens. The profile is requested with
 * IDEN_MEMBERFILE on every onResume, after a pull-zoom release, and from refreshMemberProfile.
 * onRequestConnSuccess parses it into bean and fills the views, and the withdraw entry only acts
 * once bean has been set. startType, set through the constructor, chooses which order-status
 * screen the orders entry opens and is forwarded to settings. A one-time guide overlay points at
 * the settings icon until it is tapped, which records "member_guide" in preferences.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.widget.PullZoomView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.baiduyun_message.activity.PushMessageListActivity;
import mm.com.sgshop.app.android.member.activity.MemberHtmlContentActivity;
import mm.com.sgshop.app.android.member.activity.MemberPersonalProfileActivity;
import mm.com.sgshop.app.android.member.activity.MemberSettingActivity;
import mm.com.sgshop.app.android.member.activity.MemberWithDrawActivity;
import mm.com.sgshop.app.android.member.activity.MyFavouriteActivity;
import mm.com.sgshop.app.android.member.activity.WebsiteNoticeListActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeOrderStatusActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeOrderProcessingActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeOrderStatusActivity;
import mm.com.sgshop.app.android.ticket.activity.MemberSubmitTicketActivity;
import mm.com.sgshop.app.android.topup.activity.TopUpIndexActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.localmarket.activity.LocalMarketOrderMenuActivity;
import mm.com.sgshop.app.model.Member.MemberIndexBean;
import mm.com.sgshop.app.utils.ApkUtils;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.GuideView;

public class MemberFragment extends BaseFragment {

    /**
     * Identifiers sent with requests and matched in the callbacks to route each response.
     */
    private static final int IDEN_MEMBERFILE =  100;
    private static final int IDEN_DAILY_CHECK = 101;
    private static final int IDEN_DAILY_HTML_TEXT = 102;
    private static final int IDEN_POINTS  =  103;
    private static final int IDEN_POINTS_HTML_TEXT =  104;
    private static final int IDEN_HISTORY = 105;
    /*
    第一次登录时会出现GuideView
     */
    private GuideView mGuideView;
    private Context mContext;

    private List<Map<String, Object>> list = new ArrayList<>();
    private CircleImageView memberPic;
    private ImageView settingIv;
    private ImageView goodsServiceIv;//客服
    private ImageView newsIv;
    private ImageView notifiIv;
    private TextView tv_notifi_num;
    private TextView tv_news_num;
    private TextView nameTv;
    private TextView svipTv;
    private LinearLayout ll_buy_for_me;
    private TextView balanceTv;
    private LinearLayout ll_my_favourite;
    private TextView pointsTv;
    private LinearLayout ll_daily_check;
    private LinearLayout ll_sgshop_point;
    private TextView profitTv;
    private LinearLayout ll_top_up;
    private LinearLayout ll_withdraw_money;
    private LinearLayout ll_account_history;
    private LinearLayout ll_submit_enquiry;
    private LinearLayout ll_order_processing;
    private LinearLayout ll_local_market;
    private PullZoomView pzv;
    private ProgressBar pb;

    /**
     * Stays null until a profile response parses; the withdraw entry ignores taps while it is
     * null.
     */
    private MemberIndexBean bean;

    private String dailyBaseUrl = "";
    private  String  pointsBaseUrl = "";
    /**
     * Set from the IDEN_HISTORY response and then used to open the history content screen.
     */
    private String historyBaseUrl = "";

    /**
     * Defaults to 0 unless the int constructor supplies another value; only the value 1 changes
     * the orders entry.
     */
    private int startType = 0;

    /**
     * Leaves startType at 0, so the orders entry opens the buy-for-me status screen.
     */
    public MemberFragment(){

    }

    /**
     * The lint rule against non-default fragment constructors is suppressed here. startType is
     * later passed to the settings screen as "start_type"; 1 (the ship-for-me member overlay)
     * also makes the orders entry open the ship-for-me order hub.
     */
    @SuppressLint("ValidFragment")
    public MemberFragment(int startType){
        this.startType = startType;
    }

    /**
     * 刷新个人资料
     */
    public void refreshMemberProfile() {
        // The isAdded guard matters because the request is given getActivity(), which is null
        // while the fragment is detached.
        if(isAdded())
            MemberRequest.RequestMemberInfo(getActivity(), this, IDEN_MEMBERFILE);
    }

    public void setGuideView(){
        ImageView ivGuide = new ImageView(getActivity());
        // Picks the English guide image unless the application reports Chinese.
        if(!SGshopApplication.getInstance().isZh()){
            ivGuide.setImageResource(R.mipmap.english_main_member);
        }else{
            ivGuide.setImageResource(R.mipmap.simplified_main_member);
        }
        // RelativeLayout.LayoutParams sizes are in pixels, so the guide image is 50×50 px whatever
        // the screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);

        ivGuide.setLayoutParams(params);

        // The builder targets settingIv, so this must run after initView has found that view; it
        // draws a circular highlight of radius 80 with the guide image below it.
        mGuideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(settingIv)//设置目标
                .setCustomGuideView(ivGuide)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        // Saving the flag makes onCreateView skip the guide on every later
                        // creation.
                        PreferencesUtils.putBoolean(getActivity(), "member_guide", true);
                    }
                })
                .build();

        mGuideView.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_member, container, false);
        initView(layout);
        bindListener();
        // The preference defaults to false, so the guide keeps showing until it is dismissed once.
        if(!PreferencesUtils.getBoolean(getActivity(), "member_guide", false))
            setGuideView();//显示向导页
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the header and badges, including when the user
        // returns from the screens this fragment starts.
        MemberRequest.RequestMemberInfo(getActivity(),this, IDEN_MEMBERFILE);
    }

    @Override
    public void initView(View view) {
        settingIv = (ImageView)view.findViewById(R.id.member_setting_entrance_iv);
        goodsServiceIv = (ImageView)view.findViewById(R.id.member_goods_service);
        newsIv  = (ImageView)view.findViewById(R.id.member_news);
        notifiIv = (ImageView)view.findViewById(R.id.member_notifi_entrance_iv);
        pzv = (PullZoomView) view.findViewById(R.id.member_pzv);
        pb = (ProgressBar) view.findViewById(R.id.member_pb);
        memberPic = (CircleImageView) view.findViewById(R.id.icon);
        nameTv = (TextView) view.findViewById(R.id.member_un_tv);
        svipTv = (TextView) view.findViewById(R.id.member_svip_tv);
        balanceTv = (TextView) view.findViewById(R.id.member_balance_tv);
        pointsTv = (TextView) view.findViewById(R.id.member_points_tv);
        profitTv = (TextView) view.findViewById(R.id.member_hl_tv);
        tv_notifi_num = (TextView) view.findViewById(R.id.tv_notifi_num);
        tv_news_num = (TextView) view.findViewById(R.id.tv_news_num);
        ll_buy_for_me = (LinearLayout) view.findViewById(R.id.ll_buy_for_me);
        ll_my_favourite = (LinearLayout)view.findViewById(R.id.ll_my_favourite);
        ll_daily_check = (LinearLayout) view.findViewById(R.id.ll_daily_check);
        ll_sgshop_point = (LinearLayout)view.findViewById(R.id.ll_sgshop_point);
        ll_top_up = (LinearLayout) view.findViewById(R.id.ll_top_up);
        ll_withdraw_money = (LinearLayout)view.findViewById(R.id.ll_withdraw_money);
        ll_account_history = (LinearLayout)view.findViewById(R.id.ll_account_history);
        ll_submit_enquiry = (LinearLayout)view.findViewById(R.id.ll_submit_enquiry);
        ll_order_processing = (LinearLayout)view.findViewById(R.id.ll_order_processing);
        ll_local_market = (LinearLayout)view.findViewById(R.id.ll_local_market);
    }

    @Override
    public void bindListener() {
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),MemberSettingActivity.class);
                // Settings receives startType under "start_type"; the VIP level label below opens
                // the same screen with the same extra.
                intent.putExtra("start_type",startType);
                startActivity(intent);
            }
        });

        goodsServiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login this falls to onSignTimeOut. With a login it opens a deep link
                // in a new task when the app with the given package is installed, and otherwise
                // opens that package's app detail page.
                if(checkIsLogin()){
                    if(ApkUtils.isInstallApp(getActivity(), "com.facebook.orca")) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("fb-messenger://m.me/examplestorepage"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ApkUtils.launchAppDetail(getActivity(),"com.facebook.orca");
                    }
                }else{
                    onSignTimeOut();
                }
            }
        });
        notifiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PushMessageListActivity.class);
                startActivity(intent);
            }
        });

        newsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebsiteNoticeListActivity.class);
                startActivity(intent);
            }
        });
        memberPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             startActivity(new Intent(getActivity(), MemberPersonalProfileActivity.class));
            }
        });
        svipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberSettingActivity.class);
                intent.putExtra("start_type",startType);
                startActivity(intent);
            }
        });

        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
            }

            @Override
            public void onZoomFinish() {
                super.onZoomFinish();
                pb.setVisibility(View.VISIBLE);
                MemberRequest.RequestMemberInfo(getActivity(),MemberFragment.this, IDEN_MEMBERFILE);
            }
        });
        ll_buy_for_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // startType 1 opens the ship-for-me order status screen; any other value opens the
             // buy-for-me one.
             startActivity(new Intent(getActivity(),startType == 1 ? ShipForMeOrderStatusActivity.class : BuyForMeOrderStatusActivity.class));
            }
        });
        ll_my_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             startActivity(new Intent(getActivity(), MyFavouriteActivity.class));
            }
        });

        ll_daily_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MemberHtmlContentActivity.class);
                // The daily check, points and account history entries all open
                // MemberHtmlContentActivity, told apart only by the "type" extra "1", "2" or "3".
                it.putExtra("type","1");
                startActivity(it);
            }
        });
        ll_sgshop_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MemberHtmlContentActivity.class);
                it.putExtra("type","2");
                startActivity(it);
            }
        });
        ll_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TopUpIndexActivity.class));
            }
        });
        ll_withdraw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    Intent it = new Intent(getActivity(), MemberWithDrawActivity.class);
                   // The balance string goes through Double.parseDouble before formatting, so a
                   // non-numeric balance throws NumberFormatException here.
                   it.putExtra("bal", StringUtils.parseMMString(Double.parseDouble(bean.getBalance())));
                    startActivity(it);
                }
            }
        });
        ll_account_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), MemberHtmlContentActivity.class);
                it.putExtra("type","3");
                startActivity(it);
            }
        });
        ll_submit_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   startActivity(new Intent(getActivity(),MemberSubmitTicketActivity.class));
            }
        });

        ll_order_processing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),BuyForMeOrderProcessingActivity.class));
            }
        });

        ll_local_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LocalMarketOrderMenuActivity.class));
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int identify) {
        super.onRequestConnSuccess(json, identify);
        // Responses can arrive after the fragment detaches; with no activity, parsing and resource
        // lookups cannot run, so the response is dropped.
        if(getActivity()==null){
            return;
        }
        switch (identify){
            case IDEN_MEMBERFILE:
                // Hidden for every profile response, even when parsing returns null and the views
                // keep their old values.
                pb.setVisibility(View.GONE);
                bean = MemberParser.parseMemberIndexBean(getActivity(), json);
                if(bean!=null){
                    // The head image path is appended to IMG_URL; the default head picture shows
                    // while loading and on error.
                    Picasso.with(getActivity()).load(ParserParams.IMG_URL+bean.getHeadimg()).error(R.mipmap.member_default_head_pic).placeholder(R.mipmap.member_default_head_pic).into(memberPic);
                    // The same full avatar URL is stored on the application singleton.
                    SGshopApplication.getInstance().head_pic = ParserParams.IMG_URL+bean.getHeadimg();
                    balanceTv.setText("Ks "+StringUtils.parseMMString(Double.parseDouble(bean.getBalance())));
                    // Points are rounded to a whole number: "1234.5" becomes 1235 and shows as
                    // "1235 Points". Balance and profit keep the "Ks " prefix and go through
                    // parseMMString.
                    pointsTv.setText(Math.round(Double.parseDouble(bean.getPoint()))+" "+"Points");
                    profitTv.setText("Ks "+StringUtils.parseMMString(Double.parseDouble(bean.getVirtualbalance())));
                    nameTv.setText(bean.getUsername());
                    // A badge is hidden when its count is empty or "0"; otherwise the raw count
                    // string is shown.
                    if (bean.getNews().isEmpty() || bean.getNews().equals("0")) {
                        tv_news_num.setVisibility(View.GONE);
                    } else {
                        tv_news_num.setVisibility(View.VISIBLE);
                        tv_news_num.setText(bean.getNews());
                    }
                    if (bean.getPush().isEmpty() || bean.getPush().equals("0")) {
                        tv_notifi_num.setVisibility(View.GONE);

                    } else {
                        tv_notifi_num.setVisibility(View.VISIBLE);
                        tv_notifi_num.setText(bean.getPush());
                    }
                    // VIP levels "0", "1" and "2" map to silver, gold and premium text; any other
                    // value leaves the label unchanged.
                    switch (bean.getViplevel()){
                        case "0":
                            svipTv.setText(getResources().getString(R.string.silver_txt));
                            break;
                        case "1":
                            svipTv.setText(getResources().getString(R.string.gold_txt));
                            break;
                        case "2":
                            if (isAdded()){
                                svipTv.setText(getResources().getString(R.string.premium_txt));
                            }
                            break;
                    }
                }
                break;

            case IDEN_HISTORY:
                // The base URL is parsed with the daily-check parser and passed on with an empty
                // second argument and the history title.
                historyBaseUrl = MemberParser.parseDailyCheckBaseUrl(getActivity(), json);
                startHtmlTextActivity(historyBaseUrl,"",getResources().getString(R.string.text_member_history));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestHtmlContentSuccess(String body, int identity) {
        super.onRequestHtmlContentSuccess(body, identity);
    }

    @Override
    public void onRequestConnFail(int identity) {
        super.onRequestConnFail(identity);
        // Only the profile request shows the progress bar, so only its failure hides it.
        if (identity==IDEN_MEMBERFILE)
            pb.setVisibility(View.GONE);

    }


    @Override
    public void onShowProgressDialog() {
        super.onShowProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        super.onDismissProgressDialog();
    }

}
