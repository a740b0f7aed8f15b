/*
 * Fragment with a form for a ship-for-me order on an item bought elsewhere: item URL, express
 * company, tracking number, four value-added-service checkboxes, a self declaration and a remark.
 * The express company is picked from a wheel dialog filled from the host activity's list, so the
 * host must be a SubmitOrderActivity. Submitting checks the required fields in a fixed order,
 * shows a progress dialog and sends one request tagged IDEN_SUBMIT. The request callbacks route on
 * that tag, close the progress dialog, and either toast the server's message or open a success
 * dialog that clears the form or goes back to the index screen.
 */
package mm.com.sgshop.app.android.shipforme.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeSubmitKonwMoreWebActivity;
import mm.com.sgshop.app.android.shipforme.activity.SubmitOrderActivity;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

public class SubmitFromOtherFragment extends BaseFragment {
    private EditText selfDecEt;
    private EditText itemUrlEt;
    private TextView ExpressCompanyTv;
    private EditText trackNoEt;
    private RelativeLayout postRl;
    private EditText remarkEt;
    private Button submitBtn;
    private CheckBox photocb;
    private CheckBox inspectioncb;
    private CheckBox vacuumcb;
    private CheckBox woodencb;
    private SwipeRefreshLayout srl;
    /**
     * Request tag passed with the submit call; each callback switch acts only on this id, so other
     * ids fall through with no effect.
     */
    private static final int IDEN_SUBMIT = 100;
    private CheckBox protocolCb;
    /**
     * Tapping this text opens the know-more web page, passing the count field as an extra.
     */
    private TextView sfm_submit_from_other;
    // Passed as the "count" extra to the know-more page
    private String count = "3";

    /**
     * initView must run before bindListener, because the listeners are attached to the view fields
     * that initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submit_from_other,
                container, false);
        initView(view);
        bindListener();
        return view;
    }


    /**
     * On a connection failure only the progress dialog is closed here; any message is left to the
     * base class.
     */
    @Override
    public void onRequestConnFail(int startId, Object object) {
        super.onRequestConnFail(startId, object);
        onDismissProgressDialog();
    }

    /**
     * A data error for the submit request shows the "message" string from the server's JSON as a
     * short toast.
     */
    @Override
    public void onRequestDataError(JSONObject result, int startId) {
        super.onRequestDataError(result, startId);
        onDismissProgressDialog();
        switch (startId) {
            case IDEN_SUBMIT:
                T.showShort(getActivity(), result.getString("message"));
                break;
        }

    }

    /**
     * Success closes the progress dialog first, so the success dialog is not shown underneath it.
     */
    @Override
    public void onRequestConnSuccess(JSONObject result, int startId) {
        super.onRequestConnSuccess(result, startId);
        onDismissProgressDialog();
        switch (startId) {
            case IDEN_SUBMIT:
                OnSubmitSuccess();

                break;
        }
    }


    @Override
    public void initView(View view) {
        srl = (SwipeRefreshLayout) view.findViewById(R.id.sfm_submit_other_srl);
        // The refresh layout is switched off, so pulling down on the form never starts a refresh.
        srl.setEnabled(false);
        selfDecEt = (EditText) view.findViewById(R.id.ship_for_me_self_dec_other_tv);
        itemUrlEt = (EditText) view.findViewById(R.id.ship_for_me_url_other_tv);
        ExpressCompanyTv = (TextView) view.findViewById(R.id.ship_for_me_post_other_tv);
        trackNoEt = (EditText) view.findViewById(R.id.ship_for_me_track_no_other_tv);
        postRl = (RelativeLayout) view.findViewById(R.id.ship_for_me_post_other_rl);
        remarkEt = (EditText) view.findViewById(R.id.ship_for_me_tb_remark_other_et);
        submitBtn = (Button) view.findViewById(R.id.ship_for_me_submit_other_btn);
        photocb = (CheckBox) view.findViewById(R.id.tb_add_value_photo_other_cb);
        inspectioncb = (CheckBox) view.findViewById(R.id.tb_add_value_inspection_other_cb);
        vacuumcb = (CheckBox) view.findViewById(R.id.tb_add_value_vacuum_other_cb);
        woodencb = (CheckBox) view.findViewById(R.id.tb_add_value_wooden_other_cb);
        protocolCb = (CheckBox) view.findViewById(R.id.sfm_from_other_cb);
        sfm_submit_from_other = (TextView) view.findViewById(R.id.sfm_submit_from_other);
    }

