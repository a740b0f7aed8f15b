/*
 * Lists strings in a RecyclerView, one per item_update_content row. onCreateViewHolder inflates a
 * row and caches its tv_content view in UpdateViewHolder, and onBindViewHolder writes the string
 * at that position into it. The list is kept by reference and read on every count and bind.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;

public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.UpdateViewHolder> {
    private List<String> mDataList;
    private Context mContext;

    public UpdateContentAdapter(Context mContext, List<String> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public UpdateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_update_content,parent,false);
        return new UpdateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UpdateViewHolder holder, int position) {
        holder.tvContent.setText(mDataList.get(position));
        // The colour is set on every bind, so each row is black whatever text colour the layout
        // declares.
        holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * tv_content is looked up once per inflated row here, not on each bind.
     */
    static class UpdateViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public UpdateViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
