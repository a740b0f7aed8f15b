/*
 * RecyclerView adapter for temp order beans that builds one BFMTempOrderViewHolder per row from
 * item_temporder_list_item_layout. Each holder gets the same context, delete listener and order id
 * passed in at construction, so every row reports its deletions against that one order.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeTempOrderDetailListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BFMTempOrderBean;

public class BFMTempOrderAdapter extends RecyclerArrayAdapter<BFMTempOrderBean> {

    private BuyForMeTempOrderDetailListener listener;
    private String orderid;
    private Context context;

    public BFMTempOrderAdapter(Context context, BuyForMeTempOrderDetailListener listener, String orderid) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.orderid = orderid;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BFMTempOrderViewHolder(parent, R.layout.item_temporder_list_item_layout, context, listener, orderid);
    }
}
