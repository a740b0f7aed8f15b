/*
 * Shows one search result as a list row. The constructor inflates item_catalogue_list and finds
 * the image, title and price views once, and setData fills them from a BuyForMeGoodsSearchBean on
 * each bind.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mm.com.sgshop.app.Interface.SearchCatalogueListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;

public class SearchCatalogueViewHolder extends BaseViewHolder<BuyForMeGoodsSearchBean> {

    private Context context;
    private SearchCatalogueListener callback;

    /*
    * UI
    * */
    private SimpleDraweeView my_catalogue_iv;
    private TextView title;
    private TextView catalogue_price_tv;

    public SearchCatalogueViewHolder(ViewGroup parent, Context context,
                                     SearchCatalogueListener callback) {
        super(parent, R.layout.item_catalogue_list);
        this.context = context;
        this.callback = callback;
        my_catalogue_iv = $(R.id.my_catalogue_iv);
        title = $(R.id.my_catalogue_title);
        // The title view has the id my_catalogue_title; the views are found once here and reused
        // on every bind.
        catalogue_price_tv = $(R.id.catalogue_price_tv);
    }

    @Override
    public void setData(BuyForMeGoodsSearchBean data) {
        super.setData(data);

        //商品名称
        title.setText(data.getTitle());

        //商品图片
        if (data.getPic_url() != null && !data.getPic_url().isEmpty()) {
            Uri uri = Uri.parse(data.getPic_url());
            my_catalogue_iv.setImageURI(uri);
        } else {
            // Holders are reused, so a null or empty picture URL clears the image instead of
            // leaving the previous item's picture in place.
            my_catalogue_iv.setImageURI((Uri) null);
        }

        //价格
        catalogue_price_tv.setText(data.getPrice());
    }
}
