/*
 * Shows top-seller goods in a RecyclerView as image-and-price cells with no title.
 * onCreateViewHolder inflates item_top_10_sellers_child, and the static holder caches its three
 * views. onBindViewHolder loads the image from BASE_IMG_URL_V2 plus the bean's image path, sets
 * the price, and makes the cell open GoodsDetailActivity with the goods URL. The list reference is
 * kept as given.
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
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.home_shop.Top10SellersBean;

public class Top10SellersAdapter extends RecyclerView.Adapter<Top10SellersAdapter.Top10SellersViewHolder> {
    private Context mContext;
    private List<Top10SellersBean> mTop10SellersBeanList;

    private static final int ITEM_COUNT = 10;

    public Top10SellersAdapter(Context mContext, List<Top10SellersBean> mTop10SellersBeanList) {
        this.mContext = mContext;
        this.mTop10SellersBeanList = mTop10SellersBeanList;
    }

    @Override
    public Top10SellersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the RecyclerView attaches the
        // view itself and the parent's layout params still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_top_10_sellers_child, parent, false);
        return new Top10SellersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Top10SellersViewHolder holder, int position) {
        // Final so the click listener captures the bean bound at this position.
        final Top10SellersBean mTop10SellersBean = mTop10SellersBeanList.get(position);
        // A null image path puts "null" at the end of the URL, and Picasso then keeps the
        // placeholder.
        Picasso.with(mContext)
                .load(SGConstants.BASE_IMG_URL_V2 + mTop10SellersBean.getImg())
                .placeholder(R.mipmap.default_loading_pic)
                .into(holder.mGoodsImgImageView);
        // The price string is shown exactly as the bean gives it, with no formatting or currency
        // added.
        holder.mGoodsPriceTextView.setText(mTop10SellersBean.getPrice());
        // Replaced on each bind so a recycled cell opens the goods it currently shows.
        holder.mTop10SellerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("extra_url", mTop10SellersBean.getGoodsUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; a null list gives zero cells.
        return mTop10SellersBeanList == null ? 0 : mTop10SellersBeanList.size();
    }


    /**
     * Static, so each holder keeps no reference to the adapter and reads nothing from it beyond
     * the views found in its own row.
     */
    public static class Top10SellersViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mTop10SellerLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsPriceTextView;

        public Top10SellersViewHolder(View itemView) {
            super(itemView);
            mTop10SellerLayout = itemView.findViewById(R.id.id_top_10_seller_child_layout);
            mGoodsImgImageView = itemView.findViewById(R.id.id_top_10_seller_child_iv);
            mGoodsPriceTextView = itemView.findViewById(R.id.id_top_10_seller_child_tv);
        }
    }
}
