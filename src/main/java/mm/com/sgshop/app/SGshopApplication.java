/*
 * Application subclass that sets up push, HTTP, image loading and Facebook services once at
 * process start, and keeps static handles to itself and to the current user. getInstance returns
 * null until onCreate has stored the instance. The user info is static, so every caller sees the
 * same object until setUserInfo replaces it.
 */
package mm.com.sgshop.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mm.com.sgshop.app.ex.CrashHandler;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.PreferencesUtils;

import okhttp3.OkHttpClient;

/**
 * 应用主APP
 */

public class SGshopApplication extends MultiDexApplication{
	private static SGshopApplication sgshopApplication;
	public static UserInfo userInfo;

	public String head_pic = "";

	@Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);//正式版的时候设置false，关闭调试
        JPushInterface.init(this);

		// Stores the push registration id in preferences under the key jiguang_id, where other
		// code can read it.
		PreferencesUtils.putString(this, "jiguang_id", JPushInterface.getRegistrationID(this));

		initOKhttp();

		// Assigned only after push and OkHttp setup, so code that runs during those steps gets
		// null from getInstance.
		sgshopApplication = this;

		Fresco.initialize(this);

		FacebookSdk.sdkInitialize(getApplicationContext());

		AppEventsLogger.activateApp(this);

		logPackageName(this);
    }

	public static SGshopApplication getInstance(){
		if (sgshopApplication != null) {
			return sgshopApplication;
		}
		return null;
	}


	/**
	 * 初始化okhttp
	 */
	private void initOKhttp(){
		// Connect and read each time out after 10000 ms. OkHttpUtils then uses this client for its
		// requests.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.followRedirects(true)
				.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	
	/**
	 * 初始化捕获异常handler
	 */
	@SuppressWarnings("unused")
	private void initCrashHandler(){
		CrashHandler.getInstance().init(getApplicationContext());
	}


	/**
	 * 获取用户用户信息
	 * @return user_info
	 */
	public UserInfo getUserInfo(){
		if(userInfo != null){
			return userInfo;
		}else{
			return null;
		}
	}

	public void setUserInfo(UserInfo userInfo){
		SGshopApplication.userInfo = userInfo;
	}

	/**
	 * 是否选择中文语言
	 */
	public boolean isZh(){
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if(language.endsWith("zh"))
			return true;
		else
			return false;
	}

	/**
	 * Returns an empty string when the version name is null or blank, or when the lookup throws.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * Logs the package name at error level under the tag WEIYU. A failed lookup only prints the
	 * stack trace and does not stop startup.
	 */
	private void logPackageName(Context context){
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String packageName = info.packageName;
			Log.e("WEIYU",packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


}
