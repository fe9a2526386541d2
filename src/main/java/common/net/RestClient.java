/*
 * Singleton that holds the shared async HTTP client and a signature cache. initRestClient must run
 * before either request helper, since both use httpClient. httpGetApi resolves a path through
 * SysConstants.buildApiUrl, while httpGetByUrl takes a full URL. Both attach the headers from
 * RestClientUtils.
 */
package common.net;

import com.loopj.android.http.AsyncHttpClient;
import com.lanvalix.roam.MimiApplication;

import common.utils.SysConstants;

import java.util.HashMap;

import org.apache.http.NoHttpResponseException;

public enum RestClient {
	 INSTANCE;
	private AsyncHttpClient httpClient;
	 
	/**
	 * Filled lazily by RestClientUtils.getSign and emptied by clear.
	 */
	public HashMap<String, String> signStore = new HashMap<String, String>(1);

    	public void initRestClient() {
		
		// Lets the client retry requests that failed with NoHttpResponseException.
		AsyncHttpClient.allowRetryExceptionClass(NoHttpResponseException.class);
		httpClient = new AsyncHttpClient();
		httpClient.setEnableRedirects(false);
		httpClient.setMaxConnections(20);// 同时并发多少操作
		httpClient.setTimeout(10000);
	}

	public void clear() {
		signStore.clear();
		try {
			httpClient.cancelAllRequests(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void httpGetApi(String url, MimiRequestParams params,
			MimiHttpResponseHanlder responseHandler) {
		INSTANCE.httpClient.get(
				MimiApplication.getContext(),
				SysConstants.buildApiUrl(url),
				RestClientUtils.buildHeaders(),
				params, responseHandler);
	}
	public static void httpGetByUrl(String url, MimiHttpResponseHanlder responseHandler) {
		INSTANCE.httpClient.get(
				MimiApplication.getContext(),
				url,
				RestClientUtils.buildHeaders(),
				new MimiRequestParams(), responseHandler);
	}

}
