/*
 * Shows a row of main-property choices for a goods item, each with a picture, a name and a
 * selected-count badge, and tracks the choice through each bean's select status. onBindViewHolder
 * reads the status to set the picture background and name colour. A tap on the picture reports the
 * bean to OnMainPropertyListener and then calls setSelectPosition, which rewrites every status and
 * redraws the list. The adapter keeps the caller's list, so getPropertyList returns the same beans
 * whose statuses taps change.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;

public class BuyForMeColorSizeAilibabaMainPropertyAdapter extends RecyclerView.Adapter<BuyForMeColorSizeAilibabaMainPropertyAdapter.MainPropertyHolder> {

    private Context context;
    private List<BuyForMeGoodsPropertyBean> propertyList;
    private LayoutInflater inflater;

    /**
     * When true, rows show the bean's English name instead of its default name.
     */
    private boolean isTranslate;

    private OnMainPropertyListener listener;

    public List<BuyForMeGoodsPropertyBean> getPropertyList() {
        return propertyList;
    }

    public BuyForMeColorSizeAilibabaMainPropertyAdapter(Context context, boolean isTranslate, List<BuyForMeGoodsPropertyBean> propertyList, OnMainPropertyListener listener) {

        this.context = context;
        this.isTranslate = isTranslate;
        this.propertyList = propertyList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public MainPropertyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_alibaba_main_property, parent, false);
        return new MainPropertyHolder(view);
    }

    @Override
    public void onBindViewHolder(MainPropertyHolder holder, final int position) {

        final BuyForMeGoodsPropertyBean propertyBean = propertyList.get(position);
        // Status 2 gets the selector border, and 1 and 3 clear it; any other value leaves the
        // background the recycled view last had.
        if (1 == propertyBean.getSelectStatus())
            holder.ivMain.setBackgroundDrawable(null);
        else if (2 == propertyBean.getSelectStatus())
            holder.ivMain.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_alibaba_main_property_selector));
        else if (3 == propertyBean.getSelectStatus())
            holder.ivMain.setBackgroundDrawable(null);
        holder.tvName.setText(isTranslate ? propertyBean.getNameEn() : propertyBean.getName());
        // Text colour is set only for statuses 1 and 2, so a status-3 row keeps the colour from
        // the layout or from the row this view last showed.
        if (1 == propertyBean.getSelectStatus())
            holder.tvName.setTextColor(context.getResources().getColor(R.color.message_text2));
        else if (2 == propertyBean.getSelectStatus())
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_login_btn));
        // The default picture serves as placeholder and load-error image; if building the request
        // throws, the pending request for this view is cancelled and that picture is set directly.
        try {
            String url = propertyBean.getPic();
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.sfm_order_list_default_pic)
                    .error(R.drawable.sfm_order_list_default_pic)
                    .into(holder.ivMain);
        } catch (Exception e) {
            Log.w("MainPropertyAdapter", "Failed to load property picture", e);
            Picasso.with(context).cancelRequest(holder.ivMain);
            holder.ivMain.setImageResource(R.drawable.sfm_order_list_default_pic);
        }

        holder.ivMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status-3 rows ignore taps, and with no listener a tap neither reports nor
                // changes the selection.
                if (listener != null && 3 != propertyBean.getSelectStatus()) {
                    listener.clickPropertyBean(propertyBean, position);
                    // Runs after the listener, so the listener sees the statuses from before the
                    // tap.
                    setSelectPosition(position);
                }
            }
        });

        // The badge is hidden for zero or negative counts.
        if (propertyBean.getSelectedNum() <= 0) {
            holder.tvGoodsNum.setVisibility(View.GONE);
        } else {
            holder.tvGoodsNum.setVisibility(View.VISIBLE);
            holder.tvGoodsNum.setText(String.valueOf(propertyBean.getSelectedNum()));
        }
    }

    @Override
    public int getItemCount() {

        return propertyList.size();
    }

    /**
     * Gives the index status 2 and every other bean status 1, including any that had status 3,
     * then rebinds all rows. For three beans and index 1 the statuses become 1, 2, 1; an index
     * outside the list leaves all at 1.
     */
    public void setSelectPosition(int selectedPosition) {

        for (int i = 0; i < propertyList.size(); i++) {

            BuyForMeGoodsPropertyBean bean = propertyList.get(i);
            if (selectedPosition == i) {

                bean.setSelectStatus(2);
            } else {

                bean.setSelectStatus(1);
            }
        }
        notifyDataSetChanged();
    }

    class MainPropertyHolder extends RecyclerView.ViewHolder {

        private ImageView ivMain;
        private TextView tvGoodsNum;
        private TextView tvName;

        public MainPropertyHolder(View itemView) {
            super(itemView);

            ivMain = (ImageView) itemView.findViewById(R.id.iv_main);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnMainPropertyListener {

        void clickPropertyBean(BuyForMeGoodsPropertyBean propertyBean, int position);
    }
}
