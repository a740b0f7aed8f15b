/*
 * Supplies BuyForMeDeliveryBean items to an EasyRecyclerView list, creating a
 * BuyForMeDeliveryViewHolder from item_bfm_delivery_layout for each row. The constructor's
 * context, type string and listener go unchanged to every holder, and viewType is ignored, so all
 * rows share one layout.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryBean;

public class BuyForMeDeliveryAdapter extends RecyclerArrayAdapter<BuyForMeDeliveryBean> {
    private Context context;
    private String type = "";
    private BuyForMeCompleteListListener listener;
    public BuyForMeDeliveryAdapter(Context context, String type, BuyForMeCompleteListListener listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeDeliveryViewHolder(parent, R.layout.item_bfm_delivery_layout, context, type, listener);
    }
}
