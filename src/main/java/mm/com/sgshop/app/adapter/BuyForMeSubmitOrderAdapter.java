/*
 * Lists parcels for order submission using easyrecyclerview. RecyclerArrayAdapter holds the beans,
 * and each row holder is created with the stored context and listener.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeSubmitOrderListener;
import mm.com.sgshop.app.model.buyforme.BuyForMeSubmitOrderBean;

public class BuyForMeSubmitOrderAdapter extends RecyclerArrayAdapter<BuyForMeSubmitOrderBean> {
    private Context context;
    private BuyForMeSubmitOrderListener callback;

    public BuyForMeSubmitOrderAdapter(Context context, BuyForMeSubmitOrderListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Every row uses the same holder type, whatever the viewType.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeSubmitOrderViewHolder(parent,context,callback);
    }
}
