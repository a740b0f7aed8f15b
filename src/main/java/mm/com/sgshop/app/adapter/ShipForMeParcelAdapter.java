/*
 * Recycler adapter for ship-for-me parcels that creates a ShipForMeParcelViewHolder for each row,
 * passing on the context, the list type and the listener given at construction.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.ShipForMeParcelListListener;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;

public class ShipForMeParcelAdapter extends RecyclerArrayAdapter<ShipForMeParcelBean> {
    private Context context;
    private String type;
    private ShipForMeParcelListListener callback;

    public ShipForMeParcelAdapter(Context c, String type, ShipForMeParcelListListener callback) {
        super(c);
        this.context = c;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same type string, so all rows of one adapter take the same button
        // branch in ShipForMeParcelViewHolder.setData.
        return new ShipForMeParcelViewHolder(parent, context, type, callback);
    }
}
