/*
 * Lists items similar to an identified picture in a two-column grid, under a thumbnail of the
 * local photo. The name, URL and file path arrive as extras from AC_IdentifyPic. onCreate sets up
 * the views and then sends one request built from the name and URL. A success response fills the
 * grid, and a data error swaps the scroll area for the empty-list layout.
 */
package mm.com.sgshop.app.android.index.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.io.File;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.home_shop.AD_IdentifyResult;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.HomeRequest;
import mm.com.sgshop.app.model.home_shop.BN_IdentifyResult;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.JSONTools;

public class AC_IdentifyPicResult extends BaseActivity {
    private String name;
    private String url;
    private String fileName;
    private AD_IdentifyResult adapter;
    private ImageView iv_identify_pic;
    private ScrollView scrollview;
    /**
     * Sent with the request and checked in onRequestConnSuccess, so other responses are ignored.
     */
    private final int REQUEST_IDENTIFY_RESULT = 20220;
    private RecyclerView rcv_identify_result;
    private RelativeLayout rl_no_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_identify_result);
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            url = getIntent().getStringExtra("url");
            fileName = getIntent().getStringExtra("file");
        }
        initView();
        bindListener();
        loadData();
    }

    private void loadData() {
        HomeRequest.requestIdentifyPicResult(this, this, name, url, REQUEST_IDENTIFY_RESULT);
    }


    @Override
    public void initView() {
        setTitle(true, false, R.string.similar_pics);
        rl_no_list = (RelativeLayout) findViewById(R.id.rl_no_list);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        iv_identify_pic = (ImageView) findViewById(R.id.iv_identify_pic);
        // Loads the same local file the previous screen showed, scaled to a 100 dp square in
        // RGB_565 to halve the memory per pixel.
        Picasso.with(this).load(new File(fileName))
                .resize(DensityUtils.dp2px(mContext, 100), DensityUtils.dp2px(mContext, 100))
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.default_loading_pic)
                .into(iv_identify_pic);
        rcv_identify_result = (RecyclerView) findViewById(R.id.rcv_identify_result);
        // Two items per row.
        rcv_identify_result.setLayoutManager(new GridLayoutManager(this, 2));
        rcv_identify_result.setNestedScrollingEnabled(true);
    }


    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestDataError(JSONObject jsonObject, int requestCode) {
        super.onRequestDataError(jsonObject, requestCode);
        // Hides the results and shows the empty-list layout in their place.
        scrollview.setVisibility(View.GONE);
        rl_no_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        // Makes the results visible before parsing, so an empty or incomplete response leaves the
        // scroll area shown with no adapter on the grid.
        if (requestCode == REQUEST_IDENTIFY_RESULT) {
            scrollview.setVisibility(View.VISIBLE);
            rl_no_list.setVisibility(View.GONE);
            BN_IdentifyResult bnIdentifyResult = JSONTools.getPerson(jsonObject.getString("data"), BN_IdentifyResult.class);
            // Each level of the parsed object is checked because the adapter is created only when
            // "data" holds a list with a like collection; otherwise the grid stays empty.
            if (bnIdentifyResult != null
                    && bnIdentifyResult.getList() != null
                    && bnIdentifyResult.getList().getLike() != null) {
                adapter = new AD_IdentifyResult(this, bnIdentifyResult.getList().getLike());
                rcv_identify_result.setAdapter(adapter);
            }
        }
    }
}