    @Override
    public void bindListener() {
        // These four listeners only show a tip when a box becomes checked; unchecking is silent.
        // The checked state itself is read later by getVasStr at submit time.
        woodencb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    T.showShort(getActivity(), R.string.wood_vas_tip_text);
                }
            }
        });
        inspectioncb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    T.showShort(getActivity(),
                            R.string.inspec_vas_tip_text);
                }
            }
        });
        photocb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    T.showShort(getActivity(), R.string.photo_vas_tip_text);
                }
            }
        });
        vacuumcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    T.showShort(getActivity(), R.string.vacc_vas_tip_text);
                }
            }
        });
        // Keeps the parent from taking over the gesture while the remark field is touched, so a
        // long remark can scroll inside a scrolling parent. Interception is allowed again on
        // ACTION_UP. The event is still passed to the field so the cursor and focus work, and
        // returning true consumes it.
        remarkEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        postRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostSelectDialog();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrder();
            }
        });

        sfm_submit_from_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShipForMeSubmitKonwMoreWebActivity.class);
                intent.putExtra("count", count);
                startActivity(intent);
            }
        });
    }

    /**
     * Only the URL, company and tracking number are trimmed; the self declaration and remark are
     * sent exactly as typed. The checks run in order and the first failure toasts its tip and
     * returns without sending, so the protocol checkbox is checked last.
     */
    private void SubmitOrder() {

        String itemUrl = itemUrlEt.getText().toString().trim();
        String expressCompany = ExpressCompanyTv.getText().toString().trim();
        String trackNo = trackNoEt.getText().toString().trim();

        String vasStr = getVasStr();
        String selfDec = selfDecEt.getText().toString();
        String remarkStr = remarkEt.getText().toString();

        // An empty URL or one that StringUtils.isUrl rejects gets the same tip.
        if (itemUrl.isEmpty() || !StringUtils.isUrl(itemUrl)) {
            T.showShort(getActivity(), R.string.sfm_submit_no_url_tip_text);
            return;
        }
        if (expressCompany.isEmpty()) {
            T.showShort(getActivity(), R.string.sfm_submit_no_express_company_tip_text);
            return;
        }
        if (trackNo.isEmpty()) {
            T.showShort(getActivity(), R.string.sfm_submit_no_order_no_tip_text);
            return;
        }
        if (!protocolCb.isChecked()) {
            T.showShort(getActivity(), R.string.pls_follow_protocol_tip_text);
            return;
        }
        // The progress dialog opens just before the request and is closed by whichever request
        // callback comes back.
        onShowProgressDialog();
        // Results come back to this fragment through the callbacks above, tagged with IDEN_SUBMIT.
        ShipForMeRequest.submitShipForMeOtherOrder(getActivity(), "0", itemUrl,
                expressCompany, trackNo, vasStr, selfDec, remarkStr, this, IDEN_SUBMIT);


    }

    /**
     * If the host's list is null or empty, nothing happens: no dialog and no message.
     */
    private void showPostSelectDialog() {
        List<String> itemList = getPostList();
        if (itemList != null && itemList.size() > 0) {
            new WheelViewDialog<>(getActivity()).setTitle(getResources().getString(R.string.ex_company_text))
                    .setItems(getPostList())
                    .setButtonText(getResources().getString(R.string.confirm_text))
                    .setDialogStyle(Color.parseColor("#2ecaa4")).setCount(5)
                    .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object o) {
                            // The chosen item's text goes straight into the company view, which is
                            // the value SubmitOrder validates and sends.
                            ExpressCompanyTv.setText(o.toString());
                        }
                    }).show();
        }
    }


    /**
     * Casts the host activity, so a host of any other type throws here when the company dialog
     * opens. It returns the activity's own list field.
     */
    private List<String> getPostList() {
        SubmitOrderActivity activity = (SubmitOrderActivity) getActivity();
        return activity.postList;
    }

    // Comma-separated flags: photo, inspection, vacuum, wooden
    private String getVasStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(photocb.isChecked() ? "1," : "0,");
        sb.append(inspectioncb.isChecked() ? "1," : "0,");
        sb.append(vacuumcb.isChecked() ? "1," : "0,");
        sb.append(woodencb.isChecked() ? "1" : "0");
        return sb.toString();
    }

    /**
     * OK clears every text field and unchecks the boxes; Cancel leaves the form and opens the
     * index screen.
     */
    private void OnSubmitSuccess() {
        AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.sfm_submit_success_tip_text)
                .setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        selfDecEt.setText("");
                        itemUrlEt.setText("");
                        ExpressCompanyTv.setText("");
                        trackNoEt.setText("");
                        remarkEt.setText("");

                        // Photo and vacuum are unchecked only when clickable; inspection, wooden
                        // and the protocol box are always unchecked. Unchecking does not show the
                        // tip toasts, since those listeners only react to a box becoming checked.
                        if (photocb.isClickable()) {
                            photocb.setChecked(false);
                        }
                        if (vacuumcb.isClickable()) {
                            vacuumcb.setChecked(false);
                        }

                        inspectioncb.setChecked(false);
                        woodencb.setChecked(false);
                        protocolCb.setChecked(false);

                    }
                }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // CLEAR_TOP with SINGLE_TOP brings an existing index activity to the front
                        // and removes the activities above it, and passes is_logout set to true.
                        Intent intent = new Intent(getActivity(), SGIndexActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("is_logout", true);
                        startActivityNoAnim(intent);
                    }
                }).create();

        ad.show();
        // Dialog buttons can only be fetched after show(), so their text colour is set here and
        // not on the builder.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Handles an HTML-content result for the submit id with a plain success toast rather than the
     * success dialog.
     */
    @Override
    public void onRequestHtmlContentSuccess(String result, int startId) {
        switch (startId) {
            case IDEN_SUBMIT:
                T.showShort(getActivity(), getString(R.string.submit_success));
                break;
        }
    }

    /**
     * Each listener returns true and so consumes every touch, which stops the user from toggling
     * the four service boxes. Calls to setChecked in code are not affected, so the reset in
     * OnSubmitSuccess can still uncheck them.
     */
    public void onTouche() {
        photocb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        vacuumcb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        inspectioncb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        woodencb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Both progress overrides only delegate to the base class.
     */
    @Override
    public void onShowProgressDialog() {
        super.onShowProgressDialog();
    }

    @Override
    public void onDismissProgressDialog() {
        super.onDismissProgressDialog();
    }
}
