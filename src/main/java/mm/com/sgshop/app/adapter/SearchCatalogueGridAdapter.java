/*
 * Grid form of the search-result adapter: the RecyclerArrayAdapter base holds the
 * BuyForMeGoodsSearchBean items, and every cell, whatever its view type, is a
 * SearchCatalogueGridViewHolder built with this adapter's context and listener.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.SearchCatalogueListener;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;

public class SearchCatalogueGridAdapter extends RecyclerArrayAdapter<BuyForMeGoodsSearchBean> {

    private Context context;
    private SearchCatalogueListener callback;

    public SearchCatalogueGridAdapter(Context context,SearchCatalogueListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCatalogueGridViewHolder(parent, context,callback);
    }
}
