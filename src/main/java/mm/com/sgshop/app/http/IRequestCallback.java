package mm.com.sgshop.app.http;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Receives the outcome of a RequestManager call on the main thread. identityId is the request code
 * the caller passed; extraParams is the tag map of an upload with tag, otherwise null.
 */
public interface IRequestCallback {

	/** The reply's "code" ends in "000". */
	void onRequestConnSuccess(JSONObject jsonObj, int identityId);

	void onRequestConnSuccess(JSONObject jsonObj, int identityId, Object extraParams);

	/** The reply arrived but its "code" does not end in "000". */
	void onRequestDataError(JSONObject jsonObj, int identityId);

	void onRequestDataError(JSONObject jsonObj, int identityId, Object extraParams);

	/** The server could not be reached. */
	void onRequestConnRefused(int identityId);

	void onRequestConnRefused(int identityId, Object extraParams);

	void onRequestTimeout(int identityId);

	void onRequestTimeout(int identityId, Object extraParams);

	/** Any other failure: HTTP error status or a body that is not JSON. */
	void onRequestConnFail(int identityId);

	void onRequestConnFail(int identityId, Object extraParams);

	/** The login is no longer valid. */
	void onSignTimeOut();

	/** Download progress, 0..1. */
	void onProgress(float progress, long fileSize, int identityId);

	void onDownloadSuccess(File file, int identityId);

	void onDownloadFail(int identityId);

	/** Raw body of a request made with htmlMode. */
	void onRequestHtmlContentSuccess(String result, int identityId);

	void onRequestHtmlContentSuccess(String result, int identityId, Object extraParams);
}
