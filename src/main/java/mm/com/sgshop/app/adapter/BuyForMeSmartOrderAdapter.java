/*
 * Lists parcels in a RecyclerView. Each row shows the package number, payment time, cost in Ks and
 * shipping method, followed by a strip of goods thumbnails that is rebuilt on every bind. When the
 * parcel's first order has status "8", the package number also shows arrived/total counts, with
 * the arrived count colored. Tapping the thumbnail strip opens the parcel detail screen with the
 * bean and the current type string.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeParcelDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeSmartBean;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.StringUtils;

public class BuyForMeSmartOrderAdapter extends RecyclerView.Adapter<BuyForMeSmartOrderAdapter.BuyForMeSmartOrderViewHolder> {
    private Context mContext;
    private List<BuyForMeSmartBean> mBuyForMeSmartOrderBeanList;
    /**
     * Starts empty and changes only through setType. It is read at click time and sent as the
     * "type" extra.
     */
    private String mType = "";

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Keeps a reference to the caller's list, so the caller's later changes show up after a notify
     * call.
     */
    public BuyForMeSmartOrderAdapter(Context context, List<BuyForMeSmartBean> datas, String type) {
        mContext = context;
        mBuyForMeSmartOrderBeanList = datas;
    }

    @Override
    public BuyForMeSmartOrderViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating against the parent with attachToRoot false gives the row its layout params and
        // leaves attaching to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_base_order_v2, parent, false);
        BuyForMeSmartOrderViewHolder holder = new BuyForMeSmartOrderViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mBuyForMeSmartOrderBeanList.isEmpty() ? 0 : mBuyForMeSmartOrderBeanList.size();
    }

    @Override
    public void onBindViewHolder(BuyForMeSmartOrderViewHolder holder, int position) {
        // Declared final so the click listener below can capture this parcel.
        final BuyForMeSmartBean mBuyForMeSmartBean = mBuyForMeSmartOrderBeanList.get(position);
        // A recycled holder still holds the previous parcel's thumbnails. Without this clear, new
        // thumbnails would be appended after the old ones.
        holder.mGoodsPicLinearLayout.removeAllViews();
        if (mBuyForMeSmartBean.getOrderList() != null && !mBuyForMeSmartBean.getOrderList().isEmpty()
                && "8".equals(mBuyForMeSmartBean.getOrderList().get(0).getStatus())) {
            String packNo = mBuyForMeSmartBean.getPackNo();
            String arrivedCount = mBuyForMeSmartBean.getArrivedCount();
            // Example: packNo "P12", arrivedCount "3", ordercount 5 gives "P12 (3/5)". The span
            // runs from 3+2=5 to 6, which covers only the "3" after " (".
            SpannableStringBuilder builder = new SpannableStringBuilder(packNo + " (" + arrivedCount + "/" + mBuyForMeSmartBean.getOrdercount() + ")");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_login_btn));
            builder.setSpan(redSpan, packNo.length() + 2, (packNo.length() + 2 + arrivedCount.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mPackageNumberTextView.setText(builder);
        } else {
            holder.mPackageNumberTextView.setText(mBuyForMeSmartBean.getPackNo());
        }
        holder.mPaymentTimeTextView.setText(mContext.getResources().getString(R.string.payment_time) + mBuyForMeSmartBean.getAddTime());
        // getExchangePrice must parse as a double, otherwise NumberFormatException is thrown
        // during binding. StringUtils.parseMMString formats the parsed number.
        holder.mPackageCostTextView.setText("Ks: " + StringUtils.parseMMString(Double.parseDouble(mBuyForMeSmartBean.getTotal().getExchangePrice())));
        holder.mPackageShipmentTextView.setText(mBuyForMeSmartBean.getShipname());

        if (mBuyForMeSmartBean.getOrderList() != null && !mBuyForMeSmartBean.getOrderList().isEmpty()) {
            holder.mGoodsPicLinearLayout.setVisibility(View.VISIBLE);
            // Adds one thumbnail per order, in list order.
            for (BFMOrderOrderBean bfmOrderOrderBean : mBuyForMeSmartBean.getOrderList()) {
                // Inflated with a null root, so the layout's own params are ignored. The image is
                // sized in code instead, to a 70dp square with a 6dp left margin.
                FrameLayout container = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.buy_for_me_yu_gou_image_layout, null, false);
                ImageView image = (ImageView) container.findViewById(R.id.id_bfm_yugou_goods_image);
                ImageView iv_tag = (ImageView) container.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70));
                params.setMargins(DensityUtils.dp2px(mContext, 6), 0, 0, 0);
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String imageUrl = bfmOrderOrderBean.getGoodsPicture();
                // getGoodsPicture must not be null, because isEmpty is called on it. A non-empty
                // URL is loaded by Picasso with a loading placeholder.
                if (!imageUrl.isEmpty()) {
                    Picasso.with(mContext).load(imageUrl).placeholder(R.mipmap.default_loading_pic).into(image);
                    // An activeType of 1 overlays a 70x20dp tag at the bottom of the image, with
                    // the same 6dp margin, stretched with FIT_XY. Any other value hides the tag.
                    if (bfmOrderOrderBean.getActiveType() == 1) {
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 20), Gravity.BOTTOM);
                        params1.setMargins(DensityUtils.dp2px(mContext, 6), 0, 0, 0);
                        iv_tag.setLayoutParams(params1);
                        iv_tag.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv_tag.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(R.mipmap.bfm_icon_action_type).into(iv_tag);
                    } else {
                        Picasso.with(mContext).load(imageUrl).placeholder(R.mipmap.default_loading_pic).into(image);
                        iv_tag.setVisibility(View.GONE);
                    }
                } else {
                    // With no URL the default picture is shown. The tag for activeType 1 then uses
                    // yugou_order_no_pic instead of the action icon.
                    Picasso.with(mContext).load(R.mipmap.info_from_taobao_default_pic).into(image);
                    if (bfmOrderOrderBean.getActiveType() == 1) {
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 20), Gravity.BOTTOM);
                        params1.setMargins(DensityUtils.dp2px(mContext, 6), 0, 0, 0);
                        iv_tag.setLayoutParams(params1);
                        iv_tag.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv_tag.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(R.mipmap.yugou_order_no_pic).into(iv_tag);
                    } else {
                        Picasso.with(mContext).load(R.mipmap.info_from_taobao_default_pic).into(image);
                        iv_tag.setVisibility(View.GONE);
                    }
                }
                holder.mGoodsPicLinearLayout.addView(container);
            }
        } else {
            // A parcel with a null or empty order list shows no thumbnail strip.
            holder.mGoodsPicLinearLayout.setVisibility(View.GONE);
        }

        // The listener reads mType when clicked, so a setType call made after binding still
        // applies. The parcel bean travels as an extra, along with "str" set to "3".
        holder.mGoodsPicLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, BuyForMeParcelDetailActivity.class);
                intent.putExtra("parcel", mBuyForMeSmartBean);
                intent.putExtra("type", mType);
                intent.putExtra("str", "3");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's views so binding does not repeat the id lookups.
     */
    public class BuyForMeSmartOrderViewHolder extends RecyclerView.ViewHolder{
        private TextView mPackageNumberTextView;
        private TextView mPaymentTimeTextView;
        private TextView mPackageCostTextView;
        private TextView mPackageShipmentTextView;
        private LinearLayout mGoodsPicLinearLayout;

        public BuyForMeSmartOrderViewHolder(View itemView) {
            super(itemView);
            mPackageNumberTextView = (TextView) itemView.findViewById(R.id.id_package_number);
            mPaymentTimeTextView = (TextView) itemView.findViewById(R.id.id_package_payment_time);
            mPackageCostTextView = (TextView) itemView.findViewById(R.id.id_package_cost);
            mPackageShipmentTextView = (TextView) itemView.findViewById(R.id.id_package_shipment);
            mGoodsPicLinearLayout = (LinearLayout) itemView.findViewById(R.id.bfm_hsv_ll);
        }
    }
}
