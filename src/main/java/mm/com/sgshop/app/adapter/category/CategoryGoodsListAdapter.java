/*
 * Shows goods from CategoryGoodsListBean as the same cards, with an image, a title chosen by app
 * language and a price. setData lets the caller swap the whole list and redraw. Tapping a card
 * starts GoodsDetailActivity with the item's item_url under extra_url.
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
import mm.com.sgshop.app.model.category.CategoryGoodsListBean;

public class CategoryGoodsListAdapter extends RecyclerView.Adapter<CategoryGoodsListAdapter.ViewHolder> {

    private List<CategoryGoodsListBean.DataBean> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Keeps the given list by reference and redraws every row. The list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setData(List<CategoryGoodsListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CategoryGoodsListAdapter(Context context, List<CategoryGoodsListBean.DataBean> data) {
        this.context = context;
        this.data = data;
        // Created once from the constructor's context and reused for every holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_child, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryGoodsListBean.DataBean dataBean = data.get(position);
        // Picasso refuses an empty path, so an empty pic_url becomes a fixed non-empty string and
        // the placeholder image stays visible.
        String url = TextUtils.isEmpty(dataBean.getPic_url()) ? "http:image" : dataBean.getPic_url();
        Picasso.with(context).load(url).placeholder(R.mipmap.default_loading_pic).into(holder.mGoodsImgImageView);

        // Picks title or title_en from the application's language check, with no fallback when the
        // chosen field is empty.
        if(SGshopApplication.getInstance().isZh()) {
            holder.mGoodsTitleTextView.setText(dataBean.getTitle());
        } else {
            holder.mGoodsTitleTextView.setText(dataBean.getTitle_en());
        }

        holder.mGoodsPriceTextView.setText(dataBean.getPrice());
        holder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this startActivity call to work without
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("extra_url", dataBean.getItem_url());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mGoodsLayout;
        private ImageView mGoodsImgImageView;
        private TextView mGoodsTitleTextView;
        private TextView mGoodsPriceTextView;
        private ImageView mGoodsShopTagImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mGoodsLayout = (LinearLayout) itemView.findViewById(R.id.id_goods_child_layout);
            mGoodsImgImageView = (ImageView) itemView.findViewById(R.id.id_goods_child_iv);
            mGoodsTitleTextView = (TextView) itemView.findViewById(R.id.id_goods_child_title_tv);
            mGoodsPriceTextView = (TextView) itemView.findViewById(R.id.id_goods_child_price_tv);
            mGoodsShopTagImageView = (ImageView) itemView.findViewById(R.id.id_goods_child_tag_iv);
        }
    }

    public interface GoodsItemClickListener {
        void detailItem();
    }
}
