/*
 * Shows goods in a RecyclerView, one row for each GoodsBean, and lets the caller grow the list for
 * paging. onCreateViewHolder inflates the goods-child layout and GoodsViewHolder caches its views.
 * onBindViewHolder loads the image from BASE_IMG_URL_V2 plus the bean's image path and picks the
 * Chinese or English name from the app's language flag. A click on the row opens
 * GoodsDetailActivity with the goods URL. The list passed in is the one that addData appends to.
 */
package mm.com.sgshop.app.adapter.home_shop;

import android.content.Context;
import android.content.Intent;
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
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.home_shop.GoodsBean;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
    private Context mContext;
    private List<GoodsBean> mGoodsBeanList;
    private static final int MAX_COUNT = 20;

    public GoodsAdapter(Context mContext, List<GoodsBean> mGoodsBeanList) {
        this.mContext = mContext;
        this.mGoodsBeanList = mGoodsBeanList;
    }

    /**
     * The list must be non-null and allow addAll; a fixed-size list such as one from Arrays.asList
     * throws UnsupportedOperationException. notifyDataSetChanged rebinds every row, not only the
     * appended range.
     */
    public void addData(List<GoodsBean> data) {
        mGoodsBeanList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_child, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        // Final so the click listener below captures this position's bean.
        final GoodsBean mGoodsBean = mGoodsBeanList.get(position);

        // A relative image path from the bean is joined to the base, e.g. base plus "a/b.jpg"; a
        // null path ends the URL with "null".
        Picasso.with(mContext)
                .load(SGConstants.BASE_IMG_URL_V2 + mGoodsBean.getImg())
                .placeholder(R.mipmap.default_loading_pic)
                .into(holder.mGoodsImgImageView);
        // The language flag is read on each bind, so rows bound after a language change show the
        // other name.
        if (SGshopApplication.getInstance().isZh()) {
            holder.mGoodsTitleTextView.setText(mGoodsBean.getCn_gname());
        } else {
            holder.mGoodsTitleTextView.setText(mGoodsBean.getEn_gname());
        }

        holder.mGoodsPriceTextView.setText(mGoodsBean.getPrice());
        // A fresh listener on every bind keeps a recycled row from opening the goods it showed
        // before.
        holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra_url", mGoodsBean.getGoodsUrl());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mGoodsBeanList == null ? 0 : mGoodsBeanList.size();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mGoodsLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsTitleTextView;
        private TextView mGoodsPriceTextView;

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
        // Position is returned as the id, so ids move with items and only matter when stable ids
        // are turned on.
        return position;
    }
}
