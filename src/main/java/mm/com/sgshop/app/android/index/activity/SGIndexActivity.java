/*
 * Main screen: a bottom bar of five tabs, each showing its own fragment in one container, plus an
 * in-app update flow that starts right after the tabs are built. onCreate builds the views and
 * fragments, attaches the tab listeners and sends a version check. The server's answer can open a
 * confirm dialog, then a storage permission check, then the APK download. Download callbacks
 * report progress either in a blocking dialog (forced update) or in a notification. A finished
 * file is checked against this app's package name and signature before the system installer opens.
 * The fields mIsForceUpdate, mDownloadApkUrl and nm carry state between these callbacks.
 */
package mm.com.sgshop.app.android.index.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.com.sgshop.app.Interface.SwitchFragmentListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.fragment.CartFragment;
import mm.com.sgshop.app.android.index.fragment.CategoryNewFragment;
import mm.com.sgshop.app.android.index.fragment.HomeShopFragment;
import mm.com.sgshop.app.android.index.fragment.LocalMarketFragment;
import mm.com.sgshop.app.android.index.fragment.MemberFragment;
import mm.com.sgshop.app.android.index.fragment.UpdateConfirmFragment;
import mm.com.sgshop.app.android.login.LoginActivity;
import mm.com.sgshop.app.android.member.activity.GuideLoginActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShopForMeIntroduceActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.VersionUpdateRequest;
import mm.com.sgshop.app.model.Member.CheckVersionBean;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;

