/*
 * Shows a page of shopping-site images and a start panel. onCreateView inflates the layout, then
 * initView looks up the six clickable views, and bindListener registers this fragment as the click
 * listener for all of them, so every click lands in onClick. Each image opens ShoppingWebActivity
 * with its own fixed site URL. The start panel opens ChnAddressActivity when the inherited
 * checkIsLogin passes; otherwise setSignTimeOut sends the user to the login screen.
 */
package mm.com.sgshop.app.android.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.shipforme.activity.ChnAddressActivity;
import mm.com.sgshop.app.android.shopping.activity.ShoppingWebActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Site images; onClick maps each one to one of the URL constants below through its view id.
     */
    private ImageView taobao_iv, tmall_iv, jingdong_iv, amazon_iv, mbaobao_iv;
    private LinearLayout start_llayout;
    private final static String tb_url = "http://www.taobao.com";
    private final static String tm_url = "http://www.tmall.com";
    private final static String jd_url = "http://www.jd.com";
    private final static String amz_url = "http://www.amazon.cn";
    private final static String mbb_url = "https://www.1688.com";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // initView must run before bindListener, because bindListener dereferences the fields that
        // initView fills; swapping the two calls would throw a NullPointerException.
        initView(view);
        bindListener();

        return view;
    }

    @Override
    public void initView(View rootview) {

        this.taobao_iv = (ImageView) rootview
                .findViewById(R.id.bfm_taobao_iv);
        this.tmall_iv = (ImageView) rootview
                .findViewById(R.id.bfm_tmall_iv);
        this.jingdong_iv = (ImageView) rootview
                .findViewById(R.id.bfm_jingdong_iv);

        this.amazon_iv = (ImageView) rootview
                .findViewById(R.id.bfm_amazon_iv);

        this.mbaobao_iv = (ImageView) rootview
                .findViewById(R.id.bfm_mbaobao_iv);

        this.start_llayout = (LinearLayout) rootview
                .findViewById(R.id.sfm_start_llayout);

    }

    @Override
    public void bindListener() {
        this.taobao_iv.setOnClickListener(this);
        this.tmall_iv.setOnClickListener(this);
        this.jingdong_iv.setOnClickListener(this);
        this.amazon_iv.setOnClickListener(this);
        this.mbaobao_iv.setOnClickListener(this);
        this.start_llayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matches on the view id from the layout; an id outside these six cases falls to the empty
        // default branch and is ignored.
        switch (v.getId()) {
            case R.id.bfm_taobao_iv:
                startWvActivity(tb_url);
                break;
            case R.id.bfm_tmall_iv:
                startWvActivity(tm_url);
                break;
            case R.id.bfm_jingdong_iv:
                startWvActivity(jd_url);
                break;
            case R.id.bfm_amazon_iv:
                startWvActivity(amz_url);
                break;
            case R.id.bfm_mbaobao_iv:
                startWvActivity(mbb_url);
                break;
            case R.id.sfm_start_llayout:
                // The address screen opens only when the login check passes; when it fails, the
                // user is sent to log in instead.
                if (checkIsLogin()) {
                    startActivity(new Intent(getActivity(),
                            ChnAddressActivity.class));
                } else {
                    setSignTimeOut();
                }
                break;

            default:
                break;
        }
    }

    private void startWvActivity(String url) {
        // Builds an explicit intent to ShoppingWebActivity that carries the page address under
        // that activity's URL key, then starts it through the inherited startActivityFromBottom.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShoppingWebActivity.class);
        intent.putExtra(ShoppingWebActivity.URL, url);
        startActivityFromBottom(intent);
    }

    /**
     * set Login time out
     */
    public void setSignTimeOut() {
        // Overwrites the stored "uid" preference with an empty value before opening LoginActivity,
        // so the old id is already gone when the login screen starts.
        PreferencesUtils.putString(getActivity(), "uid", "");
        startActivityFromBottom(new Intent(getActivity(), LoginActivity.class));
    }
}
