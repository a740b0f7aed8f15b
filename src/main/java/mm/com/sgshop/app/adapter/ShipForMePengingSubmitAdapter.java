/*
 * Recycler adapter for orders awaiting submission; each row is a ShipForMeOrderViewHolder built
 * with the adapter's context, which that holder uses for its string resources.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;

public class ShipForMePengingSubmitAdapter extends RecyclerArrayAdapter<ShipForMeOrderBean>{
    private  Context context;
    public ShipForMePengingSubmitAdapter(Context c){
        super(c);
        this.context = c;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipForMeOrderViewHolder(parent,context);
    }
}
