/*
 * Binds one pending ship-for-me order to a recycled list row: setData copies status, tracking
 * number, selection, volumetric or plain weight, storage days and picture from the bean, and
 * setVasDisplay fills up to four service labels. Because the row is reused for other orders, each
 * bind resets the views it touches, such as hiding the bottom button area and showing the weight
 * tip icon.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.VasInfoBean;
import mm.com.sgshop.app.model.shipforme.VolumatricInfoBean;

/**
 * 待提交 未提交 adapter
 */
public class ShipForMeOrderViewHolder extends BaseViewHolder<ShipForMeOrderBean> {
    /**
     * Used only to read string resources when building labels.
     */
    private Context context;
    /**
     * Row checkbox; its state is copied from the bean on every bind, so the selection is held by
     * the bean and not by the view.
     */
    private CheckBox idtv;
    private TextView statustv;
    private SimpleDraweeView goodsiv;
    private TextView tracknoTv;
    private ImageView showRemarkIv;

    private TextView vas1;
    private TextView vas2;
    private TextView vas3;
    private TextView vas4;

    private TextView vweightnTv;
    private ImageView showWeightTipIv;
    private TextView storageDaysTv;


    private Button btn1;
    private Button btn2;
    private Button btn3;
    private RelativeLayout bottomLayout;

    private String type = "2";

    /**
     * Looks up the child views once from item_ship_for_me_order_list; setData then only writes to
     * these cached references.
     */
    public ShipForMeOrderViewHolder(ViewGroup parent, Context c) {
        super(parent, R.layout.item_ship_for_me_order_list);
        this.context = c;

        idtv = $(R.id.item_ship_for_me_order_list_top_1_cb);
        statustv = $(R.id.item_ship_for_me_order_list_top_1_tv);
        goodsiv = $(R.id.item_ship_for_me_order_list_iv);
        tracknoTv = $(R.id.item_ship_for_me_order_list_track_no_iv);
        showRemarkIv = $(R.id.item_ship_for_me_order_list_remark_iv);

        vas1 = $(R.id.item_ship_for_me_list_vas1);
        vas2 = $(R.id.item_ship_for_me_list_vas2);
        vas3 = $(R.id.item_ship_for_me_list_vas3);
        vas4 = $(R.id.item_ship_for_me_list_vas4);
        vweightnTv = $(R.id.item_ship_for_me_order_list_vweight_tv);
        showWeightTipIv = $(R.id.item_ship_for_me_order_list_weight_tip_iv);
        storageDaysTv = $(R.id.item_ship_for_me_order_list_storage_days_tv);

        btn1 = $(R.id.item_ship_for_me_list_btn1);
        btn2 = $(R.id.item_ship_for_me_list_btn2);
        btn3 = $(R.id.item_ship_for_me_list_btn3);
        bottomLayout = $(R.id.item_sfm_order_list_bottom_layout);
    }

    @Override
    public void setData(final ShipForMeOrderBean bean) {
        // Assumes getSelfOrderStatus() and getStorage() return non-null objects; a null nested
        // object throws a NullPointerException during binding.
        statustv.setText(bean.getSelfOrderStatus().getStatusname());
        tracknoTv.setText(bean.getExpressNo());
        idtv.setChecked(bean.isSelected());
        // getVasinfo() must return a non-null list, because setVasDisplay reads its size first.
        setVasDisplay(bean.getVasinfo(), bean.getOrderid());

        // The bottom area is set to GONE on every bind, so its buttons are not shown in this list.
        bottomLayout.setVisibility(View.GONE);

        showWeightTipIv.setVisibility(View.VISIBLE);
        // Volumetric info takes precedence over the plain weight: a parsed result with height 10,
        // width 20 and length 30 gives the label followed by :10*20*30, and when the parser yields
        // null the label is followed by a colon and the weight.
        VolumatricInfoBean vol = ShipForMeParser.parseVolumatricInfo(bean.getVolumatricInfo());
        if (vol != null) {
            vweightnTv.setText(context.getResources().getString(R.string.weightg)
                    + ":" + vol.getHeight() + "*"
                    + vol.getWidth() + "*" + vol.getLength());
        } else {
            vweightnTv.setText(context.getResources().getString(R.string.weightg)
                    + ":" + bean.getWeight());
        }
        // The day value is appended right after the label text, with no separator added in code.
        storageDaysTv.setText(context.getResources().getString(R.string.storage_days_text)
                + bean.getStorage().getDay() + "");

        // An empty picture URL clears the image view. getPictureUrl() must not be null.
        if (!bean.getPictureUrl().isEmpty()) {
            Uri uri = Uri.parse(bean.getPictureUrl());
            goodsiv.setImageURI(uri);
        } else {
            goodsiv.setImageURI((Uri) null);
        }
    }

    /**
     * 设置VAS的显示
     */
    private void setVasDisplay(List<VasInfoBean> list, String orderId) {
        // Names fill vas1 upward in list order. Unused slots become INVISIBLE so the remaining
        // ones keep their positions. Every slot is made visible first; an empty list then hides all
        // four, and a list with more than four entries matches no case and changes no text.
        vas1.setVisibility(View.VISIBLE);
        vas2.setVisibility(View.VISIBLE);
        vas3.setVisibility(View.VISIBLE);
        vas4.setVisibility(View.VISIBLE);
        // For 2 entries, vas1 and vas2 get the first two names and vas3 and vas4 become invisible;
        // only the sname field is read here, with no switch on the app language.
        switch (list.size()) {
            case 0:
                vas1.setVisibility(View.INVISIBLE);
                vas2.setVisibility(View.INVISIBLE);
                vas3.setVisibility(View.INVISIBLE);
                vas4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                vas2.setVisibility(View.INVISIBLE);
                vas3.setVisibility(View.INVISIBLE);
                vas4.setVisibility(View.INVISIBLE);
                vas1.setText(list.get(0).getVasname().getSname());
                break;
            case 2:
                vas3.setVisibility(View.INVISIBLE);
                vas1.setText(list.get(0).getVasname().getSname());
                vas4.setVisibility(View.INVISIBLE);
                vas2.setText(list.get(1).getVasname().getSname());
                break;
            case 3:
                vas4.setVisibility(View.INVISIBLE);
                vas1.setText(list.get(0).getVasname().getSname());

                vas2.setText(list.get(1).getVasname().getSname());
                vas3.setText(list.get(2).getVasname().getSname());
                break;
            case 4:
                vas1.setText(list.get(0).getVasname().getSname());
                vas2.setText(list.get(1).getVasname().getSname());
                vas3.setText(list.get(2).getVasname().getSname());
                vas4.setText(list.get(3).getVasname().getSname());
                break;
        }
    }
}
