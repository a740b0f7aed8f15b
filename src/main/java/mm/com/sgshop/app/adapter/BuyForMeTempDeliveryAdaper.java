/*
 * Recycler adapter for delivery beans. It keeps the context and delivery listener it was built
 * with and passes both to every BuyForMeTempDeliveryViewHolder it creates, so each row can start
 * activities and report receipt confirmations.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeMyDeliveryListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempDeliveryBean;

public class BuyForMeTempDeliveryAdaper extends RecyclerArrayAdapter<BuyForMeTempDeliveryBean> {
    private Context context;
    private BuyForMeMyDeliveryListener mBuyForMeMyDeliveryListener;

    public BuyForMeTempDeliveryAdaper(Context context, BuyForMeMyDeliveryListener mBuyForMeMyDeliveryListener) {
        super(context);
        this.context = context;
        this.mBuyForMeMyDeliveryListener = mBuyForMeMyDeliveryListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, so viewType plays no part.
        return new BuyForMeTempDeliveryViewHolder(parent, R.layout.item_buyforme_temp_delivery_list, context, mBuyForMeMyDeliveryListener);
    }
}
