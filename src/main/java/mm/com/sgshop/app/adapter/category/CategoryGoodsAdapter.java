/*
 * Shows goods as cards with an image, a title chosen by app language, a price and a shop tag that
 * only certain shop types show. Tapping a card starts GoodsDetailActivity and passes the item's
 * URL. The list is kept by reference, and nothing here replaces it, so a caller that changes its
 * contents must notify the adapter itself.
 */
package mm.com.sgshop.app.adapter.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.category.CategoryGoodsItemBean;

public class CategoryGoodsAdapter extends RecyclerView.Adapter<CategoryGoodsAdapter.CategoryGoodsViewHolder> {
    private static final int MAX_COUNT = 20;
    private Context mContext;
    private List<CategoryGoodsItemBean> mGoodsBeanList;

    public CategoryGoodsAdapter(Context mContext, List<CategoryGoodsItemBean> mGoodsBeanList) {
        this.mContext = mContext;
        this.mGoodsBeanList = mGoodsBeanList;
    }

    @Override
    public CategoryGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_child, parent, false);
        CategoryGoodsViewHolder mCategoryGoodsViewHolder = new CategoryGoodsViewHolder(view);
        return mCategoryGoodsViewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryGoodsViewHolder holderCustom, int position) {
        final CategoryGoodsItemBean mGoodsBean = mGoodsBeanList.get(position);

        // Picasso rejects an empty path, so an empty pic_url is swapped for a fixed non-empty
        // string and the row still shows the loading placeholder.
        String url = TextUtils.isEmpty(mGoodsBean.getPic_url()) ? "http:image" : mGoodsBean.getPic_url();
        Picasso.with(mContext).load(url).placeholder(R.mipmap.default_loading_pic).into(holderCustom.mGoodsImgImageView);

        // The Chinese title is used when the app reports Chinese, otherwise title_en; neither case
        // falls back to the other field when the chosen one is empty.
        if(SGshopApplication.getInstance().isZh()) {
            holderCustom.mGoodsTitleTextView.setText(mGoodsBean.getTitle());
        } else {
            holderCustom.mGoodsTitleTextView.setText(mGoodsBean.getTitle_en());
        }

        holderCustom.mGoodsPriceTextView.setText(mGoodsBean.getPrice());


        // shop type 5 shows the shop tag
        if (mGoodsBean.getShopType() == 5) {
            // Visibility is set in both branches because a recycled holder may still show the tag
            // from its previous item.
            holderCustom.mGoodsShopTagImageView.setVisibility(View.VISIBLE);
        } else {
            holderCustom.mGoodsShopTagImageView.setVisibility(View.GONE);
        }

        holderCustom.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity this way needs mContext to be an Activity; a non-Activity
                // context would need FLAG_ACTIVITY_NEW_TASK on the intent.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The detail screen gets only the item URL, under the key extra_url, and no other
                // fields of the bean.
                intent.putExtra("extra_url", mGoodsBean.getItemurl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsBeanList.size();
    }


    /**
     * Looks up every view of the card once per holder so that binding only sets values.
     */
    public class CategoryGoodsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mGoodsLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsTitleTextView;
        private TextView mGoodsPriceTextView;
        private ImageView mGoodsShopTagImageView;

        public CategoryGoodsViewHolder(View itemView) {
            super(itemView);
            mGoodsLayout = (LinearLayout) itemView.findViewById(R.id.id_goods_child_layout);
            mGoodsImgImageView = (ImageView) itemView.findViewById(R.id.id_goods_child_iv);
            mGoodsTitleTextView = (TextView) itemView.findViewById(R.id.id_goods_child_title_tv);
            mGoodsPriceTextView = (TextView) itemView.findViewById(R.id.id_goods_child_price_tv);
            mGoodsShopTagImageView = (ImageView) itemView.findViewById(R.id.id_goods_child_tag_iv);
        }
    }

}
