/*
 * Collects a Taobao purchase for a ship-for-me order: the order number, item link, courier,
 * tracking number, remark and four add-on service checkboxes. When the link field loses focus, the
 * fragment requests item details. The parsed result is kept in `bean`, and its picture is shown.
 * Pressing submit validates the form, then sends the order. Both requests report back through the
 * onRequest* callbacks, which switch on the identifier passed with each call. A success dialog
 * either resets the form or returns to the index screen. initView must run before bindListener,
 * because the listeners are attached to the views it looks up.
 */
package mm.com.sgshop.app.android.shipforme.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.wx.wheelview.widget.WheelViewDialog;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeSubmitKonwMoreWebActivity;
import mm.com.sgshop.app.android.shipforme.activity.SubmitOrderActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.ShipForMeUrltoInfoBean;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

/**
 * 代发下单/从淘宝购买
 * 
 */
public class SubmitFromToabaoFragment extends BaseFragment {
	/**
	 * Identifiers handed to each ShipForMeRequest call and returned to the callbacks, so 100 marks
	 * the item-link lookup and 101 marks the order submission.
	 */
	private static final int IDEN_URLTOINFO = 100;
	private static final int IDEN_SUBMIT = 101;
	private CheckBox photocb;
	private CheckBox inspectioncb;
	private CheckBox vacuumcb;
	private CheckBox woodencb;
	private CheckBox sfmTbCb;
	private EditText orderNoEt;
	private EditText goodsUrlEt;
	private EditText remarkEt;
	private ImageView tips_Iv;
	private ImageView goodsPic;
	private EditText tracknoEt;
	private RelativeLayout postRl;
	private TextView helpTopsTv;
	private TextView postTv;
	/**
	 * Details parsed from the last successful link lookup. SubmitOrder refuses to send while this
	 * is null, and the success dialog's OK button sets it back to null, so each new order needs a
	 * fresh lookup.
	 */
	private ShipForMeUrltoInfoBean bean;
	private Button submitBtn;
	/**
	 * Only read as the "count" extra for the help page, and nothing in this class assigns it
	 * again.
	 */
	private String count = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_submit_from_toabao, container, false);
		initView(v);
		bindListener();
		return v;
	}

	@Override
	public void bindListener() {
		this.woodencb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					T.showShort(getActivity(), R.string.wood_vas_tip_text);
				}
			}
		});
		this.inspectioncb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					T.showShort(getActivity(), R.string.inspec_vas_tip_text);
				}
			}
		});
		this.photocb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					T.showShort(getActivity(), R.string.photo_vas_tip_text);
				}
			}
		});
		this.vacuumcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					T.showShort(getActivity(), R.string.vacc_vas_tip_text);
				}
			}
		});
		// The lookup fires when focus leaves the field, not on every keystroke. The trimmed text
		// is sent as typed, and the reply arrives in onRequestConnSuccess under IDEN_URLTOINFO.
		this.goodsUrlEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					ShipForMeRequest.requestImgFromUrl(getActivity(),
							SubmitFromToabaoFragment.this, goodsUrlEt.getText().toString()
									.trim(), IDEN_URLTOINFO);
				}
			}
		});
		this.helpTopsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ShipForMeSubmitKonwMoreWebActivity.class);
				intent.putExtra("count", count);
				startActivity(intent);
			}
		});
		this.postRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPostSelectDialog();
			}
		});
		this.submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SubmitOrder();
			}
		});
		// While a finger is down or moving, the parent is asked not to intercept touches, so the
		// remark box keeps the drag for its own scrolling. On ACTION_UP the parent may intercept
		// again. The event is then passed to the view itself, and returning true marks it consumed
		// here.
		remarkEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				default:
					break;
				}
				v.onTouchEvent(event);
				return true;
			}
		});
		this.tips_Iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.tip)
						.setMessage(getString(R.string.sfm_submit_no_order_tips_text))
						.setPositiveButton(R.string.dialog_OK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create();
				dialog.show();
				// The colour is set only after show(), because AlertDialog builds its buttons when
				// the dialog is first shown.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
			}
		});

	}

	@Override
	public void initView(View v) {
		this.orderNoEt = (EditText) v.findViewById(R.id.ship_for_me_order_no_tv);
		this.goodsUrlEt = (EditText) v.findViewById(R.id.ship_for_me_item_url_tv);
		this.remarkEt = (EditText) v.findViewById(R.id.ship_for_me_tb_remark_et);
		this.goodsPic = (ImageView) v.findViewById(R.id.info_from_tb_pic);
		this.tracknoEt = (EditText) v.findViewById(R.id.ship_for_me_track_no_tv);
		this.postRl = (RelativeLayout) v.findViewById(R.id.ship_for_me_post_rl);
		this.postTv = (TextView) v.findViewById(R.id.ship_for_me_post_tv);
		this.photocb = (CheckBox) v.findViewById(R.id.tb_add_value_photo_cb);
		this.inspectioncb = (CheckBox) v.findViewById(R.id.tb_add_value_inspection_cb);
		this.vacuumcb = (CheckBox) v.findViewById(R.id.tb_add_value_vacuum_cb);
		this.woodencb = (CheckBox) v.findViewById(R.id.tb_add_value_wooden_cb);
		this.submitBtn = (Button) v.findViewById(R.id.ship_for_me_submit_tb_btn);
		this.helpTopsTv = (TextView) v.findViewById(R.id.sfm_submit_help_tips);
		this.sfmTbCb = (CheckBox) v.findViewById(R.id.sfm_from_tb_cb);
		this.tips_Iv = (ImageView) v.findViewById(R.id.ship_for_me_submit_order_tip_iv);
	}

	/**
	 * The OK button resets every input, restores the default picture, clears `bean` and unticks
	 * all five checkboxes, so the next order starts empty. The Cancel button opens SGIndexActivity
	 * with CLEAR_TOP plus SINGLE_TOP, which reuses a running index instance and finishes the
	 * activities stacked above it.
	 */
	private void OnSubmitSuccess() {
		MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.sfm_submit_success_tip_text)
				.setPositiveButton(R.string.dialog_OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								orderNoEt.setText("");
								goodsUrlEt.setText("");
								tracknoEt.setText("");
								remarkEt.setText("");
								remarkEt.setText("");
								goodsPic.setImageResource(R.mipmap.info_from_taobao_default_pic);
								bean = null;
								//清除选项
								photocb.setChecked(false);
								vacuumcb.setChecked(false);
								inspectioncb.setChecked(false);
								woodencb.setChecked(false);
								sfmTbCb.setChecked(false);
							}
						})
				.setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//如果点击了取消，则退回到首页
						Intent mainIntent = new Intent(getActivity(), SGIndexActivity.class);
						mainIntent.setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mainIntent.putExtra("is_logout", true);
						startActivityNoAnim(mainIntent);
					}
				})
				.create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);	
	}

	@Override
	public void onRequestConnFail(int identify) {
		super.onRequestConnFail(identify);
		// Failures are not split by identifier, so the progress dialog is dismissed whichever
		// request failed.
		this.onDismissProgressDialog();
	}
	@Override
	public void onRequestDataError(JSONObject data, int identify) {
		super.onRequestDataError(data, identify);
		onDismissProgressDialog();
		// Only a submission error shows the server's "message" field. A failed lookup leaves
		// `bean` as it was.
		switch (identify) {
		case IDEN_SUBMIT:
			T.showShort(getActivity(), data.getString("message"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestConnSuccess(JSONObject data, int identify) {
		super.onRequestConnSuccess(data, identify);
		switch (identify) {
		case IDEN_URLTOINFO:
			// Each successful lookup replaces `bean`. Picasso shows the default picture while
			// loading and also when the image cannot be fetched.
			bean = ShipForMeParser.parseTBinfoBean(getActivity(), data);
			Picasso.with(getActivity()).load(bean.getTbimgurl()).placeholder(R.mipmap.info_from_taobao_default_pic)
					.error(R.mipmap.info_from_taobao_default_pic).into(goodsPic);
			break;
		case IDEN_SUBMIT:
			// This dismisses the progress dialog that SubmitOrder opened before sending.
			onDismissProgressDialog();
			T.showShort(getActivity(), getString(R.string.submit_success));
			OnSubmitSuccess();
			break;
		default:
			break;
		}
	}

	/**
	 * Items come from the host activity's list, and the dialog is skipped when that list is null
	 * or empty. The chosen entry's text goes into postTv, which SubmitOrder later reads as the
	 * courier name.
	 */
	private void showPostSelectDialog() {
		List<String> postList = getPostList();
		if (postList != null && postList.size() > 0) {
			WheelViewDialog<String> dialog = new WheelViewDialog<String>(getActivity());
			dialog.setTitle(getResources().getString(R.string.Express_Company));
			dialog.setItems(getPostList());
			dialog.setButtonText(getString(R.string.dialog_OK));
			dialog.setDialogStyle(Color.parseColor("#2ecaa4"));
			dialog.setCount(5);
			dialog.setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {

				@Override
				public void onItemClick(int position, Object o) {
					postTv.setText(o.toString());
				}
			});
			dialog.show();
		}
	}

	private List<String> getPostList() {
		// The cast ties this fragment to SubmitOrderActivity, and any other host would throw
		// ClassCastException here.
		List<String> postlist = ((SubmitOrderActivity) getActivity()).postList;
		return postlist;
	}
	
	/**
	 * The checks run in a fixed order: an empty order number, then a number that fails
	 * StringUtils.isTaobaono, then the link and bean test. The agreement checkbox is checked only
	 * after all of these pass. For example, a valid order number with a link typed but the field
	 * never left gives a null `bean`, and that shows the no-link message.
	 */
	private void SubmitOrder() {
		String tbPic = "";
		String merChant = "";
		if (bean != null) {
			tbPic = bean.getTbimgurl();
			merChant = bean.getMerchant();
		}
		String goodsUrl = goodsUrlEt.getText().toString().trim();
		String orderNo = orderNoEt.getText().toString().trim();
		String postCom = postTv.getText().toString().trim();
		String trackNo = tracknoEt.getText().toString().trim();
		String vas = getVasStr();
		// Unlike the other fields, the remark is sent untrimmed.
		String remark = remarkEt.getText().toString();
		if (orderNo.isEmpty()) {// 订单号为空，提示信息
			T.showShort(getActivity(),R.string.sfm_submit_no_order_no_tip_text);
		} else if (!StringUtils.isTaobaono(orderNo)) {// 订单号不为空，判断订单号规则
			T.showShort(getActivity(),R.string.sfm_submit_no_order_no_size_text);
		} else if (!goodsUrl.isEmpty() && bean != null && StringUtils.isUrl(goodsUrl)) {// 淘宝信息bean不为空则发送请求
			if (!sfmTbCb.isChecked()) {
				T.showShort(getActivity(), R.string.pls_follow_protocol_tip_text);
				return;
			}
			// The progress dialog opened here is closed by whichever callback answers, whether
			// success, data error or connection failure.
			onShowProgressDialog();
			ShipForMeRequest.submitShipForMeOrder(getActivity(),
					"1", goodsUrl, tbPic, orderNo, merChant, postCom, trackNo,
					vas, "", remark, SubmitFromToabaoFragment.this, IDEN_SUBMIT);
		} else {
			T.showShort(getActivity(),R.string.sfm_submit_no_url_tip_text);
		}
	}
	
	private String getVasStr() {
		// This encodes the add-ons as four comma-separated flags in a fixed order: photo,
		// inspection, vacuum, wooden. For example, ticking only photo and wooden gives "1,0,0,1".
		String vasstr = (photocb.isChecked() ? "1," : "0,")
				+ (inspectioncb.isChecked() ? "1," : "0,")
				+ (vacuumcb.isChecked() ? "1," : "0,")
				+ (woodencb.isChecked() ? "1" : "0");
		return vasstr;
	}
	/**
	 * These overrides only delegate to BaseFragment, and the callbacks above call them by name.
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
