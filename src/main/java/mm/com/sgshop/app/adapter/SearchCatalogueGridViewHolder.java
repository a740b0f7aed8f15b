/*
 * Shows one search result as a grid cell. The constructor inflates item_catalogue_grid and finds
 * the image, title and price views once, and setData, called on each bind, fills them from a
 * BuyForMeGoodsSearchBean.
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

public class SearchCatalogueGridViewHolder extends BaseViewHolder<BuyForMeGoodsSearchBean> {

    private Context context;
    private SearchCatalogueListener callback;

    /*
    * UI
    * */
    private SimpleDraweeView catalogue_grid_iv;
    private TextView catalogue_grid_title;
    private TextView catalogue_grid_price;

    public SearchCatalogueGridViewHolder(ViewGroup parent, Context context,
                                         SearchCatalogueListener callback) {
        super(parent, R.layout.item_catalogue_grid);
        this.context = context;
        this.callback = callback;
        // The views are found once here and reused on every bind, so setData does no lookups.
        catalogue_grid_iv = $(R.id.catalogue_grid_iv);
        catalogue_grid_title = $(R.id.catalogue_grid_title);
        catalogue_grid_price = $(R.id.catalogue_grid_price);
    }

    @Override
    public void setData(BuyForMeGoodsSearchBean data) {
        // The base call comes first so the holder records the bound item before its views are
        // filled.
        super.setData(data);

        //商品名称
        catalogue_grid_title.setText(data.getTitle());

        //商品图片
        if (data.getPic_url() != null && !data.getPic_url().isEmpty()) {
            Uri uri = Uri.parse(data.getPic_url());
            catalogue_grid_iv.setImageURI(uri);
        } else {
            // Holders are reused for other items, so a null or empty picture URL clears the image;
            // otherwise the picture of the previously bound item would stay visible.
            catalogue_grid_iv.setImageURI((Uri) null);
        }

        //价格
        catalogue_grid_price.setText(data.getPrice());
    }
}
