/*
 * Binds one parcel card. It shows the parcel number, payment time and shipping name, plus a
 * horizontal strip with one 70dp thumbnail for each order in the parcel. The strip is rebuilt on
 * every bind. Tapping it opens the parcel detail screen with the whole parcel bean and the
 * adapter's type string.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeParcelDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.utils.DensityUtils;

public class BuyForMeChinaHouseViewHolder extends BaseViewHolder<BuyForMeParcelBean> {
    private Context context;
    private String type;
    private ImageView topIv;
    private TextView packNo;
    private TextView payTimeTv;
    private TextView shipTypeTv;
    private HorizontalScrollView hsv;
    private Button releaseHoldBtn;
    private Button sendOutBtn;
    private LinearLayout hsvLl;

    public BuyForMeChinaHouseViewHolder(ViewGroup parent, @LayoutRes int itemResId,Context context,String type) {
        super(parent, itemResId);
        this.context = context;
        this.type = type;
        topIv = $(R.id.bfm_parcel_top_iv);
        packNo = $(R.id.bfm_parcel_top_pay_parcelno_tv);
        payTimeTv = $(R.id.bfm_parcel_top_pay_paytime_tv);
        shipTypeTv = $(R.id.bfm_parcel_top_shiptype_tv);
        hsv = $(R.id.item_bfm_hsv);
        releaseHoldBtn = $(R.id.item_bfm_parcel_bottom_hold_release_btn);
        sendOutBtn = $(R.id.item_bfm_parcel_bottom_sendout_btn);
        hsvLl = $(R.id.bfm_hsv_ll);
    }

    @Override
    public void setData(final BuyForMeParcelBean data) {
        super.setData(data);
        // Thumbnails are appended on each bind, so the recycled holder's previous thumbnails are
        // cleared first.
        hsvLl.removeAllViews();
        topIv.setImageResource(R.mipmap.item_bfm_parcel_list_top_pic);
        packNo.setText(data.getPackNo());
        String pt = context.getResources().getString(R.string.payment_time_text);
        // The localized label and the time are joined with a colon, giving text of the form
        // label:addTime.
        payTimeTv.setText(pt +":"+ data.getAddTime());
        shipTypeTv.setText(data.getShipname());

        List<BFMOrderOrderBean> goodsList = data.getOrderList();
        if(goodsList != null && goodsList.size() > 0){
            for (BFMOrderOrderBean bean: goodsList) {
                ImageView goodsIV = new ImageView(context);
                // Each thumbnail is a fixed 70dp square, converted to pixels for the device
                // density, with a 6dp left gap separating consecutive images.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,70));
                layoutParams.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                goodsIV.setLayoutParams(layoutParams);
                goodsIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // getGoodsPicture must be non-null. An empty URL shows the default picture instead
                // of loading.
                if(!bean.getGoodsPicture().isEmpty()){
                    Picasso.with(context).load(bean.getGoodsPicture()).into(goodsIV);
                }else {
                    goodsIV.setImageResource(R.mipmap.info_from_taobao_default_pic);
                }
                hsvLl.addView(goodsIV);
            }
        }

        // The listener is on the strip's inner layout, so taps on the thumbnails open the detail
        // screen.
        hsvLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BuyForMeParcelDetailActivity.class);
                // The bean goes in as an intent extra, so BuyForMeParcelBean must be Parcelable or
                // Serializable for this putExtra call to compile.
                intent.putExtra("parcel",data);
                intent.putExtra("type",type);
                intent.putExtra("str","3");
                context.startActivity(intent);
            }
        });
    }
}
