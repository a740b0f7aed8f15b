/*
 * Renders a list of local-market orders in a RecyclerView. Each row shows the order id, payment
 * time and price, a strip of goods thumbnails, and action buttons whose visibility depends on the
 * order's status string. Taps are forwarded to OnLocalMarketOrderListener with the order id, and
 * nothing happens when the listener is null. The adapter keeps a reference to the caller's list:
 * setData swaps that list and addData appends to it, and both redraw every row.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.localmarket.interfaces.OnLocalMarketOrderListener;
import mm.com.sgshop.app.utils.DensityUtils;

public class LocalMarketOrderListAdapter extends RecyclerView.Adapter<LocalMarketOrderListAdapter.LocalMarketOrderViewHolder> {

    /**
     * 获取数据列表.
     *
     * @return 数据列表
     */
    public List<LocalMarketOrderListBean.ListBean> getData() {
        // Returns the same list object the adapter renders, so changes made to it only appear
        // after a notify call.
        return dataList;
    }

    /**
     * 設置數據列表.
     *
     * @param dataList 數據列表
     */
    public void setData(List<LocalMarketOrderListBean.ListBean> dataList) {
        // Keeps the reference without copying it; a null list would make getItemCount throw on the
        // next layout pass.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 增加列表项.
     *
     * @param list 数据列表
     */
    public void addData(List<LocalMarketOrderListBean.ListBean> list) {
        // Appends into the current list, so that list must be non-null and support addAll.
        dataList.addAll(list);
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    /**
     * Used for the inflater, the dp conversions and Picasso loads.
     */
    private Context context;
    private List<LocalMarketOrderListBean.ListBean> dataList;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnLocalMarketOrderListener listener;

    /**
     * 构造函数.
     *
     * @param context  context
     * @param dataList 数据列表
     */
    public LocalMarketOrderListAdapter(Context context, List<LocalMarketOrderListBean.ListBean> dataList, OnLocalMarketOrderListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private LayoutInflater mLayoutInflater;

    @Override
    public LocalMarketOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView attaches the row itself.
        view = mLayoutInflater.inflate(R.layout.item_local_market_order, parent, false);
        return new LocalMarketOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalMarketOrderViewHolder holder, final int position) {
        // Final so the click handlers created below can use it after this method returns.
        final LocalMarketOrderListBean.ListBean data = dataList.get(position);
        holder.tvStatusName.setText("Collect ID :" + data.getId());
        holder.tvCreateTime.setText("Create Time:" + data.getPayment_time());
        holder.tvFee.setText("Ks:" + data.getPayment_price());


        // A recycled holder still has the previous order's thumbnails, and without clearing them
        // the new ones would be added after the old.
        if (null != holder.llGoods) {
            holder.llGoods.removeAllViews();
        }

        if (null != data.getOrder() && data.getOrder().size() > 0) {
            for (LocalMarketOrderListBean.ListBean.OrderBean orderBean : data.getOrder()) {
                // Inflated without a parent, so the thumbnail size and margin are set in code
                // below instead of coming from the layout.
                FrameLayout frameLayout = (FrameLayout) mLayoutInflater.inflate(R.layout.buy_for_me_yu_gou_image_layout, null, false);
                ImageView image = (ImageView) frameLayout.findViewById(R.id.id_bfm_yugou_goods_image);

                // Each thumbnail is a fixed 70dp square with a 6dp left gap, cropped to fill.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 70f),
                        DensityUtils.dp2px(context, 70f));
                layoutParams.setMargins(DensityUtils.dp2px(context, 6f), 0, 0, 0);
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                String img = orderBean.getGoods_img();

                // Loads asynchronously and shows the loading placeholder until the image arrives.
                Picasso.with(context)
                        .load(img)
                        .placeholder(R.mipmap.default_loading_pic)
                        .into(image);
                holder.llGoods.addView(frameLayout);
            }
        }
        // The invoice button shows for any isinvoce value other than 0, whatever the status.
        holder.btnInvoice.setVisibility(data.getIsinvoce() == 0 ? View.GONE : View.VISIBLE);
        holder.btnInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.localMarketOrderInvoince(data.getId());
                }
            }
        });

        // Status "0" shows pay and cancel, "4" shows received, "5" shows review only when
        // canreview is 1, and any other value hides all four buttons. Each branch sets every one
        // of the four, so a recycled row never keeps the previous order's buttons.
        String status = data.getStatus();
        if ("0".equals(status)) {
            holder.btnReview.setVisibility(View.GONE);
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnReceived.setVisibility(View.GONE);
        }
        else if ("4".equals(status))
        {
            holder.btnReview.setVisibility(View.GONE);
            holder.btnPay.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnReceived.setVisibility(View.VISIBLE);
        }
        else if ("5".equals(status)) {
            holder.btnPay.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnReceived.setVisibility(View.GONE);
            if (data.getCanreview() == 1) {
                holder.btnReview.setVisibility(View.VISIBLE);
            } else {
                holder.btnReview.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.btnReview.setVisibility(View.GONE);
            holder.btnPay.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnReceived.setVisibility(View.GONE);
        }
        // Handlers are rebound on every bind, so each one refers to this row's current order.
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.localMarketOrderPay(data.getId());
                }
            }
        });
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Passes the position captured when this row was bound, together with the id.
                    listener.localMarketOrderCancel(data.getId(), position);
                }
            }
        });
        // Tapping the thumbnail strip sends the order's items, its address and its typename, which
        // the interface receives as the shop name.
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.showOrderDetailList(data.getOrder(), data.getAddress_info(), data.getTypename());
            }
        });
        holder.btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.review(data.getId());
            }
        });
        holder.btnReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.confirmOrder(data.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list was set to null.
        return dataList.size();
    }

    /**
     * Looks each child view up once so binding does not repeat findViewById.
     */
    class LocalMarketOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvStatusName, tvCreateTime, tvFee;
        private LinearLayout llGoods;
        private Button btnCancel, btnInvoice, btnPay, btnReview, btnReceived;
        private LinearLayout llBtn;

        public LocalMarketOrderViewHolder(View view) {
            super(view);
            tvStatusName = (TextView) view.findViewById(R.id.tv_status_name);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
            tvFee = (TextView) view.findViewById(R.id.tv_fee);
            llGoods = (LinearLayout) view.findViewById(R.id.ll_goods);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnInvoice = (Button) view.findViewById(R.id.btn_invoice);
            btnPay = (Button) view.findViewById(R.id.btn_pay);
            btnReview = (Button) view.findViewById(R.id.btn_review);
            btnReceived = (Button) view.findViewById(R.id.btn_received);
            llBtn = (LinearLayout) view.findViewById(R.id.ll_btn);
        }
    }
}
