/*
 * Recycler adapter for the parcel list. It passes the type string it was created with to every
 * BuyForMeChinaHouseViewHolder, which forwards it to the parcel detail screen.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;

public class BuyForMeChinaHouseAdapter extends RecyclerArrayAdapter<BuyForMeParcelBean> {
    private Context context;
    private String type;

    public BuyForMeChinaHouseAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyForMeChinaHouseViewHolder(parent, R.layout.item_bfm_parcel_list_item_layout,context,type);
    }
}
