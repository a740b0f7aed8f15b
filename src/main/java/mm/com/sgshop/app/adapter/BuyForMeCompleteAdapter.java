/*
 * Lists BFMOrderOrderBean items through the easyrecyclerview RecyclerArrayAdapter, which holds the
 * items. The type, parcel bean, listener and extra given to the constructor are stored once and
 * handed unchanged to every BuyForMeCompleteViewHolder it creates.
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

public class BuyForMeCompleteAdapter extends RecyclerArrayAdapter<BFMOrderOrderBean> {

    private Context context;
    private String type;
    private BuyForMeParcelBean parcelBean;
    private BuyForMeCompleteListListener listener;
    private String extra;

    public BuyForMeCompleteAdapter(Context context, String type, BuyForMeParcelBean parcelBean, BuyForMeCompleteListListener listener, String extra) {
        super(context);
        this.context = context;
        this.type = type;
        this.parcelBean = parcelBean;
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * viewType is ignored, so every row uses the item_bfm_complete_list layout and the same
     * constructor values.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeCompleteViewHolder(parent, R.layout.item_bfm_complete_list, context, type, parcelBean, listener, extra);
    }
}
