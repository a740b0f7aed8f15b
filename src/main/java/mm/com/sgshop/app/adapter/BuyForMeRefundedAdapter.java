/*
 * Supplies refunded buy-for-me orders to an easyrecyclerview list. Each row holder is built with
 * the same context, listener and list that the adapter was given, so rows and removeItem work on
 * one shared list object.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeRefundedListListener;
import mm.com.sgshop.app.model.buyforme.BFMOrderRefundedOrderBean;

public class BuyForMeRefundedAdapter extends RecyclerArrayAdapter<BFMOrderRefundedOrderBean> {
    
    private Context context;
    private BuyForMeRefundedListListener callback;
    private List<BFMOrderRefundedOrderBean> lists;

    public BuyForMeRefundedAdapter(Context context, BuyForMeRefundedListListener callback, List<BFMOrderRefundedOrderBean> lists) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.lists = lists;


    }
    /**
     * The position must be a valid index in lists. Removing shifts every later entry down one, so
     * those rows are told to rebind. Example: size 5, remove 2 gives size 4, and rows 2 to 3 are
     * marked changed (count 2). Removing index 4 gives position equal to the new size, so there is
     * nothing after it.
     */
    public void removeItem(int position) {
        lists.remove(position);
        notifyItemRemoved(position);

        if (position != lists.size()) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, lists.size() - position);
        }
    }
    /**
     * Every holder gets the shared listener and list, so row clicks reach the same callback.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeRefundedListViewHolder(parent,context, callback, lists);
    }
}
