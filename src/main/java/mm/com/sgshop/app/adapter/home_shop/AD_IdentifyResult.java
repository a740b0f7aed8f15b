/*
 * Shows identify-result goods in a RecyclerView, one row for each list element. onCreateViewHolder
 * inflates the shared goods-child layout, and GoodsViewHolder looks up its four views once.
 * onBindViewHolder then fills the image, title and price from the item at that position. It also
 * makes the row open GoodsDetailActivity with the item's detail URL. The adapter keeps the list
 * reference it was given, so the caller owns that list, and later changes to it show only after a
 * notify call.
 */
package mm.com.sgshop.app.adapter.home_shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.home_shop.BN_IdentifyResultLikeItem;

/**
 * 识别结果列表的Adapter
 */
public class AD_IdentifyResult extends RecyclerView.Adapter<AD_IdentifyResult.GoodsViewHolder> {
    /**
     * Used for inflating, image loading and starting the detail screen; the intent sets no
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context cannot start it.
     */
    private Context mContext;
    private List<BN_IdentifyResultLikeItem> mGoodsBeanList;
    private static final int MAX_COUNT = 20;


    public AD_IdentifyResult(Context mContext, List<BN_IdentifyResultLikeItem> mGoodsBeanList) {
        this.mContext = mContext;
        this.mGoodsBeanList = mGoodsBeanList;
    }


    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_child, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AD_IdentifyResult.GoodsViewHolder holder, int position) {

        // Final so the click listener can capture it; each bind sets a new listener, so a recycled
        // row always opens the item bound to it last.
        final BN_IdentifyResultLikeItem mGoodsBean = mGoodsBeanList.get(position);
        // RGB_565 decodes at two bytes per pixel instead of four, halving image memory at the cost
        // of transparency; the placeholder shows while the download runs.
        Picasso.with(mContext)
                .load(mGoodsBean.getPic_url())
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.default_loading_pic)
                .into(holder.mGoodsImgImageView);
        holder.mGoodsTitleTextView.setText(mGoodsBean.getTitle());
        holder.mGoodsPriceTextView.setText(mGoodsBean.getPrice());
        holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra_url", mGoodsBean.getDetail_url());
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mGoodsBeanList == null ? 0 : mGoodsBeanList.size();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mGoodsLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsTitleTextView;
        private TextView mGoodsPriceTextView;

        /**
         * Views are looked up once for each holder, so binding never searches the view tree again.
         */
        public GoodsViewHolder(View itemView) {
            super(itemView);
            mGoodsLayout = itemView.findViewById(R.id.id_goods_child_layout);
            mGoodsImgImageView = itemView.findViewById(R.id.id_goods_child_iv);
            mGoodsTitleTextView = itemView.findViewById(R.id.id_goods_child_title_tv);
            mGoodsPriceTextView = itemView.findViewById(R.id.id_goods_child_price_tv);
        }
    }

    @Override
    public long getItemId(int position) {
        // These ids only take effect if stable ids are turned on, and since they follow position
        // they change whenever items shift.
        return position;//返回该条目的id
    }

}
