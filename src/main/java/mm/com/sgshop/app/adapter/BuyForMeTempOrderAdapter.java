/*
 * Recycler adapter for temporary order beans. For every row, whatever the view type, it creates a
 * BuyForMeTempOrderViewHolder with the item_temporder_list_item_layout layout and the stored
 * context.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderBean;

public class BuyForMeTempOrderAdapter extends RecyclerArrayAdapter<BuyForMeTempOrderBean> {
    private Context context;

    public BuyForMeTempOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeTempOrderViewHolder(parent, R.layout.item_temporder_list_item_layout, context);
    }
}
