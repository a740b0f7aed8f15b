/*
 * Shows mall check-out rows: every BuyForMeAddToCartBean is displayed by a
 * BuyForMeMallCheckOrderViewHolder inflated from item_bfm_cart_order_layout, and the stored
 * context is handed on for image loading.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;

public class BuyForMeMallCheckOrderAdapter extends RecyclerArrayAdapter<BuyForMeAddToCartBean>
{
    private Context context;
    public BuyForMeMallCheckOrderAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BuyForMeMallCheckOrderViewHolder(context, parent,
                R.layout.item_bfm_cart_order_layout);
    }

}
