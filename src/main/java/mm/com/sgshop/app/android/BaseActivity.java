package mm.com.sgshop.app.android;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import mm.com.sgshop.app.Interface.IProgressDialog;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.data.request.HomeRequest;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;

/**
 * Base of the app's screens: the common header (header_left_ib, header_title_tv,
 * header_right_ib), login state, toasts, the wait dialog, confirm dialogs, start/finish
 * animations, runtime permissions and empty defaults of the request callbacks. On resume it offers
 * to open a goods link or share code found on the clipboard (see toggleClipUrl).
 */
public abstract class BaseActivity extends AppCompatActivity implements IRequestCallback, IProgressDialog {

	protected Context mContext;

	/**
	 * Exit animation used by finish(): 1 the default, 2 slide down (screens opened with
	 * startActivityFromBottom), 3 fade (screens opened with startActivityZoom).
	 */
	protected int transitionTag = 1;

	private ProgressDialog mProgressDialog;

	private OnBooleanListener mPermissionListener;

	private static final int REQUEST_PERMISSION = 1;

	/** Clipboard text already offered, so the same text is offered once. */
	private static String sLastClip = "";

	public abstract void initView();

	public abstract void bindListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (toggleClipUrl()) {
			checkClipUrl();
		}
	}

	/**
	 * Whether this screen looks for a copied goods link or share code on resume.
	 */
	protected boolean toggleClipUrl() {
		return true;
	}

	/**
	 * A URL on the clipboard opens GoodsDetailActivity; a share code is first resolved by the
	 * server (data.url). The user confirms in a dialog.
	 */
	private void checkClipUrl() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return;
		}
		final String text = clip.getItemAt(0).getText().toString().trim();
		final boolean isUrl = StringUtils.isUrl(text);
		if (text.equals(sLastClip) || !(isUrl || StringUtils.isTaokouling(text))) {
			return;
		}
		sLastClip = text;
		new AlertDialog.Builder(this)
				.setTitle(R.string.clip_goods_open_tip)
				.setMessage(text)
				.setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isUrl) {
							openGoods(text);
						} else {
							HomeRequest.requestGoodsViewFromClip(mContext, mClipCallback, text, 0);
						}
					}
				})
				.setNegativeButton(R.string.dialog_Cancel, null)
				.show();
	}

	private void openGoods(String url) {
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra(GoodsDetailActivity.EXTRA_URL, url);
		startActivity(intent);
	}

	/** Receives the share-code lookup; only a success opens the goods. */
	private final IRequestCallback mClipCallback = new IRequestCallback() {
		@Override
		public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
			JSONObject data = jsonObj.getJSONObject("data");
			if (data != null && !TextUtils.isEmpty(data.getString("url"))) {
				openGoods(data.getString("url"));
			}
		}

		@Override
		public void onRequestConnSuccess(JSONObject jsonObj, int identityId, Object extraParams) {}

		@Override
		public void onRequestDataError(JSONObject jsonObj, int identityId) {}

		@Override
		public void onRequestDataError(JSONObject jsonObj, int identityId, Object extraParams) {}

		@Override
		public void onRequestConnRefused(int identityId) {}

		@Override
		public void onRequestConnRefused(int identityId, Object extraParams) {}

		@Override
		public void onRequestTimeout(int identityId) {}

		@Override
		public void onRequestTimeout(int identityId, Object extraParams) {}

		@Override
		public void onRequestConnFail(int identityId) {}

		@Override
		public void onRequestConnFail(int identityId, Object extraParams) {}

		@Override
		public void onSignTimeOut() {}

		@Override
		public void onProgress(float progress, long fileSize, int identityId) {}

		@Override
		public void onDownloadSuccess(File file, int identityId) {}

		@Override
		public void onDownloadFail(int identityId) {}

		@Override
		public void onRequestHtmlContentSuccess(String result, int identityId) {}

		@Override
		public void onRequestHtmlContentSuccess(String result, int identityId, Object extraParams) {}
	};

	// ------------------------------------------ header ------------------------------------------

	/**
	 * Shows or hides the header's left (back) and right buttons and sets its title. The left
	 * button calls onHeaderLeftClick.
	 */
	public void setTitle(boolean showLeft, boolean showRight, String title) {
		View left = findViewById(R.id.header_left_ib);
		left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderLeftClick();
			}
		});
		findViewById(R.id.header_right_ib).setVisibility(showRight ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.header_title_tv)).setText(title);
	}

	public void setTitle(boolean showLeft, boolean showRight, int titleRes) {
		setTitle(showLeft, showRight, getString(titleRes));
	}

	/** Image of the header's left button. */
	public void setHeaderLeft(int resId) {
		((ImageView) findViewById(R.id.header_left_ib)).setImageResource(resId);
	}

	/** Image of the header's right button. */
	public void setHeaderRight(int resId) {
		((ImageView) findViewById(R.id.header_right_ib)).setImageResource(resId);
	}

	public void onHeaderLeftClick() {
		onBackPressed();
	}

	public void onBack() {
		onBackPressed();
	}

	// ----------------------------------------- helpers ------------------------------------------

	public String getStringRes(int resId) {
		return getResources().getString(resId);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** The stored uid, "" when logged out. */
	public String getUid() {
		return PreferencesUtils.getString(this, "uid", "");
	}

	public boolean checkIsLogin() {
		return !TextUtils.isEmpty(getUid());
	}

	/** Ends the login (clears the uid) and opens LoginActivity. */
	public void setSignTimeOut() {
		PreferencesUtils.putString(this, "uid", "");
		startActivityFromBottom(new Intent(this, LoginActivity.class));
	}

	/** Opens BaseHtmlActivity, which posts the uid to url. */
	public void startHtmlTextActivity(String url, String htmlText, String title) {
		Intent intent = new Intent(this, BaseHtmlActivity.class);
		intent.putExtra(BaseHtmlActivity.EXTRA_BASE_URL, url);
		intent.putExtra(BaseHtmlActivity.EXTRA_HTML_TEXT, htmlText);
		intent.putExtra(BaseHtmlActivity.EXTRA_TITLE, title);
		startActivity(intent);
	}

	// ---------------------------------------- animations ----------------------------------------

	/** Slides the new screen in from the bottom. */
	public void startActivityFromBottom(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
	}

	public void startActivityFromButton(Intent intent) {
		startActivityFromBottom(intent);
	}

	/** Goes back to a screen below (e.g. CLEAR_TOP): this one slides out to the bottom. */
	public void startActivityFromTop(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
	}

	/** Fades the new screen in. */
	public void startActivityZoom(Intent intent) {
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
	}

	public void startActivityNoAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	public void startActivityClearTop(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		if (transitionTag == 2) {
			overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
		} else if (transitionTag == 3) {
			overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
		}
	}

	// ------------------------------------------ dialogs -----------------------------------------

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onShowProgressDialog() {
		showProgressDialog();
	}

	@Override
	public void onDismissProgressDialog() {
		dismissProgressDialog();
	}

	/**
	 * Message dialog whose buttons call onDialogPositiveClick() and onDiaLogNegativeClick(). An
	 * empty button text leaves that button out.
	 */
	public void showDialog(String message, String title, String positive, String negative, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(cancelable);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogPositiveClick();
				}
			});
		}
		if (!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDiaLogNegativeClick();
				}
			});
		}
		builder.show();
	}

	public void onDialogPositiveClick() {
	}

	public void onDiaLogNegativeClick() {
	}

	/**
	 * Confirm dialog from string resources; its buttons call onDialogPositiveClick(dialogId, dialog)
	 * and onDiaLogNegativeClick(dialogId, dialog).
	 */
	public void showSGDialog(int message, int title, int positive, int negative, boolean cancelable, final int dialogId) {
		final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setTitle(title)
				.setCancelable(cancelable).create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positive), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				onDialogPositiveClick(dialogId, dialog);
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(negative), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				onDiaLogNegativeClick(dialogId, dialog);
			}
		});
		dialog.show();
	}

	public void onDialogPositiveClick(int dialogId, AlertDialog dialog) {
	}

	public void onDiaLogNegativeClick(int dialogId, AlertDialog dialog) {
	}

	// ---------------------------------------- permissions ---------------------------------------

	/** Asks for permission if needed; listener gets whether it is granted. */
	public void onPermissionRequests(String permission, OnBooleanListener listener) {
		if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			listener.onClick(true);
		} else {
			mPermissionListener = listener;
			ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION && mPermissionListener != null) {
			mPermissionListener.onClick(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
			mPermissionListener = null;
		}
	}

	// ------------------------------- request callbacks (defaults) -------------------------------

	@Override
	public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
	}

	@Override
	public void onRequestConnSuccess(JSONObject jsonObj, int identityId, Object extraParams) {
	}

	/** The raw body of a successful reply, for screens that parse it themselves. */
	public void onRequestConnSuccess(String result, int identityId) {
	}

	@Override
	public void onRequestDataError(JSONObject jsonObj, int identityId) {
	}

	@Override
	public void onRequestDataError(JSONObject jsonObj, int identityId, Object extraParams) {
	}

	@Override
	public void onRequestConnRefused(int identityId) {
	}

	@Override
	public void onRequestConnRefused(int identityId, Object extraParams) {
	}

	@Override
	public void onRequestTimeout(int identityId) {
	}

	@Override
	public void onRequestTimeout(int identityId, Object extraParams) {
	}

	@Override
	public void onRequestConnFail(int identityId) {
	}

	@Override
	public void onRequestConnFail(int identityId, Object extraParams) {
	}

	@Override
	public void onSignTimeOut() {
		setSignTimeOut();
	}

	@Override
	public void onProgress(float progress, long fileSize, int identityId) {
	}

	@Override
	public void onDownloadSuccess(File file, int identityId) {
	}

	@Override
	public void onDownloadFail(int identityId) {
	}

	@Override
	public void onRequestHtmlContentSuccess(String result, int identityId) {
	}

	@Override
	public void onRequestHtmlContentSuccess(String result, int identityId, Object extraParams) {
	}
}
