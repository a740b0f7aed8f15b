/*
 * Shows the chosen picture while uploading it for identification, and cycles a loading message
 * every 500 ms until the request returns. onCreate reads the file path, builds the views and
 * starts the request. A success response is parsed into a name and a URL, which are handed with
 * the path to AC_IdentifyPicResult, and then this screen closes. Connection or data failures also
 * close the screen, and the isClose flag stops these callbacks from acting once the user has
 * pressed close.
 */
package mm.com.sgshop.app.android.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.io.File;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.HomeRequest;
import mm.com.sgshop.app.model.home_shop.BN_UploadIdentifyPic;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.T;

public class AC_IdentifyPic extends BaseActivity {

    private String fileName = "";
    /**
     * Sent with the upload request and compared in onRequestConnSuccess, so only that response
     * opens the result screen.
     */
    private final int REQUEST_IDENTIFY = 20021;
    private TextView tv_identifing;
    private ImageView iv_close;
    /**
     * Set by the close button, so a response arriving after the user left neither shows a toast,
     * finishes again nor opens the result screen.
     */
    private boolean isClose = false;
    private ImageView iv_identify_pic;
    private String[] loadingIdentify;
    /**
     * Index into loadingIdentify, stepped 0, 1, 2, 0 by the handler, so the array needs at least
     * three entries.
     */
    int loadingIndex = 0;

    /**
     * Builds the launch intent; the path goes under the "file" extra that onCreate reads back.
     */
    public static Intent createIdentifyIntent(Context context, String file) {
        Intent intent = new Intent(context, AC_IdentifyPic.class);
        intent.putExtra("file", file);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_identify_pic);
        if (getIntent() != null) {
            fileName = getIntent().getStringExtra("file");
        }
        // Loaded before loadData, which shows the first message straight away.
        loadingIdentify = getResources().getStringArray(R.array.identify_loading);
        initView();
        bindListener();
        loadData();
    }

    private void loadData() {
        HomeRequest.requestIdentifyPic(this, this, new File(fileName), REQUEST_IDENTIFY);
        tv_identifing.setText(loadingIdentify[loadingIndex]);
        // Starts the text cycle; the message's what value is the current index, but handleMessage
        // ignores it and reads the field.
        handler.sendEmptyMessageDelayed(loadingIndex, 500);
    }

    @Override
    public void initView() {
        tv_identifing = (TextView) findViewById(R.id.tv_identifing);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_identify_pic = (ImageView) findViewById(R.id.iv_identify_pic);
        File file = new File(fileName);
        // Evicts any cached bitmap for this path, so a new picture saved to the same file is
        // decoded again rather than shown stale.
        Picasso.with(mContext).invalidate(file);
        // Decodes to a 200 dp square in RGB_565, which uses two bytes per pixel instead of four.
        Picasso.with(mContext).load(file)
                .resize(DensityUtils.dp2px(mContext, 200), DensityUtils.dp2px(mContext, 200))
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.default_loading_pic)
                .into(iv_identify_pic);
    }

    @Override
    public void bindListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = true;
                finish();
            }
        });
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        if (!isClose) {
            finish();
        }
    }

    @Override
    public void onRequestDataError(JSONObject jsonObject, int requestCode) {
        super.onRequestDataError(jsonObject, requestCode);
        if (!isClose) {
            T.show(this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        super.onRequestConnSuccess(jsonObject, requestCode);
        if (!isClose && requestCode == REQUEST_IDENTIFY) {
            // The "data" field holds the identified name and image URL. The local path is passed
            // on so the result screen can show the same picture, and finish keeps the back button
            // from returning to this loading screen.
            BN_UploadIdentifyPic bnUploadIdentifyPic = JSONTools.getPerson(jsonObject.getString("data"), BN_UploadIdentifyPic.class);
            Intent intent = new Intent(AC_IdentifyPic.this, AC_IdentifyPicResult.class);
            intent.putExtra("name", bnUploadIdentifyPic.getName());
            intent.putExtra("url", bnUploadIdentifyPic.getUrl());
            intent.putExtra("file", fileName);
            startActivity(intent);
            finish();
        }
    }

    // Cycles the loading text every 500 ms while the picture is being identified
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("jc", loadingIndex + "");
            // Wraps after 2, so from index 2 the next message shown is index 0. Each step
            // schedules the next, so the loop runs until onDestroy.
            if (loadingIndex == 2) {
                loadingIndex = 0;
            } else {
                loadingIndex++;
            }
            tv_identifing.setText(loadingIdentify[loadingIndex]);
            handler.sendEmptyMessageDelayed(loadingIndex, 500);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending text update, so the self-rescheduling loop stops and no longer touches
        // the destroyed view.
        handler.removeCallbacksAndMessages(null);
    }
}
