/*
 * Shows one order passed in the intent for editing and sends the edits back. onCreate takes the
 * order bean, reads its type flag and fills the views from the bean. Only when the flag is not "0"
 * does it request the courier list that the selection dialog uses. The flag also decides which
 * input section stays visible and which tracking field is sent. The confirm button turns the form
 * state into strings for updateOrder. The IDEN_EDIT_ORDER reply closes the screen, and the
 * IDEN_POST_COMPANY reply replaces postList.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.utils.VasUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class OrderDetailActivity extends BaseActivity {

    private EditText trackNoEt, otherTracknoEt, remarkEt;
    private TextView exCompanyTv, itemUrlTv, orderNumberTv;
    private ImageView goodsIv;
    private RelativeLayout excompanyRl;
    private Button confirmBtn;
    private LinearLayout fromOtherll, fromTbll;
    private CheckBox photoCb, inpecCb, VacCb, woodCb;
    private SwipeRefreshLayout srl;

    /**
     * Order passed under EXTRA_IS_TB. The screen needs it at start, since onCreate reads its flag
     * straight away.
     */
    private ShipForMeOrderBean bean;
    public static String EXTRA_IS_TB = "isTaobao";
    /**
     * Compared with "0" throughout: "0" keeps the first section and reads trackNoEt, while any
     * other value keeps the other section and reads otherTracknoEt.
     */
    private String isTaobao = "";
    private static final int IDEN_POST_COMPANY = 100;
    private static final int IDEN_EDIT_ORDER = 101;
    /**
     * Starts empty, so the courier dialog shows nothing until the list reply arrives. A "0" order
     * never requests the list.
     */
    public List<String> postList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        bean = (ShipForMeOrderBean) getIntent().getSerializableExtra(EXTRA_IS_TB);
        isTaobao = bean.getIsTaoBao();
        initView();
        bindListener();
        if (!isTaobao.equals("0"))
            ShipForMeRequest.requesPostList(mContext, this, IDEN_POST_COMPANY);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, "ID " + bean.getOrderid());
        srl = (SwipeRefreshLayout) findViewById(R.id.sfm_order_upadte_srl);
        srl.setColorSchemeResources(R.color.color_submit_order_tab_baseline);
        // Serves only as a busy indicator: off until confirm is pressed, then turned off again by
        // the edit reply.
        srl.setEnabled(false);
        srl.setRefreshing(false);
        fromOtherll = (LinearLayout) findViewById(R.id.sfm_edit_order_from_other_ll);
        fromTbll = (LinearLayout) findViewById(R.id.sfm_edit_order_from_tb_ll);
        // Hiding one of the two sections leaves only the inputs that match the flag.
        if (isTaobao.equals("0")) {
            fromOtherll.setVisibility(View.GONE);
        } else {
            fromTbll.setVisibility(View.GONE);
        }
        goodsIv = (ImageView) findViewById(R.id.sfm_edit_tb_goods_iv);
        // The default picture stays when the bean has no picture URL. When there is one, Picasso
        // also uses the default as placeholder and error image.
        goodsIv.setImageDrawable(getResources().getDrawable(R.mipmap.sfm_order_list_default_pic));
        itemUrlTv = (TextView) findViewById(R.id.sfm_edit_tb_url_tv);
        orderNumberTv = (TextView) findViewById(R.id.sfm_edit_tb_order_number_tv);
        trackNoEt = (EditText) findViewById(R.id.sfm_edit_tb_track_number_et);
        exCompanyTv = (TextView) findViewById(R.id.ship_for_me_edit_post_company_tv);
        excompanyRl = (RelativeLayout) findViewById(R.id.ship_for_me_edit_post_other_rl);
        otherTracknoEt = (EditText) findViewById(R.id.ship_for_me_edit_track_no_other_et);
        remarkEt = (EditText) findViewById(R.id.sfm_edit_remark_et);
        photoCb = (CheckBox) findViewById(R.id.sfm_edit_photo_cb);
        inpecCb = (CheckBox) findViewById(R.id.sfm_edit_inspection_cb);
        VacCb = (CheckBox) findViewById(R.id.sfm_edit_vacuum_cb);
        woodCb = (CheckBox) findViewById(R.id.sfm_edit_wooden_cb);
        confirmBtn = (Button) findViewById(R.id.sfm_edit_order_comfirm_btn);

        if (!bean.getPictureUrl().isEmpty()) {
            Picasso.with(mContext).load(bean.getPictureUrl()).error(R.mipmap.sfm_order_list_default_pic)
                    .placeholder(R.mipmap.sfm_order_list_default_pic).into(goodsIv);
        }
        itemUrlTv.setText(bean.getGoodUrl());
        orderNumberTv.setText(bean.getTboid());
        // Both tracking fields get the same stored number, so whichever section is visible starts
        // filled.
        trackNoEt.setText(bean.getExpressNo());
        exCompanyTv.setText(bean.getExpressCompany());
        otherTracknoEt.setText(bean.getExpressNo());
        remarkEt.setText(bean.getRemark());
        // The check boxes stay unchecked when there is no vas info.
        if (bean.getVasinfo() != null && bean.getVasinfo().size() > 0) {
            VasUtils.setCheckBoxStatus(bean.getVasinfo(), photoCb, inpecCb, VacCb, woodCb);
        }

    }

    @Override
    public void bindListener() {
        remarkEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking the touch so the remark box can scroll its own
                // text. Returning false still lets the EditText handle the event.
                remarkEt.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srl.setEnabled(true);
                // Chooses which tracking field to read from the flag, the same way initView chose
                // which section to show.
                String trace = isTaobao.equals("0") ? (trackNoEt.getText().toString().isEmpty() ?
                        "" : trackNoEt.getText().toString()) : (otherTracknoEt.getText().toString().isEmpty() ?
                        "" : otherTracknoEt.getText().toString());
                // The courier name is sent as displayed, whether it came from the bean or from the
                // dialog.
                String exCompnayStr = exCompanyTv.getText().toString();
                String remarkStr = remarkEt.getText().toString().isEmpty() ? "" : remarkEt.getText().toString();
                // A checked box gives "1," and an unchecked one gives "0"; these strings go to
                // updateOrder unchanged.
                String isPhoto = photoCb.isChecked() ? "1," : "0";
                String isInspection = inpecCb.isChecked() ? "1," : "0";
                String isVac = VacCb.isChecked() ? "1," : "0";
                String isWood = woodCb.isChecked() ? "1," : "0";
                onShowProgressDialog();
                // The progress dialog stays up until a reply arrives; the edit reply then closes
                // the screen through onBackPressed.
                ShipForMeRequest.updateOrder(mContext, OrderDetailActivity.this, bean.getOrderid(),
                        isTaobao, trace, exCompnayStr, isPhoto, isInspection, isVac, isWood,
                        remarkStr, IDEN_EDIT_ORDER);

            }
        });
        excompanyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostSelectDialog();
            }
        });
    }

    /**
     * 物流
     */
    private void showPostSelectDialog() {
        // Does nothing while the list is null or empty, e.g. before its reply arrives or for a "0"
        // order.
        if (postList != null && postList.size() > 0) {
            int typeColor = Color.parseColor("#2ecaa4");
            // Shows five rows at a time in the given accent colour. Picking an item only changes
            // the courier text, which confirm reads later.
            new WheelViewDialog<>(mContext)
                    .setTitle(getStringRes(R.string.Express_Company))
                    .setItems(postList)
                    .setButtonText(getStringRes(R.string.confirm_text))
                    .setDialogStyle(typeColor)
                    .setCount(5)
                    .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object o) {
                            String company = o.toString();
                            exCompanyTv.setText(company);
                        }
                    }).show();
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject data, int iden) {
        super.onRequestConnSuccess(data, iden);
        switch (iden) {
            case IDEN_POST_COMPANY:
                // Replaces the whole list with the parsed reply.
                postList = ShipForMeParser.parsePostList(mContext, data);
                break;
            case IDEN_EDIT_ORDER:
                // Resets the indicator before leaving the screen.
                srl.setEnabled(false);
                srl.setRefreshing(false);
                onBackPressed();
                break;
        }
    }


    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

}
