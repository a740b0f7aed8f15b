/*
 * Recycler adapter for favourite items built on RecyclerArrayAdapter, which keeps the item list.
 * Each new row holder gets the context and the shared listener, so its favourite icon can report
 * deletions back to the owner.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.Interface.MemberFavouriteListListener;
import mm.com.sgshop.app.model.MemberFavouriteBean;

public class MemberFavouriteListAdapter extends RecyclerArrayAdapter<MemberFavouriteBean>{
    private Context context;
    /**
     * Passed unchanged to every holder; it receives deleteFavourite when a row's favourite icon is
     * tapped.
     */
    private MemberFavouriteListListener listener;
    public MemberFavouriteListAdapter(Context context,MemberFavouriteListListener listener){
        super(context);
        this.context=context;
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberFavouriteListViewHolder(parent,context,listener);
    }
}
