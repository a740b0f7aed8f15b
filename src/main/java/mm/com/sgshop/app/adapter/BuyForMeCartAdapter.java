/*
 * RecyclerView adapter for Buy-for-me cart list beans. Each row gets a BuyForMeCartViewHolder
 * built with the context, this adapter and the cart listener, so rows can call back to the host
 * and reach the adapter itself.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeCartListener;
import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;

public class BuyForMeCartAdapter extends RecyclerArrayAdapter<BuyForMeCartListBean> {

    private Context context;
    private BuyForMeCartListener listener;

    public BuyForMeCartAdapter(Context context, BuyForMeCartListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeCartViewHolder(parent, context, this, listener);
    }
}
