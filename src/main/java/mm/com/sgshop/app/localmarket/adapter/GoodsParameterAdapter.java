/*
 * Shows each product parameter as a row with its name and a flow of tags, one tag per value, drawn
 * by a TagAdapter built again on every bind. Each value's isSelectTag code picks its look: 0
 * plain, 1 highlighted, 2 struck through and greyed. A tag tap goes to OnParameterListener with
 * the parameter and the tapped value's index, except for values whose code is 2. The listener owns
 * any change of selection, and the rows show new codes only after they are bound again.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketGoodsDetailBean;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

public class GoodsParameterAdapter extends RecyclerView.Adapter<GoodsParameterAdapter.GoodsParameterViewHolder> {

    private Context context;
    /**
     * Parameter rows in display order. The list is held by reference, so getItemCount and binding
     * read whatever it holds at that moment.
     */
    private List<LocalMarketGoodsDetailBean.ParameterBean> parameter;
    private OnParameterListener listener;
    private LayoutInflater inflater;

    public GoodsParameterAdapter(Context context, List<LocalMarketGoodsDetailBean.ParameterBean> parameter, OnParameterListener listener) {
        this.context = context;
        this.parameter = parameter;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsParameterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_parameter, parent, false);
        return new GoodsParameterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsParameterViewHolder holder, int position) {
        LocalMarketGoodsDetailBean.ParameterBean bean = parameter.get(position);
        holder.parameterName.setText(bean.getName());

        // A new TagAdapter on each bind makes the tags reflect the values list as it stands now.
        // The TagFlowLayout asks getView for one view per value.
        TagAdapter tagAdapter = new TagAdapter<LocalMarketGoodsDetailBean.ParameterBean.ValuesBean>(bean.getValues()) {
            @Override
            public View getView(FlowLayout parent, int position, LocalMarketGoodsDetailBean.ParameterBean.ValuesBean valuesBean) {
                // Each tag view is inflated fresh, so its paint flags and colors start from the
                // layout. A strike-through set for one value never carries over to another tag.
                View view = LayoutInflater.from(context).inflate(R.layout.item_tag_parameter, holder.parameterGvword, false);

                RelativeLayout rlParameterTag = view.findViewById(R.id.rl_parameter_tag);
                ImageView ivTag = view.findViewById(R.id.iv_tag);
                TextView tvTag = view.findViewById(R.id.tv_tag);

                // A null or empty pic hides the image, so a text-only tag takes no image space.
                if (!TextUtils.isEmpty(valuesBean.getPic())) {
                    ivTag.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(valuesBean.getPic()).into(ivTag);
                } else {
                    ivTag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(valuesBean.getName())) {
                    tvTag.setText(valuesBean.getName());
                }

                // A code other than 0, 1 or 2 keeps the layout's default background and text
                // color. Code 2 changes only the text, and the background stays as inflated.
                if (valuesBean.getIsSelectTag() == 0) {
                    rlParameterTag.setBackground(context.getResources().getDrawable(R.drawable.shape_alibaba_main_property_selector_not));
                    tvTag.setTextColor(Color.parseColor("#000000"));
                } else if (valuesBean.getIsSelectTag() == 1) {
                    rlParameterTag.setBackground(context.getResources().getDrawable(R.drawable.shape_alibaba_main_property_selector));
                    tvTag.setTextColor(Color.parseColor("#F47A20"));

                } else if (valuesBean.getIsSelectTag() == 2) {
                    tvTag.setPaintFlags(tvTag.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvTag.setTextColor(Color.parseColor("#CDCDCD"));
                }

                return view;
            }
        };

        holder.parameterGvword.setAdapter(tagAdapter);

        holder.parameterGvword.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // Values coded 2 ignore taps. For example, tapping index 1 with code 2 does
                    // nothing, while tapping index 0 with code 0 calls tagParameter(bean, 0).
                    if (2 != bean.getValues().get(position).getIsSelectTag()) {
                        listener.tagParameter(bean, position);
                    }
                }
                // Reports the tap as handled whether or not the listener was called.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return parameter.size();
    }

    class GoodsParameterViewHolder extends RecyclerView.ViewHolder {

        TextView parameterName;
        TagFlowLayout parameterGvword;

        public GoodsParameterViewHolder(View itemView) {
            super(itemView);

            parameterName = itemView.findViewById(R.id.parameter_name);
            parameterGvword = itemView.findViewById(R.id.parameter_gvword);
        }
    }


    /**
     * Called when a tag is tapped. position is the index into parameterBean.getValues().
     */
    public interface OnParameterListener {
        void tagParameter(LocalMarketGoodsDetailBean.ParameterBean parameterBean, int position);
    }
}
