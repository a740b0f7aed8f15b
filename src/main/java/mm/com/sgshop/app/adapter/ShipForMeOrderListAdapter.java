/*
 * Binds a list of ShipForMeOrderBean orders into RecyclerView rows, and an adapter-wide type
 * string decides which checkbox, weight, storage and bottom-button parts each row shows.
 * onBindViewHolder fills the header fields, then calls setBottomBtn for the action buttons and
 * then setVasDisplay, which calls changeVasColor for each value-added-service slot. Clicks are
 * handed to the ShipForMeOrderListListener, or they open ShipForMeMessageActivity with the order
 * and type as extras. The list is held by reference and shared with the caller, so each change to
 * it must be followed by removeItem, changeItem or another notify call. A partial rebind that
 * carries a payload refreshes only the selection checkbox.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.ShipForMeOrderListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeMessageActivity;
import mm.com.sgshop.app.android.shipforme.activity.VasPhotoActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.model.shipforme.SelefVasPhotoBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.VasInfoBean;
import mm.com.sgshop.app.model.shipforme.VolumatricInfoBean;

public class ShipForMeOrderListAdapter extends RecyclerView.Adapter<ShipForMeOrderListAdapter.OrderListViewHolder> {
    private Context context;
    /**
     * Held by reference and public, so callers can change it directly. getItemCount and every bind
     * read it live, so a change without a matching notify call leaves rows out of step with the
     * data.
     */
    public List<ShipForMeOrderBean> list;
    private ShipForMeOrderListListener listener;
    /**
     * Compared by string equality against fixed codes in the bind methods ("0", "1", "2", "5",
     * "6", "7", "8"). A value matching none of them sets no bottom buttons and shows no weight
     * line.
     */
    public String type = "";
    public String imgBaseUrl;
    public ShipForMeOrderListAdapter(Context context, List<ShipForMeOrderBean> list, String type, ShipForMeOrderListListener listener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.listener = listener;
    }
    /**
     * Removes the entry and animates its removal. The rows after it are then rebound because their
     * positions shift, and the button listeners set in setBottomBtn captured the old position at
     * bind time. Example: with five items, removing position 1 leaves four and rebinds positions 1
     * to 3 (start 1, count 4 - 1 = 3).
     */
    public void removeItem(int pos){
        list.remove(pos);
        notifyItemRemoved(pos);
        if (pos != list.size()) {//如果移除的是最后一个，忽略
            notifyItemRangeChanged(pos, this.list.size() - pos);//更新被删除的位置
        }
    }
    /**
     * The data must already be changed in the list; this only redraws. The row at pos is redrawn,
     * and unless pos equals the size, every row from pos to the end is too. Example: with four
     * items, changeItem(1) notifies 1, then the range 1 to 3.
     */
    public void changeItem(int pos){
        notifyItemChanged(pos);
        if (pos != list.size()) {
            notifyItemRangeChanged(pos, this.list.size() - pos);
        }
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Every row uses the same layout, whatever view type is passed in.
        return new OrderListViewHolder(LayoutInflater.from(arg0.getContext()).inflate(R.layout.item_ship_for_me_order_list, arg0, false));
    }

    @Override
    public void onBindViewHolder(final OrderListViewHolder holder, final int position, List<Object> payloads) {
        if(payloads != null && payloads.size() > 0){
            ShipForMeOrderBean bean = list.get(position);
            holder.idtv.setChecked(bean.isSelected());
        }else{
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public void onBindViewHolder(final OrderListViewHolder holder, final int position) {
        final ShipForMeOrderBean bean = list.get(position);

        holder.orderIdTv.setText(context.getResources().getString(R.string.order_id_text) + ":" + bean.getOrderid());
        holder.idtv.setTag(list.get(position));
        if (type.equals("1") || type.equals("7") || type.equals("8")) {
            holder.idtv.setVisibility(View.GONE);
        }
        if (bean.getRemark().isEmpty()) {
            holder.showRemarkIv.setVisibility(View.GONE);
        } else {
            holder.showRemarkIv.setVisibility(View.VISIBLE);
        }
        holder.showRemarkIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showRemarkDialog(bean.getRemark());
            }
        });
        holder.showWeightTipIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showWeightDialog();
            }
        });
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked holds
        // the new state. That state is written into the bean so a later full bind or payload
        // refresh shows the same tick, and then it is reported to the listener along with the
        // bean.
        holder.idtv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox selectCb = (CheckBox) v;
                ShipForMeOrderBean selectBean = bean;
                selectBean.setSelected(selectCb.isChecked());
                listener.setSelectCheckBox(selectCb.isChecked(), bean);
            }
        });
        holder.statustv.setText(bean.getSelfOrderStatus().getStatusname());
        holder.tracknoTv.setText(context.getResources().getString(R.string.track_no_text) + ":" + bean.getExpressNo());
        // This runs after the click listener is attached. setChecked does not fire an
        // OnClickListener, so binding a recycled row never reports a selection to the listener.
        holder.idtv.setChecked(bean.isSelected());
        // Order matters here: setVasDisplay runs after setBottomBtn, so changeVasColor can hide
        // the button that setBottomBtn has just shown for type "1".
        setBottomBtn(holder, position);
        setVasDisplay(holder,bean.getVasinfo(),bean.getOrderid());
        // The weight line is filled for types "2", "1", "5", "7" and "8". Parsed volumetric
        // dimensions take precedence over the plain weight, and with neither, ":0" is shown.
        // Example: dimensions of length 10, width 20 and height 30 show the weightg label followed
        // by ":10*20*30".
        if (type.equals("2") || type.equals("1") || type.equals("5") || type.equals("7") || type.equals("8")) {
            holder.showWeightTipIv.setVisibility(View.VISIBLE);
            VolumatricInfoBean vobean = ShipForMeParser.parseVolumatricInfo(bean.getVolumatricInfo());
            if (vobean == null && bean.getWeight().isEmpty()) {
                holder.vweightnTv.setText(context.getResources().getString(R.string.weightg) + ":0");
            } else if (vobean == null) {
                holder.vweightnTv.setText(context.getResources().getString(R.string.weightg) + ":" + bean.getWeight());
            } else {
                String vWeight = vobean.getLength() + "*" + vobean.getWidth() + "*" + vobean
                    .getHeight();
                holder.vweightnTv.setText(context.getResources().getString(R.string.weightg) + ":" + vWeight);
            }
            // Storage days are filled only for type "2" and only when storage is present.
            // Without storage the text is cleared.
            if (type.equals("2")) {
                if (bean.getStorage() != null) {
                    holder.storageDaysTv.setText(
                        context.getResources().getString(R.string.storage_days_text) + " " + bean
                            .getStorage().getDay());
                } else {
                    holder.storageDaysTv.setText("");
                }
            }
        }
        // A non-empty picture URL is loaded by the Fresco SimpleDraweeView. Otherwise the bundled
        // default picture is drawn.
        if (!bean.getPictureUrl().isEmpty()) {
            Uri imgUri = Uri.parse(bean.getPictureUrl());
            holder.goodsiv.setImageURI(imgUri);
        } else {
            holder.goodsiv.setImageDrawable(
                context.getResources().getDrawable(R.mipmap.info_from_taobao_default_pic));
        }
        // Joins the stop-ship types with commas in list order, so ["a", "b", "c"] becomes "a,b,c",
        // and a single entry is used as it is. The joined text goes to the listener's dialog.
        holder.ivProhibit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String stopdealtype = "";
                List<String> stopshiptype = bean.getStopshiptype();
                if (stopshiptype.size() == 1) {
                    stopdealtype = stopdealtype + stopshiptype.get(0);
                } else {
                    stopdealtype = stopdealtype + stopshiptype.get(0);
                    for (int i = 1; i < stopshiptype.size(); i++) {
                        stopdealtype = stopdealtype +","+ stopshiptype.get(i);
                    }

                }
                listener.showStopShipTypeDialog(stopdealtype);
            }
        });
        // Only a stopair of "1" or "2" shows the prohibition strip, whose icon opens the stop-ship
        // dialog set up above.
        if (bean.getStopair().equals("1")||bean.getStopair().equals("2")) {
            holder.llProhibit.setVisibility(View.VISIBLE);

        } else {
            holder.llProhibit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view of one row once, when the row is created, so binds do not search
     * the layout again.
     */
    public class OrderListViewHolder extends RecyclerView.ViewHolder{
        private CheckBox idtv;
        private TextView statustv, orderIdTv;
        private SimpleDraweeView goodsiv;
        private TextView tracknoTv;

        private TextView vweightnTv;

        private Button btn1;
        private TextView storageDaysTv;
        private Button btn2;
        private Button btn3;
        private TextView vas1, vas2, vas3, vas4;
        private ImageView msg_red_iv1, msg_red_iv2, msg_red_iv3, showRemarkIv, showWeightTipIv;
        private RelativeLayout bottomLayout;
        private LinearLayout llProhibit;
        private ImageView ivProhibit;
        public OrderListViewHolder(View parentView) {
            super(parentView);
            idtv = (CheckBox) parentView.findViewById(R.id.item_ship_for_me_order_list_top_1_cb);
            orderIdTv = (TextView) parentView.findViewById(R.id.item_ship_for_me_order_list_top_1_id_tv);
            statustv = (TextView) parentView.findViewById(R.id.item_ship_for_me_order_list_top_1_tv);
            goodsiv = (SimpleDraweeView) parentView.findViewById(R.id.item_ship_for_me_order_list_iv);
            tracknoTv = (TextView) parentView.findViewById(R.id.item_ship_for_me_order_list_track_no_iv);
            showRemarkIv = (ImageView) parentView.findViewById(R.id.item_ship_for_me_order_list_remark_iv);
            vas1 = (TextView) parentView.findViewById(R.id.item_ship_for_me_list_vas1);
            vas2 = (TextView) parentView.findViewById(R.id.item_ship_for_me_list_vas2);
            vas3 = (TextView) parentView.findViewById(R.id.item_ship_for_me_list_vas3);
            vas4 = (TextView) parentView.findViewById(R.id.item_ship_for_me_list_vas4);
            vweightnTv = (TextView) parentView.findViewById(R.id.item_ship_for_me_order_list_vweight_tv);
            showWeightTipIv = (ImageView) parentView.findViewById(R.id.item_ship_for_me_order_list_weight_tip_iv);
            storageDaysTv = (TextView) parentView.findViewById(R.id.item_ship_for_me_order_list_storage_days_tv);
            btn1 = (Button) parentView.findViewById(R.id.item_ship_for_me_list_btn1);
            btn2 = (Button) parentView.findViewById(R.id.item_ship_for_me_list_btn2);
            btn3 = (Button) parentView.findViewById(R.id.item_ship_for_me_list_btn3);
            bottomLayout = (RelativeLayout) parentView.findViewById(R.id.item_sfm_order_list_bottom_layout);
            msg_red_iv1 = (ImageView) parentView.findViewById(R.id.msg_red_iv1);
            msg_red_iv2 = (ImageView) parentView.findViewById(R.id.msg_red_iv2);
            msg_red_iv3 = (ImageView) parentView.findViewById(R.id.msg_red_iv3);
            llProhibit = (LinearLayout) parentView.findViewById(R.id.prohibit_ll);
            ivProhibit = (ImageView) parentView.findViewById(R.id.item_prohibition_iv);

        }
    }

    private void changeVasColor(final VasInfoBean vasbean, TextView tv, OrderListViewHolder holder) {
        // Only "1" counts as confirmed; any other value gets the plain colour. An unconfirmed slot
        // has its click listener cleared here.
        if (vasbean.getConfirmed().equals("1")) {
            tv.setTextColor(context.getResources().getColor(R.color.color_submit_order_tab_baseline));
            // The click reports the service id and the order id carried on the service bean
            // itself, not on the row's order.
            tv.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    listener.viewVas(vasbean.getVasid(),vasbean.getOrderid());
                }
            });
            // For type "1", a confirmed service hides btn1, which setBottomBtn made visible
            // earlier in the same bind.
            if (type.equals("1")) {
                holder.btn1.setVisibility(View.GONE);
            }
        } else {
            tv.setTextColor(
                context.getResources().getColor(R.color.color_sfm_order_list_track_no));
            tv.setOnClickListener(null);
        }
    }

    /**
     * The list parameter shadows the adapter's list field. Four fixed slots are filled in order,
     * and unused slots stay INVISIBLE so the row keeps its layout size. A list longer than four
     * shows its first four entries.
     */
    private void setVasDisplay(OrderListViewHolder holder, List<VasInfoBean> list, String order_id) {
        // Each case sets the visibility of all four slots, so a recycled row never keeps a slot
        // from an earlier order. Only visible slots get text, colour and a listener.
        switch (list.size()) {
            case 0:
                holder.vas1.setVisibility(View.INVISIBLE);
                holder.vas2.setVisibility(View.INVISIBLE);
                holder.vas3.setVisibility(View.INVISIBLE);
                holder.vas4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.vas2.setVisibility(View.INVISIBLE);
                holder.vas3.setVisibility(View.INVISIBLE);
                holder.vas4.setVisibility(View.INVISIBLE);
                holder.vas1.setVisibility(View.VISIBLE);
                // Chinese names are used when the application reports a Chinese locale through
                // isZh, and English names otherwise. The same choice is repeated in every case.
                if (SGshopApplication.getInstance().isZh()) {
                    holder.vas1.setText(list.get(0).getVasname().getSname());
                } else {
                    holder.vas1.setText(list.get(0).getVasname().getSname_en());
                }
                changeVasColor(list.get(0), holder.vas1, holder);
                break;
            case 2:
                holder.vas1.setVisibility(View.VISIBLE);
                holder.vas2.setVisibility(View.VISIBLE);
                holder.vas3.setVisibility(View.INVISIBLE);
                holder.vas4.setVisibility(View.INVISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    holder.vas1.setText(list.get(0).getVasname().getSname());
                    holder.vas2.setText(list.get(1).getVasname().getSname());
                } else {
                    holder.vas1.setText(list.get(0).getVasname().getSname_en());
                    holder.vas2.setText(list.get(1).getVasname().getSname_en());
                }
                changeVasColor(list.get(0), holder.vas1, holder);
                changeVasColor(list.get(1), holder.vas2, holder);
                break;
            case 3:
                holder.vas1.setVisibility(View.VISIBLE);
                holder.vas2.setVisibility(View.VISIBLE);
                holder.vas3.setVisibility(View.VISIBLE);
                holder.vas4.setVisibility(View.INVISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    holder.vas1.setText(list.get(0).getVasname().getSname());
                    holder.vas2.setText(list.get(1).getVasname().getSname());
                    holder.vas3.setText(list.get(2).getVasname().getSname());
                } else {
                    holder.vas1.setText(list.get(0).getVasname().getSname_en());
                    holder.vas2.setText(list.get(1).getVasname().getSname_en());
                    holder.vas3.setText(list.get(2).getVasname().getSname_en());
                }
                changeVasColor(list.get(0), holder.vas1, holder);
                changeVasColor(list.get(1), holder.vas2, holder);
                changeVasColor(list.get(2), holder.vas3, holder);
                break;
            case 4:
                holder.vas1.setVisibility(View.VISIBLE);
                holder.vas2.setVisibility(View.VISIBLE);
                holder.vas3.setVisibility(View.VISIBLE);
                holder.vas4.setVisibility(View.VISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    holder.vas1.setText(list.get(0).getVasname().getSname());
                    holder.vas2.setText(list.get(1).getVasname().getSname());
                    holder.vas3.setText(list.get(2).getVasname().getSname());
                    holder.vas4.setText(list.get(3).getVasname().getSname());
                } else {
                    holder.vas1.setText(list.get(0).getVasname().getSname_en());
                    holder.vas2.setText(list.get(1).getVasname().getSname_en());
                    holder.vas3.setText(list.get(2).getVasname().getSname_en());
                    holder.vas4.setText(list.get(3).getVasname().getSname_en());
                }
                changeVasColor(list.get(0), holder.vas1, holder);
                changeVasColor(list.get(1), holder.vas2, holder);
                changeVasColor(list.get(2), holder.vas3, holder);
                changeVasColor(list.get(3), holder.vas4, holder);
                break;
            default:
                // subList gives exactly four entries, so the recursive call lands in case 4 and
                // goes no deeper.
                setVasDisplay(holder, list.subList(0, 4), order_id);
                break;
        }
    }

    /**
     * Collects the non-empty URLs from the five photo fields in order, closing any gaps. For
     * example, if only photos 1, 3 and 5 are set, the list has three elements. The list travels
     * under the "pic_list" extra. The context is cast to BaseActivity before starting, so it must
     * be one.
     */
    public void startVasPhotoActivity(SelefVasPhotoBean selefVasPhotoBean) {
        Intent intent = new Intent();
        intent.setClass(context, VasPhotoActivity.class);
        List<String> urlList = new ArrayList<>();
        if (!selefVasPhotoBean.getVasphoto1().isEmpty()) {
            urlList.add(selefVasPhotoBean.getVasphoto1());
        }
        if (!selefVasPhotoBean.getVasphoto2().isEmpty()) {
            urlList.add(selefVasPhotoBean.getVasphoto2());
        }
        if (!selefVasPhotoBean.getVasphoto3().isEmpty()) {
            urlList.add(selefVasPhotoBean.getVasphoto3());
        }
        if (!selefVasPhotoBean.getVasphoto4().isEmpty()) {
            urlList.add(selefVasPhotoBean.getVasphoto4());
        }
        if (!selefVasPhotoBean.getVasphoto5().isEmpty()) {
            urlList.add(selefVasPhotoBean.getVasphoto5());
        }
        // The cast holds because urlList was created as an ArrayList above.
        intent.putStringArrayListExtra("pic_list", (ArrayList<String>) urlList);
        ((BaseActivity) context).startActivity(intent);
    }
    /**
     * Chooses the row's action buttons from type. Each listener captures position and reads
     * list.get(position) only when clicked, so it acts on whatever entry sits at that index at
     * click time.
     */
    private void setBottomBtn(final OrderListViewHolder holder, final int position) {
        // Type "0": btn1 deletes and btn2 edits, both by position, and btn3 is hidden while
        // keeping its space.
        if (type.equals("0")) {
            holder.btn3.setVisibility(View.INVISIBLE);
            holder.btn1.setBackgroundResource(R.drawable.sfm_list_bottom_btn_unselect);
            holder.btn1.setTextColor(context.getResources().getColor(R.color.color_submit_oder_tab_text));
            holder.btn2.setBackgroundResource(R.drawable.sfm_list_bottom_btn);
            holder.btn2.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.btn1.setText(context.getResources().getString(R.string.ship_for_me_orfer_list_delete_text));
            holder.btn1.setTextColor(context.getResources().getColor(R.color.color_submit_oder_tab_text));
            holder.btn2.setText(context.getString(R.string.ship_for_me_orfer_list_edit_text));
            holder.btn2.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.btn1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.deleteOrder(position);
                }
            });
            holder.btn2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.editOrder(position);
                }
            });
        } else if (type.equals("1")) {

            // Type "1": only btn1 remains, as the value-added-service button that hands the row's
            // bean to the listener.
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.INVISIBLE);
            holder.btn3.setVisibility(View.INVISIBLE);
            holder.btn1.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.btn1.setBackgroundResource(R.drawable.sfm_list_bottom_btn);
            holder.btn1.setText(context.getResources().getString(R.string.value_added_service));
            holder.btn1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.editAddValue(list.get(position));
                }
            });
        } else if (type.equals("2")) {
            // Type "2": the whole bottom bar is hidden.
            holder.bottomLayout.setVisibility(View.GONE);
        } else if (type.equals("7")) {
            // Type "7" has two layouts. The first applies when there is no return info, or when
            // the fee parses to zero or less. It offers refund, continue and message buttons, and
            // continue is hidden once return info exists. The fee is parsed only when return info
            // is present, and then it must be numeric for parseDouble. Example: return info
            // present with fee "0" gives refund and message; with fee "12.5" it gives pay and
            // message.
            if (list.get(position).getReturnInfo().isEmpty() || Double
                .parseDouble(list.get(position).getRetrunExpressFee()) <= 0) {
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.VISIBLE);
                holder.btn1.setText(context.getResources().getString(R.string.Refund_text));
                holder.btn1.setBackgroundResource(R.drawable.sfm_list_bottom_btn);
                holder.btn1.setTextColor(context.getResources().getColor(android.R.color.white));
                holder.btn2.setText(context.getResources().getString(R.string.Continue_text));
                holder.btn3.setText(context.getResources().getString(R.string.Message_text));
                holder.btn3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShipForMeMessageActivity.class);
                        // Passes the whole order bean and the list type to the message screen.
                        intent.putExtra("order_bean", list.get(position));
                        intent.putExtra("sfmType", type);
                        context.startActivity(intent);
                    }
                });
                holder.btn1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The second argument tells the listener whether the return info is still
                        // empty.
                        listener.editPromOrderReturn(list.get(position).getOrderid(),
                            list.get(position).getReturnInfo().isEmpty());
                    }
                });
                if (!list.get(position).getReturnInfo().isEmpty()) {
                    holder.btn2.setVisibility(View.GONE);
                } else {
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listener.continuePromOrder(list.get(position).getOrderid());
                        }
                    });
                }

            } else if (Double.parseDouble(list.get(position).getRetrunExpressFee()) > 0) {
                holder.btn1.setVisibility(View.VISIBLE);
                holder.btn2.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.INVISIBLE);
                holder.btn2.setText(context.getResources().getString(R.string.Message_text));
                holder.btn1.setText(context.getResources().getString(R.string.Pay_text));
                holder.btn1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.payProblemOrder(list.get(position));
                    }
                });
                holder.btn1.setBackgroundResource(R.drawable.sfm_list_bottom_btn);
                holder.btn1.setTextColor(context.getResources().getColor(android.R.color.white));
                holder.btn2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShipForMeMessageActivity.class);
                        intent.putExtra("order_bean", list.get(position));
                        intent.putExtra("sfmType", type);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (type.equals("8")) {
            // Type "8": btn2 and btn3 are hidden, and btn1 opens the message screen the same way
            // type "7" does.
            holder.btn2.setVisibility(View.INVISIBLE);
            holder.btn3.setVisibility(View.INVISIBLE);
            holder.btn1.setText(context.getResources().getString(R.string.message_text));
            holder.btn1.setBackgroundResource(R.drawable.sfm_list_bottom_btn);
            holder.btn1.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.btn1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShipForMeMessageActivity.class);
                    intent.putExtra("order_bean", list.get(position));
                    intent.putExtra("sfmType", type);
                    context.startActivity(intent);
                }
            });
        } else if (type.equals("6")) {
        }
    }
}