public class SGIndexActivity extends BaseActivity implements View.OnClickListener,
		SwitchFragmentListener {
	/**
	 * Notification manager shared by the download callbacks. It is filled lazily, and
	 * showDownloadNotification sets it again on every call.
	 */
	private NotificationManager nm;
	public static final String EXTRA_IS_LOGOUT = "is_logout";
	public static final String EXTRA_IS_TIMEOUT = "is_time_out";
	public static final String EXTRA_IS_PAY = "is_pay";
	public static final String EXTRA_IS_MEMBER = "is_member";
	/**
	 * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 10000;
    public static final String EXTRA_IS_PAY_FAILURE = "extra_is_pay_failure";
    private NotificationChannel mNotificationChannel;


	/**
	 * Permissions asked for together in verifyStoragePermissions. Read comes first, so
	 * grantResults[0] in onRequestExternalStorage is the read result.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * Set to true once a downloaded APK passes the signature check and the installer is about to
	 * open.
	 */
	public static boolean isShowUpdate = false;
	private RelativeLayout mainContainer;
	private RelativeLayout homeRl;
	private ImageView homeIv;
	private TextView homeTv;
	private RelativeLayout categoryRl;
	private ImageView categoryIv;
	private TextView categoryTv;
	private RelativeLayout serviceRl;
	private ImageView serviceIv;
	private TextView serviceTv;
	private RelativeLayout cartRl;
	private ImageView cartIv;
	private TextView cartTv;
	private RelativeLayout memberRl;
	private ImageView memberIv;
	private TextView memberTv;
	private HomeShopFragment mHomeShopFragment;
	private CategoryNewFragment mCategoryFragment;
	private LocalMarketFragment marketFragment;
	private CartFragment cartFrag;
	private MemberFragment memberFrag;
	/**
	 * Tab labels, in the same index order as fraglist and the indices used by switchFragment.
	 */
	private List<String> strlist = new ArrayList<String>();
	/**
	 * Tab fragments, indexed 0 home, 1 category, 2 local market, 3 cart, 4 member. switchFragment
	 * looks fragments up here by position.
	 */
	private List<Fragment> fraglist = new ArrayList<Fragment>();
	private boolean isFullScreen = false;
	private boolean isLogout = false;
	private boolean isTimeOut = false;
	private boolean isPay = false;
	private boolean isMember = false;
	private boolean tag = true;
	private SGshopApplication application = SGshopApplication.getInstance();

//    选中状态图片
	int[] selsectivArr = { R.mipmap.index_home_select_pic,
			R.mipmap.index_chart_select_pic,
			R.mipmap.index_member_select_pic };
//    未选中状态图片
	int[] unselectivArr = { R.mipmap.index_home_unselect_pic,
			 R.mipmap.index_chat_unselect_pic,
				R.mipmap.index_member_unselect_pic};
	/**
	 * Time of the last back press that only showed the exit toast, used by onBackPressed.
	 */
	private long mExitTime = 0;
	/**
	 * Time of the last notification progress update, used to update the notification at most once
	 * per second.
	 */
	private long mTimeTag = 0;

    private static final int REQUEST_VERSION_UPDATE = 1100;
    private UpdateConfirmFragment updateConfirmFragment;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the server's version answer. When true the update can't be cancelled, progress
     * shows in a blocking dialog, and a failed download exits the process.
     */
    private boolean mIsForceUpdate;
    /**
     * URL kept between the confirm click and the permission result, because the download may only
     * start after onRequestExternalStorage runs.
     */
    private String mDownloadApkUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first run shows the guide, which sets is_first_in to false and comes back here.
		if (PreferencesUtils.getBoolean(this, "is_first_in", true)) {
			startActivity(new Intent(this, GuideLoginActivity.class));
			finish();
			// Returning here skips setContentView, initView and the version check, so nothing is
			// built on an activity that is already finishing.
			return;
		}
		setContentView(R.layout.activity_sgindex);

		// initView must run before bindListener, because bindListener attaches listeners to the
		// views and fragments that initView creates.
		initView();
		bindListener();
		requestCheckVersion();
	}


    private void requestCheckVersion() {
        // The local version name is sent with the platform label. The reply comes back through
        // onRequestConnSuccess(JSONObject, int) with the IDEN_CHECK_VERSION flag.
        String versionName = SGshopApplication.getAppVersionName(mContext);
        MemberRequest.checkVersion(mContext, this, "Android", versionName, RequestIdentify.IDEN_CHECK_VERSION);
    }

    private void downLoadAPK(String downloadUrl){
        // An empty URL stops here. If the URL is "" rather than null, the confirm dialog is also
        // dismissed. A null URL returns without touching the dialog.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (downloadUrl != null) {
                updateConfirmFragment.dismiss();
            }
            return;
        }

        // The download runs through VersionUpdateRequest and reports back to onProgress,
        // onDownloadSuccess and onDownloadFail with REQUEST_VERSION_UPDATE as the request id.
        VersionUpdateRequest.downloadAPK(downloadUrl, REQUEST_VERSION_UPDATE, SGIndexActivity.this);

        if (mIsForceUpdate) {
            showDownloadDialog();
        } else {
            // The starting progress of 0 falls outside the 1–100 range in
            // showDownloadNotification, so on Android O and later the first notification shows no
            // bar.
            showDownloadNotification(0);
        }

    }

    @Override
    public void onDownloadSuccess(File apkFile, int requestId) {
        super.onDownloadSuccess(apkFile, requestId);

        // The file is deleted and handled as a failed download unless it matches this app's
        // package name and signatures. For a forced update, that failure exits the process.
        if (!isSignedAsThisApp(apkFile)) {
            apkFile.delete();
            onDownloadFail(requestId);
            return;
        }

        isShowUpdate = true;

        if (nm == null) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Removes the progress notifications under both ids (4660 and 10). On O and later, the
        // channel that showDownloadNotification created is also deleted.
        nm.cancelAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.deleteNotificationChannel("1");
        }

            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 参数2 清单文件中provider节点里面的authorities ; 参数3  共享的文件
                Uri apkUri = FileProvider.getUriForFile(this, "mm.com.sgshop.app.installapk", apkFile);
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标文件临时授权
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                Uri uri = Uri.fromFile(apkFile);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
    }

    /**
     * The archive's package name must equal this app's and its signature array must be non-empty.
     * It must then equal the installed app's signatures element by element, in the same order, as
     * Arrays.equals compares them. Any exception, such as an unreadable file or a missing package,
     * counts as not matching.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onProgress(float percent, long downloadedBytes, int requestId) {
        super.onProgress(percent, downloadedBytes, requestId);
        // Scales the fraction to a whole percent, with truncation. For example, a percent of 0.456
        // gives 456 / 10 = 45.6, which becomes 45.
        int p = (int) ((percent * 1000) / 10);

        if (mIsForceUpdate) {
            // In forced mode the blocking dialog from showDownloadDialog is updated on every
            // callback. It was set to a maximum of 100.
            this.mProgressDialog.setProgress(p);
        } else {
            long curTimeTag = System.currentTimeMillis();
            // Below 100 the notification is refreshed only if more than 1000 ms have passed since
            // the last refresh. For example, callbacks at 0 ms, 600 ms and 1200 ms after a refresh
            // update only at 1200 ms. Reaching 100 always updates, then cancels id 10.
            if (p < 100 && (curTimeTag - mTimeTag) > 1000) {
                mTimeTag = curTimeTag;
                showDownloadNotification(p);
            } else if (p >= 100) {
                showDownloadNotification(100);
                nm.cancel(10);
            }
        }
    }

    @Override
    public void onDownloadFail(int requestId) {
        super.onDownloadFail(requestId);

        if(nm == null) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Both notification ids are cleared: 10 is the custom-layout notification before O, and
        // 4660 is the channel-based one.
        nm.cancel(10);
        nm.cancel(4660);

        if (mIsForceUpdate) {
            System.exit(0);// 下载失败后 强制退出
        }
    }

    private void showDownloadNotification(int progress) {
        // On O and later a channel is needed. It is created once and kept in mNotificationChannel.
        // setOnlyAlertOnce keeps the repeated progress updates from alerting again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationChannel == null) {
                mNotificationChannel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_HIGH);
                mNotificationChannel.enableLights(true);
                mNotificationChannel.setLightColor(Color.GREEN);
                mNotificationChannel.setShowBadge(true);
                nm.createNotificationChannel(mNotificationChannel);
            }
            Notification notification;

            Notification.Builder builder = new Notification.Builder(getApplicationContext(), "1");
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentText(getResources().getString(R.string.apk_downloading))
                    .setAutoCancel(true);

            // A progress of 0 or anything outside 1–100 passes max 0, which shows the notification
            // without a progress bar.
            if (progress > 0 && progress <= 100) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);

            }

            notification = builder.build();

            nm.notify(4660, notification);
        } else {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification(R.drawable.ic_notification_logo,
                    getResources().getString(R.string.apk_downloading), System.currentTimeMillis());
            // Before O the notification uses a custom RemoteViews layout that holds a progress bar
            // and a percent text. For one device brand its background is set to transparent.
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_download_apk);
            if (android.os.Build.BRAND.equals("Xiaomi")) {
                views.setInt(R.id.rl_download_layout, "setBackgroundColor", getResources().getColor(R.color.transparent));
            }
            views.setProgressBar(R.id.pb_download, 100, progress, false);

            views.setTextViewText(R.id.tv_progress, progress + "%");
            notification.contentView = views;
            nm.notify(10, notification);
        }
    }

    /**
     * A non-cancellable horizontal dialog with a maximum of 100. The empty number format hides the
     * "n/100" text and leaves only the percentage. Only onProgress and onDownloadSuccess move the
     * flow on from here.
     */
    private void showDownloadDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.apk_downloading));
        mProgressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.layer_progressbar));
        mProgressDialog.setProgressNumberFormat("");
        mProgressDialog.setMax(100);
        mProgressDialog.show();
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestFlag) {
        super.onRequestConnSuccess(response, requestFlag);

        // The version check was sent with RequestIdentify.IDEN_CHECK_VERSION as its request flag,
        // so this test must match the constant used in requestCheckVersion.
        if (requestFlag == RequestIdentify.IDEN_CHECK_VERSION) {

        	// Any difference between the server version and the local version name opens the
        	// dialog, whether the server's version is newer or not. Matching strings show nothing.
        	final CheckVersionBean versionBean = MemberParser.parseCheckVersionBean(mContext, response);
            String serVersion = versionBean.getVersion();
            String localVersionCode = SGshopApplication.getAppVersionName(mContext);

            if (!serVersion.equals(localVersionCode)) {
                mIsForceUpdate = versionBean.isUpdate();
                updateConfirmFragment = new UpdateConfirmFragment();
                // A forced update makes the dialog non-cancellable, and the flag is also passed to
                // the fragment in its arguments.
                updateConfirmFragment.setCancelable(!mIsForceUpdate);
                Bundle args = new Bundle();
                args.putBoolean("extra_is_force_update", mIsForceUpdate);
                args.putSerializable("extra_tag", versionBean);
                updateConfirmFragment.setArguments(args);
                updateConfirmFragment.setListener(new UpdateConfirmFragment.UpdateFragmentClick() {
					@Override
					public void updateClick(int viewId) {
						switch (viewId) {
                            case R.id.btn_ok:
                                updateConfirmFragment.dismiss();
                                // The URL is stored before the permission check, because the
                                // download may start later from onRequestExternalStorage rather
                                // than from this call.
                                mDownloadApkUrl = versionBean.getUpdateurl();
                                verifyStoragePermissions(SGIndexActivity.this);
                                break;
                            case R.id.btn_cancel:
                                updateConfirmFragment.dismiss();
                                break;
                        }
					}
                });
                updateConfirmFragment.show(getFragmentManager(), "updateConfirmFragment");
            }
        }
    }

    @Override
    public void onRequestConnSuccess(String response, int requestFlag) {

    }


    @Override
	public void onShowProgressDialog() {
		super.onShowProgressDialog();
	}

	@Override
	public void onDismissProgressDialog() {
		super.onDismissProgressDialog();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// All four flags are read again from each new intent and default to false. Only the first
		// true one among logout, timeout and pay is acted on, in that order.
		isLogout = intent.getBooleanExtra(EXTRA_IS_LOGOUT, false);
		isTimeOut = intent.getBooleanExtra(EXTRA_IS_TIMEOUT, false);
		isPay = intent.getBooleanExtra(EXTRA_IS_PAY, false);
		isMember = intent.getBooleanExtra(EXTRA_IS_MEMBER, false);

		if (isLogout) {
			// 当退出时点击的是首页的，在这里再次点击一下
			homeRl.performClick();
		} else if (isTimeOut) {
			// 当退出时点击的是首页的，在这里再次点击一下
			homeRl.performClick();
			// On a session timeout the stored uid is cleared, then the login screen opens on top
			// of the home tab.
			PreferencesUtils.putString(mContext, "uid", "");
			Intent signIntent = new Intent(mContext, LoginActivity.class);
			startActivityFromButton(signIntent);
		} else if(isPay){
		    // After a payment the member tab is opened through its click handler, so the login
		    // check in onClick still applies.
		    memberRl.performClick();
        }
	}

	@Override
	public void initView() {

		mainContainer = (RelativeLayout)findViewById(R.id.index_main_container);

		homeRl = (RelativeLayout) findViewById(R.id.index_home_rl);
		homeIv = (ImageView) findViewById(R.id.index_home_iv);
		homeTv = (TextView) findViewById(R.id.index_home_tv);
		categoryRl = (RelativeLayout) findViewById(R.id.index_category_rl);
        categoryIv = (ImageView) findViewById(R.id.index_category_iv);
        categoryTv = (TextView) findViewById(R.id.index_category_tv);
		serviceRl = (RelativeLayout) findViewById(R.id.index_service_rl);
        serviceIv = (ImageView) findViewById(R.id.index_service_iv);
        serviceTv = (TextView) findViewById(R.id.index_service_tv);
		cartRl = (RelativeLayout) findViewById(R.id.index_cart_rl);
        cartIv = (ImageView) findViewById(R.id.index_cart_iv);
        cartTv = (TextView) findViewById(R.id.index_cart_tv);
		memberRl = (RelativeLayout) findViewById(R.id.index_member_rl);
        memberIv = (ImageView) findViewById(R.id.index_member_iv);
        memberTv = (TextView) findViewById(R.id.index_member_tv);


		// The order of these labels and of the fragments below must match the tab indices 0–4 that
		// onClick and switchFragment use.
		strlist.add("Home");
		strlist.add("Category");
		strlist.add("Service");
        strlist.add("Cart");
        strlist.add("Member");

		mHomeShopFragment = new HomeShopFragment();
		mCategoryFragment = new CategoryNewFragment();
		marketFragment = new LocalMarketFragment();
        cartFrag = new CartFragment();
		memberFrag = new MemberFragment();

		fraglist.add(mHomeShopFragment);
		fraglist.add(mCategoryFragment);
		fraglist.add(marketFragment);
		fraglist.add(cartFrag);
		fraglist.add(memberFrag);



        try {
            // The prompt shows only when this flag is unset and notifications are disabled. The
            // flag is written before the dialog appears, so it never shows a second time even if
            // the user ignores it.
            String flag = PreferencesUtils.getString(this, "notification_flag");
            if (flag == null || flag.equals("")) {
                boolean isEnableNotification = NotificationManagerCompat.from(this).areNotificationsEnabled();
                if (!isEnableNotification) {
                    PreferencesUtils.putString(this, "notification_flag", "1");
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("Tips")
                            .setMessage(
                                    "This App asks your permission to push notification to your phone. We strongly recommend you to allow notification from App, to receive important order status update and promotional information.")
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent();
                                    // The settings screen depends on the API level: O and later
                                    // use the app notification settings with the standard package
                                    // extra. Lollipop to N use the same action with package and
                                    // uid extras. KitKat and older versions use the app details
                                    // screen.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // 8.0
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // 5.0
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra("app_package", getPackageName());
                                        intent.putExtra("app_uid", getApplicationInfo().uid);
                                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    }
                                    startActivity(intent);
                                }
                            })
                            .create();

                    alertDialog.show();
                    // The negative (Cancel) button's text turns black and the positive (OK)
                    // button's text turns blue. The buttons only exist after show().
                    Button okButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    okButton.setTextColor(Color.BLACK);
                    Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    cancelButton.setTextColor(Color.BLUE);

                }
            }
        } catch (Exception e) {
            // Any failure in the notification check is caught, so the prompt can't stop the tabs
            // from loading.
            e.getStackTrace();
        }

	}

	@Override
	public void bindListener() {
		homeRl.setOnClickListener(this);
		categoryRl.setOnClickListener(this);
		serviceRl.setOnClickListener(this);
		cartRl.setOnClickListener(this);
		memberRl.setOnClickListener(this);
		// The click runs switchFragment(0). Because mContent is still null, the home fragment is
		// added as the first content.
		homeRl.performClick();
		mHomeShopFragment.setOnSwitchFragmentListener(this);

        // After a failed payment the member tab opens by calling switchFragment directly, so the
        // login check in onClick is not run.
        isPayFailureBack = getIntent().getBooleanExtra(EXTRA_IS_PAY_FAILURE, false);
        if (isPayFailureBack) {
            switchFragment(4);
        }
	}

	/**
	 * The fragment currently shown in the container. It is null until the first switch, and
	 * switchContent uses it as the fragment to hide next.
	 */
	private Fragment mContent;

	/**
	 * The first call only adds the target. Later calls hide the current fragment and then add the
	 * target or show it again. Choosing the fragment already shown does nothing. The member
	 * profile refreshes only when that fragment is shown again, not when it is first added.
	 */
	public void switchContent(Fragment from, Fragment to, int i) {

		if (mContent == null) {
			mContent = to;
			getSupportFragmentManager().beginTransaction()
					.add(R.id.index_main_container, to).commit();
		} else if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.index_main_container, to)
						.commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {

				transaction.hide(from).show(to).commit();

				switch (i) {
					case 4:
						memberFrag.refreshMemberProfile();
						break;

					default:
						break;
				}

			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onHeaderLeftClick() {
		// The positive button of this dialog leads to onDialogPositiveClick, which opens
		// ShopForMeIntroduceActivity.
		showDialog("请选择购物方式", "", "代购", "自助", true);

	}

	@Override
	public void onDialogPositiveClick() {
		super.onDialogPositiveClick();
		Intent intent = new Intent();
		intent.setClass(mContext, ShopForMeIntroduceActivity.class);
		startActivity(intent);
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name in the "android" package and
	 * returns its size in pixels.
	 */
	private static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height",
				"dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_home_rl:
			this.switchFragment(0);
            break;

		case R.id.index_category_rl:
			this.switchFragment(1);
            break;

		case R.id.index_service_rl:
			this.switchFragment(2);
			break;

		case R.id.index_cart_rl:
			// Cart and member need a signed-in user. Otherwise setSignTimeOut is called and no tab
			// changes.
			if(checkIsLogin()) {
				this.switchFragment(3);
			}else{

				setSignTimeOut();
				return;
			}
			break;

		case R.id.index_member_rl:
			if(checkIsLogin()) {
				this.switchFragment(4);
			}else{
				setSignTimeOut();
				return;
			}
			break;


		}
	}


	@Override
	public void onBackPressed() {
		long cur = System.currentTimeMillis();
		// Two presses within 2000 ms close the activity. For example, a press at 10,000 ms shows
		// the toast, and a press at 11,500 ms (1500 ms later) finishes. A press at 12,500 would
		// instead show the toast again and become the new start time.
		if (cur - mExitTime < 2000) {
			finish();
		} else {
			mExitTime = cur;
			T.showShort(mContext, getString(R.string.tips_exit_app));
		}
	}

    private boolean isPayFailureBack;

	/**
	 * fgmIndex : 0:home 1:category 2:local market 3:cart 4:member
	 */
	private void switchFragment(int fgmIndex) {
		// Each of the five tabs is set on every call: the chosen index gets its selected icon and
		// text color, and every other tab gets the unselected ones.
		homeIv.setImageResource(fgmIndex == 0 ? R.mipmap.index_home_select_pic : R.mipmap.index_home_unselect_pic);
		int homeTvResId = fgmIndex == 0 ? R.color.color_login_btn : R.color.color_sfm_order_list_track_no;
		homeTv.setTextColor(ContextCompat.getColor(mContext,homeTvResId));
		categoryIv.setImageResource(fgmIndex == 1 ? R.mipmap.category_selected : R.mipmap.category_unselected);
		int categoryTvResId = fgmIndex == 1 ? R.color.color_login_btn : R.color.color_sfm_order_list_track_no;
		categoryTv.setTextColor(ContextCompat.getColor(mContext,categoryTvResId));
		serviceIv.setImageResource(fgmIndex == 2 ? R.mipmap.ic_local_market_selected : R.mipmap.ic_local_market_unselected);
		int serviceTvResId = fgmIndex == 2 ? R.color.color_login_btn: R.color.color_sfm_order_list_track_no;
		serviceTv.setTextColor(ContextCompat.getColor(mContext,serviceTvResId));
		cartIv.setImageResource(fgmIndex == 3 ? R.mipmap.index_chart_select_pic : R.mipmap.index_chat_unselect_pic);
		int cartTvResId = fgmIndex == 3 ? R.color.color_login_btn : R.color.color_sfm_order_list_track_no;
		cartTv.setTextColor(ContextCompat.getColor(mContext,cartTvResId));
		memberIv.setImageResource(fgmIndex == 4 ? R.mipmap.index_member_select_pic : R.mipmap.index_member_unselect_pic);
		int memberTvResId = fgmIndex == 4 ? R.color.color_login_btn: R.color.color_sfm_order_list_track_no;
		memberTv.setTextColor(ContextCompat.getColor(mContext,memberTvResId));

		// Indices outside 0–4 make the list lookup throw IndexOutOfBoundsException before any
		// fragment changes.
		Fragment fragment = fraglist.get(fgmIndex);

		if( fgmIndex == 2){
			isFullScreen = true;
		}
		switchContent(mContent, fragment, fgmIndex);
    }

	public void showHomeFrag() {
		homeRl.performClick();
	}
    @Override
    public void switchFragment(int targetIndex, String tips1, String tips2) {
        switchFragment(targetIndex);
    }

    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            // Only the write permission is checked, but both storage permissions are requested. If
            // write is already granted, the download starts at once. Otherwise it waits for
            // onRequestPermissionsResult.
            int writePermissionStatus = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermissionStatus != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                downLoadAPK(mDownloadApkUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                onRequestExternalStorage(grantResults);
                break;
        }
    }

    private void onRequestExternalStorage(int[] grantResults) {
        // Only the first result, the read permission, is checked. An empty array, which can happen
        // when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downLoadAPK(mDownloadApkUrl);
        } else { // Permission Denied
            Toast.makeText(SGIndexActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A Service nested in this activity whose onBind returns null, so clients can't bind to it.
     */
    class UpdateService extends Service {

		@Override
		@Nullable
		public IBinder onBind(Intent intent) {
			return null;
		}

	}

}
