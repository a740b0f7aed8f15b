/*
 * Supplies pending-payment orders to an EasyRecyclerView list; it keeps the context, tab type and
 * listener given at construction and hands them to each `BuyForMePendingPaymentViewHolder` it
 * creates.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;

public class BuyForMePendingPaymentAdapter extends RecyclerArrayAdapter<BuyForMePendingPaymentBean> {
    private Context context;
    /**
     * Overwritten by every `OnCreateViewHolder` call, so it refers only to the most recently
     * created holder.
     */
    private BuyForMePendingPaymentViewHolder mBuyForMePendingPaymentViewHolder;
    private String type;
    private BuyForMeParcelListListener listener;

    public BuyForMePendingPaymentAdapter(Context context,String type,BuyForMeParcelListListener listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        mBuyForMePendingPaymentViewHolder = new BuyForMePendingPaymentViewHolder(parent, R.layout.item_pending_payment_list_item_layout,context,type, listener);
        return mBuyForMePendingPaymentViewHolder;
    }
}
