/*
 * Adapter for the send-out fee list. It creates one BuyForMeProblemOrderSendoutViewHolder per
 * item. The holder fixes its own layout, so only the context is passed down.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.model.buyforme.BuyForMeProblemOrderSendoutBean;

public class BuyForMeProblemOrderSendoutAdapter extends RecyclerArrayAdapter<BuyForMeProblemOrderSendoutBean> {

    private Context context;
    private BuyForMeProblemOrderSendoutBean sendoutBean;

    public BuyForMeProblemOrderSendoutAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeProblemOrderSendoutViewHolder(parent,context);
    }
}
