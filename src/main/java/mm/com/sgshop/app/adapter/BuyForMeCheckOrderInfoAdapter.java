/*
 * Recycler adapter for the order-confirmation list: each position gets a
 * BuyForMeCheckOrderInfoViewHolder, given the stored context that it uses to inflate read-only
 * goods rows.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeCheckOrderInfoBean;

public class BuyForMeCheckOrderInfoAdapter extends RecyclerArrayAdapter<BuyForMeCheckOrderInfoBean> {
    private Context context;

    public BuyForMeCheckOrderInfoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeCheckOrderInfoViewHolder(parent, R.layout.item_bfm_check_order_info_layout,context);
    }
}
