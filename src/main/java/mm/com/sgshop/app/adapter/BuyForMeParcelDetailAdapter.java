/*
 * Builds rows for the orders of one parcel. The context, type, parcel bean, listener and flag
 * given to the constructor are stored unchanged and passed into every
 * BuyForMeParcelDetailViewHolder, inflated from item_parcel_order_list_layout. viewType is
 * ignored, so all rows are the same kind. The adapter only forwards these values; what they
 * control is decided inside the holder.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;

public class BuyForMeParcelDetailAdapter extends RecyclerArrayAdapter<BFMOrderOrderBean>
{
    private Context context;
    private String type;
    private BuyForMeParcelBean parcelBean;
    private BuyForMeCompleteListListener listener;
    private String flag;

    public BuyForMeParcelDetailAdapter(Context context, String type, BuyForMeParcelBean parcelBean,
                                       BuyForMeCompleteListListener listener, String flag)
    {
        super(context);
        this.context = context;
        this.type = type;
        this.parcelBean = parcelBean;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new BuyForMeParcelDetailViewHolder(parent,
                R.layout.item_parcel_order_list_layout, context, type, parcelBean, listener, flag);
    }

}
