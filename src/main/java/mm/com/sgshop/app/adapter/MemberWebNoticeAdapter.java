/*
 * Recycler adapter for web notices. RecyclerArrayAdapter holds the items, and each new holder is a
 * MemberNoticeViewHolder on the notice row layout, given this adapter's context to launch the web
 * page.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.Member.MemberWebNoticeBean;

public class MemberWebNoticeAdapter extends RecyclerArrayAdapter<MemberWebNoticeBean.DataBean.InfoBean>{

    private Context context;
    public MemberWebNoticeAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberNoticeViewHolder(parent, R.layout.item_member_notice_layout,context);
    }
}
