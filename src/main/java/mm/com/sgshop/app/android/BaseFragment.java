/*
 * Gives fragments the shared screen behaviour: reading and clearing the login uid, a wait dialog
 * made on first use, a two-button message dialog whose clicks go to overridable hooks, activity
 * starts with set animations and a one-permission request with a callback. Every request callback
 * is an empty default except onSignTimeOut, so subclasses override only the replies they handle.
 * Most helpers reach the host through getActivity(), so they need the fragment to be attached.
 */
package mm.com.sgshop.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import mm.com.sgshop.app.Interface.IProgressDialog;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.utils.OnBooleanListener;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * Base of the app's fragments: login state, the wait dialog, a confirm dialog, start animations,
 * runtime permissions and empty defaults of the request callbacks (see BaseActivity).
 */
public abstract class BaseFragment extends Fragment implements IRequestCallback, IProgressDialog {

	/**
	 * Made on the first show and reused after that, so repeated shows and dismisses act on one
	 * dialog.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Listener of the pending permission request, held until the result arrives and then cleared.
	 */
	private OnBooleanListener mPermissionListener;

	/**
	 * Code matched in onRequestPermissionsResult; one request can be pending at a time, because a
	 * second call replaces the stored listener.
	 */
	private static final int REQUEST_PERMISSION = 1;

	public abstract void initView(View rootView);

	public abstract void bindListener();

	public boolean checkIsLogin() {
		// Logged in means a non-empty value stored under "uid"; a missing key reads as "" and
		// counts as logged out.
		return !TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), "uid", ""));
	}

	/** Ends the login (clears the uid) and opens LoginActivity. */
	public void setSignTimeOut() {
		PreferencesUtils.putString(getActivity(), "uid", "");
		startActivityFromBottom(new Intent(getActivity(), LoginActivity.class));
	}

	/** Opens BaseHtmlActivity, which posts the uid to url. */
	public void startHtmlTextActivity(String url, String htmlText, String title) {
		Intent intent = new Intent(getActivity(), BaseHtmlActivity.class);
		intent.putExtra(BaseHtmlActivity.EXTRA_BASE_URL, url);
		intent.putExtra(BaseHtmlActivity.EXTRA_HTML_TEXT, htmlText);
		intent.putExtra(BaseHtmlActivity.EXTRA_TITLE, title);
		startActivity(intent);
	}

	/** Slides the new screen in from the bottom. */
	public void startActivityFromBottom(Intent intent) {
		startActivity(intent);
		// The transition is set on the host activity right after startActivity: the new screen
		// uses slide_in_from_bottom and the host uses hold.
		getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
	}

	public void startActivityNoAnim(Intent intent) {
		startActivity(intent);
		// Zero for both resources turns off the enter and the exit animation.
		getActivity().overridePendingTransition(0, 0);
	}

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			// Built on the host activity because a dialog needs an activity context; a touch
			// outside it does not close it.
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing when the dialog was never made or is already hidden, so it can be called
		// after any reply.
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

	/** Message dialog whose buttons call onDialogPositiveClick() and onDiaLogNegativeClick(). */
	public void showDialog(String message, String title, String positive, String negative, boolean cancelable) {
		// Title and both buttons are set without checking for empty text, and each click goes to
		// the matching no-argument hook.
		new AlertDialog.Builder(getActivity()).setMessage(message).setTitle(title).setCancelable(cancelable)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDialogPositiveClick();
					}
				})
				.setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDiaLogNegativeClick();
					}
				})
				.show();
	}

	public void onDialogPositiveClick() {
	}

	public void onDiaLogNegativeClick() {
	}

	/** Asks for permission if needed; listener gets whether it is granted. */
	public void onPermissionRequests(String permission, OnBooleanListener listener) {
		// When the permission is already granted, the listener is called at once with true and
		// nothing is stored.
		if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
			listener.onClick(true);
		} else {
			mPermissionListener = listener;
			// The fragment's own requestPermissions sends the result to this fragment's
			// onRequestPermissionsResult.
			requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION && mPermissionListener != null) {
			// An empty grantResults, as on a cancelled request, counts as denied; only the first
			// entry is read because one permission is asked.
			mPermissionListener.onClick(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
			// Cleared so that a later result with the same code does not call an old listener.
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

	/** The raw body of a successful reply, for fragments that parse it themselves. */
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
		// A sign timeout from any request clears the uid and slides LoginActivity in from the
		// bottom.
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
