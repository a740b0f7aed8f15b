/*
 * Shows "like" goods two to a row: each HomeShopLikeBean holds a left item and an optional right
 * item, each with its own image, name, price and URL. The list can be grown with addData or
 * swapped with setData, and both redraw all rows. onBindViewHolder controls visibility on two
 * levels. The whole row depends on the bean and its left price, and the right half depends on the
 * right price. Each half opens GoodsDetailActivity with its own URL. Names come from getName and
 * getNameRight whatever the language flag says.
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
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.index.bean.HomeShopLikeBean;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.LikeViewHolder> {
    private Context mContext;
    private List<HomeShopLikeBean> mGoodsBeanList;
    private static final int MAX_COUNT = 20;

    public LikeAdapter(Context mContext, List<HomeShopLikeBean> mGoodsBeanList) {
        this.mContext = mContext;
        this.mGoodsBeanList = mGoodsBeanList;
    }

    /**
     * Appends to whatever list is current, including one passed to setData, so that list must be
     * non-null and allow addAll.
     */
    public void addData(List<HomeShopLikeBean> data) {
        mGoodsBeanList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without copying, so the adapter shares the caller's list; a null list
     * shows zero rows through getItemCount.
     */
    public void setData(List<HomeShopLikeBean> mData) {
        this.mGoodsBeanList = mData;
        notifyDataSetChanged();
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_like_child, parent, false);
        return new LikeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        // Elements of the list may be null; the branch below hides such rows and returns before
        // any field is read.
        final HomeShopLikeBean likeBean = mGoodsBeanList.get(position);
        // The row is hidden with GONE when it has no left price. The fields below are filled
        // either way, unless the bean itself is null.
        if (likeBean != null && likeBean.getPrice() != null) {
            holder.llLikeGoodsItem.setVisibility(View.VISIBLE);
        } else {
            holder.llLikeGoodsItem.setVisibility(View.GONE);
            if (likeBean == null) {
                return;
            }
        }
        // The left image is always requested for a non-null bean; its URL is used as is, with no
        // base prefix.
        Picasso.with(mContext)
                .load(likeBean.getImg())
                .placeholder(R.mipmap.default_loading_pic)
                .into(holder.mGoodsImgImageView);
        if (SGshopApplication.getInstance().isZh()) {
            holder.mGoodsTitleTextView.setText(likeBean.getName());
        } else {
            holder.mGoodsTitleTextView.setText(likeBean.getName());
        }

        holder.mGoodsPriceTextView.setText(likeBean.getPrice());
        // A new listener on each bind ties the left half to this bean's URL, even after recycling.
        holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra_url", likeBean.getUrl());
                mContext.startActivity(intent);

            }
        });

        // The right half is shown and written only when it has a price. Otherwise it is hidden,
        // so a recycled row shows no goods from the row it held before.
        holder.mGoodsLayoutRight.setVisibility(likeBean.getPriceRight() != null ? View.VISIBLE : View.INVISIBLE);
        // For example, a right price of "5000" makes the right half VISIBLE and fills it, while
        // null makes it INVISIBLE, which unlike GONE keeps the space it takes in the layout.
        if (likeBean.getPriceRight() != null) {
            Picasso.with(mContext)
                    .load(likeBean.getImgRight())
                    .placeholder(R.mipmap.default_loading_pic)
                    .into(holder.mGoodsImgImageViewRight);
            if (SGshopApplication.getInstance().isZh()) {
                holder.mGoodsTitleTextViewRight.setText(likeBean.getNameRight());
            } else {
                holder.mGoodsTitleTextViewRight.setText(likeBean.getNameRight());
            }

            holder.mGoodsPriceTextViewRight.setText(likeBean.getPriceRight());
            // Captures the same bean as the left listener but sends the right item's URL.
            holder.mGoodsLayoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("extra_url", likeBean.getUrlRight());
                    mContext.startActivity(intent);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so a null passed to setData shows nothing instead of
        // crashing.
        return mGoodsBeanList == null ? 0 : mGoodsBeanList.size();
    }

    /**
     * Holds both halves of a row plus llLikeGoodsItem, the container that is hidden for beans with
     * no left price.
     */
    public class LikeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mGoodsLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsTitleTextView;
        private TextView mGoodsPriceTextView;
        private LinearLayout mGoodsLayoutRight;
        private ImageView mGoodsImgImageViewRight;
        private TextView mGoodsTitleTextViewRight;
        private TextView mGoodsPriceTextViewRight;
        private LinearLayout llLikeGoodsItem;

        public LikeViewHolder(View itemView) {
            super(itemView);
            mGoodsLayout = itemView.findViewById(R.id.id_goods_child_layout);
            mGoodsImgImageView = itemView.findViewById(R.id.id_goods_child_iv);
            mGoodsTitleTextView = itemView.findViewById(R.id.id_goods_child_title_tv);
            mGoodsPriceTextView = itemView.findViewById(R.id.id_goods_child_price_tv);
            mGoodsLayoutRight = itemView.findViewById(R.id.id_goods_child_layout_right);
            mGoodsImgImageViewRight = itemView.findViewById(R.id.id_goods_child_iv_right);
            mGoodsTitleTextViewRight = itemView.findViewById(R.id.id_goods_child_title_tv_right);
            mGoodsPriceTextViewRight = itemView.findViewById(R.id.id_goods_child_price_tv_right);
            llLikeGoodsItem = itemView.findViewById(R.id.ll_like_goods_item);
        }
    }

    @Override
    public long getItemId(int position) {
        // Position stands in as the id, so ids follow position and only matter if stable ids are
        // turned on.
        return position;
    }
}
