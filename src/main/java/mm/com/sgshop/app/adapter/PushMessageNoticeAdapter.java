/*
 * Recycler adapter for push message list entries. RecyclerArrayAdapter keeps the items, and each
 * holder is a PushMessageViewHolder on the push message row layout, given this adapter's context
 * to color rows and open the notification screen.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.Member.PushMessageListBean;

public class PushMessageNoticeAdapter extends RecyclerArrayAdapter<PushMessageListBean.DataBean.ListBean>{

    private Context context;
    public PushMessageNoticeAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushMessageViewHolder(parent, R.layout.item_push_message,context);
    }
}
