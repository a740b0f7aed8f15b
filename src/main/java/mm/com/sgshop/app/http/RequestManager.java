package mm.com.sgshop.app.http;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mm.com.sgshop.app.Interface.IProgressDialog;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.BaseFragment;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's HTTP requests on one shared OkHttp client and reports every outcome to the
 * IRequestCallback on the main thread, with the caller's request code (identity).
 * <ul>
 * <li>A JSON reply whose "code" ends in "000", or that has no "code" (outside services), is a
 * success: onRequestConnSuccess(json, id), (json, id, extra) and, for a BaseActivity or
 * BaseFragment, onRequestConnSuccess(rawBody, id). Any other code goes to onRequestDataError.</li>
 * <li>With htmlMode the raw body goes to onRequestHtmlContentSuccess.</li>
 * <li>No connection: onRequestConnRefused; timeout: onRequestTimeout; any other failure (HTTP
 * error status, body that is not a JSON object): onRequestConnFail.</li>
 * </ul>
 * Each outcome is reported through both variants of its callback; extra is the tag of
 * PostFileListWitTag, otherwise null. Before that, a callback that is an IProgressDialog gets
 * onDismissProgressDialog(), since the screens show the wait dialog before a request.
 */
public class RequestManager {

	/** Request methods of httpRequestAsync besides GET (100). */
	private static final int METHOD_POST = 101;
	private static final int METHOD_DELETE = 102;

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(10, TimeUnit.SECONDS)
			.followRedirects(true)
			.build();

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

	/**
	 * GET (100) and DELETE (102) send params in the query, POST (101) as a form encoded with
	 * encoding ("" = UTF-8). Null values are left out.
	 */
	public static void httpRequestAsync(Context context, String url, Map params, int method, String encoding,
										boolean htmlMode, IRequestCallback callback, int identity) {
		Request.Builder builder = new Request.Builder();
		if (method == METHOD_POST) {
			FormBody.Builder form = TextUtils.isEmpty(encoding)
					? new FormBody.Builder() : new FormBody.Builder(Charset.forName(encoding));
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				if (value != null) {
					form.add(String.valueOf(key), String.valueOf(value));
				}
			}
			builder.url(url).post(form.build());
		} else {
			HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				if (value != null) {
					query.addQueryParameter(String.valueOf(key), String.valueOf(value));
				}
			}
			builder.url(query.build());
			if (method == METHOD_DELETE) {
				builder.delete();
			}
		}
		enqueue(builder.build(), htmlMode, callback, identity, null);
	}

	/** Multipart POST of params plus file under the form field fileField. */
	public static void PostFile(Context context, String url, Map params, File file, String fileField,
								boolean htmlMode, int identity, IRequestCallback callback) {
		MultipartBody.Builder body = multipart(params);
		body.addFormDataPart(fileField, file.getName(), RequestBody.create(FILE_TYPE, file));
		enqueue(new Request.Builder().url(url).post(body.build()).build(), htmlMode, callback, identity, null);
	}

	/** Multipart POST of params plus each file under its key. */
	public static void PostFileList(Context context, String url, Map params, Map files,
									boolean htmlMode, int identity, IRequestCallback callback) {
		PostFileListWitTag(context, url, params, files, null, htmlMode, identity, callback);
	}

	/** As PostFileList; tag comes back as the extra argument of the callbacks. */
	public static void PostFileListWitTag(Context context, String url, Map params, Map files, Map tag,
										  boolean htmlMode, int identity, IRequestCallback callback) {
		MultipartBody.Builder body = multipart(params);
		for (Object key : files.keySet()) {
			File file = (File) files.get(key);
			body.addFormDataPart(String.valueOf(key), file.getName(), RequestBody.create(FILE_TYPE, file));
		}
		enqueue(new Request.Builder().url(url).post(body.build()).build(), htmlMode, callback, identity, tag);
	}

	/**
	 * Downloads url into the "hkx" folder of the external storage, named after the URL's last path
	 * segment. Reports onProgress (fraction, total size) at each whole percent, then
	 * onDownloadSuccess(file) or onDownloadFail.
	 */
	public static void downloadFile(String url, final int identity, final IRequestCallback callback) {
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null) {
			callback.onDownloadFail(identity);
			return;
		}
		String name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
		final File file = new File(new File(Environment.getExternalStorageDirectory(), "hkx"),
				TextUtils.isEmpty(name) ? "download" : name);
		CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.onDownloadFail(identity);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				try (ResponseBody body = response.body()) {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					file.getParentFile().mkdirs();
					final long total = body.contentLength();
					long done = 0;
					int lastPercent = -1;
					byte[] buf = new byte[8192];
					try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
						for (int n; (n = in.read(buf)) != -1; ) {
							out.write(buf, 0, n);
							done += n;
							final float progress = total > 0 ? (float) done / total : 0f;
							if ((int) (progress * 100) != lastPercent) {
								lastPercent = (int) (progress * 100);
								MAIN.post(new Runnable() {
									@Override
									public void run() {
										callback.onProgress(progress, total, identity);
									}
								});
							}
						}
					}
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onDownloadSuccess(file, identity);
						}
					});
				} catch (IOException e) {
					onFailure(call, e);
				}
			}
		});
	}

	private static MultipartBody.Builder multipart(Map params) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Object key : params.keySet()) {
			Object value = params.get(key);
			if (value != null) {
				body.addFormDataPart(String.valueOf(key), String.valueOf(value));
			}
		}
		return body;
	}

	private static void enqueue(Request request, final boolean htmlMode, final IRequestCallback callback,
								final int id, final Object extra) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						dismissWait(callback);
						if (e instanceof ConnectException) {
							callback.onRequestConnRefused(id);
							callback.onRequestConnRefused(id, extra);
						} else if (e instanceof SocketTimeoutException) {
							callback.onRequestTimeout(id);
							callback.onRequestTimeout(id, extra);
						} else {
							connFail(callback, id, extra);
						}
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final boolean ok = response.isSuccessful();
				final String body;
				try (ResponseBody responseBody = response.body()) {
					body = responseBody.string();
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						dismissWait(callback);
						if (ok) {
							deliver(body, htmlMode, callback, id, extra);
						} else {
							connFail(callback, id, extra);
						}
					}
				});
			}
		});
	}

	private static void deliver(String body, boolean htmlMode, IRequestCallback callback, int id, Object extra) {
		if (htmlMode) {
			callback.onRequestHtmlContentSuccess(body, id);
			callback.onRequestHtmlContentSuccess(body, id, extra);
			return;
		}
		JSONObject json;
		try {
			json = JSON.parseObject(body);
		} catch (RuntimeException e) {
			json = null;
		}
		if (json == null) {
			connFail(callback, id, extra);
			return;
		}
		String code = json.getString("code");
		if (code == null || code.endsWith("000")) {
			callback.onRequestConnSuccess(json, id);
			callback.onRequestConnSuccess(json, id, extra);
			if (callback instanceof BaseActivity) {
				((BaseActivity) callback).onRequestConnSuccess(body, id);
			} else if (callback instanceof BaseFragment) {
				((BaseFragment) callback).onRequestConnSuccess(body, id);
			}
		} else {
			callback.onRequestDataError(json, id);
			callback.onRequestDataError(json, id, extra);
		}
	}

	private static void connFail(IRequestCallback callback, int id, Object extra) {
		callback.onRequestConnFail(id);
		callback.onRequestConnFail(id, extra);
	}

	private static void dismissWait(IRequestCallback callback) {
		if (callback instanceof IProgressDialog) {
			((IProgressDialog) callback).onDismissProgressDialog();
		}
	}

}
