/*
 * Binds one favourite item into its row: title, image, price in Ks and a favourite icon. Tapping
 * the icon hands the bound item to the listener for deletion. Tapping the image opens the goods
 * detail screen with the item's goods URL.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mm.com.sgshop.app.Interface.MemberFavouriteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.MemberFavouriteBean;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.StringUtils;

public class MemberFavouriteListViewHolder extends BaseViewHolder<MemberFavouriteBean>{
    private Context context;
    private MemberFavouriteListListener listener;
    private SimpleDraweeView goodsIv;
    private TextView goodsTv;
    private TextView priceTv;
    private ImageView faviv;
    public MemberFavouriteListViewHolder(ViewGroup parent, final Context context, MemberFavouriteListListener listener) {
        super(parent, R.layout.item_favourite_list);
        this.context=context;
        this.listener=listener;
        goodsIv=$(R.id.my_fav_iv);
        goodsTv=$(R.id.my_fav_tv);
        priceTv=$(R.id.fav_price_tv);
        faviv=$(R.id.fav_price_iv);
    }

    @Override
    public void setData(final MemberFavouriteBean data) {
        super.setData(data);
        goodsTv.setText(data.getTitle());
        // A null or empty pic is never parsed, and the image view is then cleared.
        if(data.getPic()!=null && !data.getPic().isEmpty()) {
            Uri uri = Uri.parse(data.getPic());
            goodsIv.setImageURI(uri);
        } else {
            goodsIv.setImageURI((Uri) null);
        }
        // The price string must parse as a double, or NumberFormatException is thrown during
        // binding. StringUtils.parseMMString then formats the number, and the Ks prefix is added
        // on the next line.
        String price = StringUtils.parseMMString(Double.parseDouble(data.getPrice()));
        priceTv.setText("Ks " + price);
        // The icon is set on every bind because holders are recycled between items.
        faviv.setImageDrawable(context.getResources().getDrawable(R.mipmap.fav_pic));
        // Both listeners are replaced on each bind so that they capture the item shown now, not
        // one bound earlier to this recycled holder.
        faviv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteFavourite(data);
            }
        });
        goodsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
                // The goods URL is passed to the detail activity under the extra_url key.
                goodsDetailIntent.putExtra("extra_url", data.getGoodsurl());
                LogUtil.e("url = " + data.getGoodsurl());
                context.startActivity(goodsDetailIntent);
            }
        });
    }
}
