/*
 * Adapter for the problem-order list. For every parcel bean it creates a
 * BuyForMeProblemOrderListViewHolder on the item_base_order layout and hands each row the same
 * context, list type and listener, so rows can choose their buttons and report taps.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;

public class BuyForMeProblemOrderListAdapter extends RecyclerArrayAdapter<BuyForMeParcelBean> {

    private String type;
    private Context context;
    private BuyForMeParcelListListener listener;
    public BuyForMeProblemOrderListAdapter(Context context,String type,BuyForMeParcelListListener listener) {
        super(context);
        this.context=context;
        this.type=type;
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new BuyForMeProblemOrderListViewHolder(parent, R.layout.item_base_order,context,type,listener);
    }
}
