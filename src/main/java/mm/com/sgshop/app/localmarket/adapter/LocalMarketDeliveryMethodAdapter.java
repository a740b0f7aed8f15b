/*
 * Lists a checkout's delivery types as rows, each with a checkbox and a type name. The checkbox
 * state comes from each bean's selectStatus. A click only reports the row position to
 * OnDeliveryMethodListener, which is left to update the beans and refresh the list.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketCheckoutBean;

/**
 * description: local market delivery method
 */
public class LocalMarketDeliveryMethodAdapter extends RecyclerView.Adapter<LocalMarketDeliveryMethodAdapter.LocalMarketDeliveryMethodViewHolder> {

    private Context context;
    private List<LocalMarketCheckoutBean.DeliverytypeBean> data;
    private OnDeliveryMethodListener listener;
    private LayoutInflater inflater;

    public LocalMarketDeliveryMethodAdapter(Context context, List<LocalMarketCheckoutBean.DeliverytypeBean> data, OnDeliveryMethodListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LocalMarketDeliveryMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_delivery_method, parent, false);
        return new LocalMarketDeliveryMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalMarketDeliveryMethodViewHolder holder, int position) {
        LocalMarketCheckoutBean.DeliverytypeBean bean = data.get(position);
        // setChecked does not fire an OnClickListener, so restoring the state during a bind never
        // reports a selection.
        holder.cbStatus.setChecked(bean.isSelectStatus());
        holder.tvDeliveryName.setText(bean.getType());

        // Only the checkbox reacts to clicks, not the whole row. The index passed is the position
        // this holder was bound to.
        holder.cbStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.methodSelect(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class LocalMarketDeliveryMethodViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cbStatus;
        private TextView tvDeliveryName;

        public LocalMarketDeliveryMethodViewHolder(View itemView) {
            super(itemView);
            cbStatus = itemView.findViewById(R.id.cb_status);
            tvDeliveryName = itemView.findViewById(R.id.tv_delivery_name);
        }
    }

    /**
     * position is an index into the list given to the constructor, so the listener can look up the
     * matching DeliverytypeBean there.
     */
    public interface OnDeliveryMethodListener {
        void methodSelect(int position);
    }
}
