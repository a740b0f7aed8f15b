/*
 * Fills one refunded-order row with its order number, care fee, refund time, picture, title,
 * attributes, price, quantity and freight, and attaches its click actions. Holders are recycled,
 * so setData rewrites every view and re-attaches every listener so each one captures the bean
 * currently bound. The checkbox writes its state back into the bean's selected flag, which lets a
 * later bind restore it. Remark and delete actions go to BuyForMeRefundedListListener. The reason
 * panel and the goods area start activities directly from the stored context.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeRefundedListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMYRemarkActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderRefundedOrderBean;

public class BuyForMeRefundedListViewHolder extends BaseViewHolder<BFMOrderRefundedOrderBean> {
    /**
     * Shows the care fee, prefixed with "Ks: ".
     */
    private TextView  mSGFeeTextView;

    private CheckBox item_bfm_refunfer_cb;
    private TextView orderNumber_tv;//订单号
    private TextView refunded_layout_price_tv;//商品价格
    private TextView refunded_layout_amount_tv;//商品数量
    private TextView refunded_fee_tv;//商品运费
    private TextView refundrd_cause_tv;//退款原因
    private TextView refundrd_time_tv1;//退款时间
    private TextView refundrd_time_tv2;//退款时间

    private TextView refunded_layout_title_tv;//商品标题
    private TextView refunded_layout_type_tv;//商品属性
    private ImageView refunfer_iv;
    private SimpleDraweeView refunded_layout_iv;//图片
    private Button refunded_again_btn;//申请退款

    /**
     * relativeLayout1 is the refund-reason panel. setData hides relativeLayout2 in both branches.
     */
    private RelativeLayout relativeLayout1,relativeLayout2;

    private Button refunded_delete_btn;

    private LinearLayout mLinearLayout;

    private Context context;
    private BuyForMeRefundedListListener callback;
    private List<BFMOrderRefundedOrderBean> lists;
    /**
     * super inflates the item layout. $ looks up each child view by id once, so setData only has
     * to fill them in.
     */
    public BuyForMeRefundedListViewHolder(ViewGroup parent, Context context,
                                          BuyForMeRefundedListListener callback,
                                          List<BFMOrderRefundedOrderBean> lists) {
        super(parent, R.layout.item_buyforme_refunde_layout);
        this.context = context;
        this.callback = callback;
        this.lists = lists;

        item_bfm_refunfer_cb = $(R.id.item_bfm_refunfer_cb);
        orderNumber_tv = $(R.id.item_bfm_refunfer_orderNumber_tv);
        refunded_layout_price_tv = $(R.id.item_bfm_refunded_layout_price_tv);
        refunded_layout_amount_tv = $(R.id.item_bfm_refunded_layout_tv);
        refunded_fee_tv = $(R.id.item_refunded_fee_tv);
        refundrd_cause_tv = $(R.id.item_bfm_refundrd_cause_tv);
        refundrd_time_tv1 = $(R.id.item_bfm_refundrd_time_tv);
        refundrd_time_tv2 = $(R.id.id_package_payment_time);
        refunded_layout_title_tv = $(R.id.item_bfm_refunded_layout_title_tv);
        refunded_layout_type_tv = $(R.id.item_bfm_refunded_layout_type_tv);
        refunfer_iv = $(R.id.item_bfm_refunfer_iv);
        refunded_layout_iv = $(R.id.item_bfm_refunded_layout_iv);
        refunded_again_btn = $(R.id.bfm_refunded_again_btn);

        refunded_delete_btn = $(R.id.bfm_refunded_delete_btn);

        relativeLayout1 = $(R.id.relativeLayout1);
        relativeLayout2 = $(R.id.relativeLayout2);
        mSGFeeTextView = $(R.id.id_sgcare);
        mLinearLayout = $(R.id.linearLayout1);


    }

    /**
     * The remark, name and message getters must not return null, because equals is called on each
     * of their results.
     */
    @Override
    public void setData(final BFMOrderRefundedOrderBean data) {
        super.setData(data);

        // Each label comes from string resources, and the bean value is appended with no
        // separator.
        orderNumber_tv.setText(context.getString(R.string.order_id)+data.getOrderid());
        mSGFeeTextView.setText("Ks: "+data.getSgcarefee());
        refundrd_time_tv2.setText(context.getString(R.string.refund_time)+data.getTime());
        // A null or empty picture shows the bundled default image. Any other value is parsed as a
        // URI and loaded by the Fresco view.
        if (data.getGoodsPicture() == null || data.getGoodsPicture().isEmpty()) {
            refunded_layout_iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.info_from_taobao_default_pic));
        } else {
            Uri uri = Uri.parse(data.getGoodsPicture());
            refunded_layout_iv.setImageURI(uri);
        }


        // The remark icon is shown only when a remark exists. Its listener is attached either way,
        // but a GONE view cannot be clicked.
        if (data.getRemark().equals("")) {
            refunfer_iv.setVisibility(View.GONE);
        } else {
            refunfer_iv.setVisibility(View.VISIBLE);
        }
        refunfer_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the remark text to the listener, which shows it in a dialog.
                callback.showRemarkDialog(data.getRemark());
            }
        });

        // Uses the translated name when there is one, and otherwise falls back to getGoodsName_cn.
        if (data.getGoodsName_trans().equals("")){
            refunded_layout_title_tv.setText(data.getGoodsName_cn());
        }else {
            refunded_layout_title_tv.setText(data.getGoodsName_trans());
        }


        refunded_layout_type_tv.setText(data.getColor());
        refunded_layout_price_tv.setText(context.getString(R.string.money_sign)+" "+ data.getPrice());

        refunded_layout_amount_tv.setText(context.getString(R.string.number_ride) +" "+ data.getQuantity());
        refunded_fee_tv.setText(context.getString(R.string.money_sign)+" "+data.getFreight());

        // An empty message hides the reason panel. Otherwise the panel opens
        // BuyForMeMYRemarkActivity with the message under the "refund_reason" extra.
        if (data.getMsg().equals("")) {
            relativeLayout1.setVisibility(View.GONE);
            relativeLayout2.setVisibility(View.GONE);

        } else {
            relativeLayout2.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.VISIBLE);
            relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BuyForMeMYRemarkActivity.class);
                    intent.putExtra("refund_reason",data.getMsg());
                    context.startActivity(intent);
                }
            });
        }

        // The click listener is attached before setChecked, and setChecked only runs
        // programmatically. This ordering means restoring the saved state does not fire the
        // listener and does not notify the callback.
        item_bfm_refunfer_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                data.setSelected(cb.isChecked());
                // Reports only the new checked state, not which row changed.
                callback.setSelectCheckBox(cb.isChecked());
            }
        });
        item_bfm_refunfer_cb.setChecked(data.isSelected());
        refunded_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.editRefunded(data.getOrderid());
            }
        });
        refunded_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it reflects any
                // earlier removals. RecyclerView returns NO_POSITION (-1) if the row is no longer
                // bound to an item.
                callback.deleteRefunded(getAdapterPosition());
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the goods area opens the item page, with the bean's original URL passed
                // as "extra_url".
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("extra_url", data.getOriginalURL());
                context.startActivity(intent);
            }
        });

    }
}
