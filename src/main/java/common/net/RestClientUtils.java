/*
 * Builds the headers for REST requests. These are Accept, a cached signature, a nonce with its
 * md5, the stored language, and the locale, device id, OS text and app version. Device id, OS text
 * and version are cached in static fields, while the signature is cached by device id in
 * RestClient.signStore.
 */
package common.net;

import android.os.Build;
import android.provider.Settings;

import com.lanvalix.roam.MimiApplication;

import common.store.UserPreference;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import widget.utils.tool.Utils;

public class RestClientUtils {
	private static String androidId;
	private static String osInfo;

	/**
	 * Sets only did, os and version on a plain connection; unlike buildHeaders, it adds no sign,
	 * nonce or language.
	 */
	public static void applyHeaders(HttpURLConnection connection) {
		connection.setRequestProperty("did", getDeviceId());
		connection.setRequestProperty("os", getOsInfo());
		connection.setRequestProperty("version", getAppVersion());
	}

	public static Header[] buildHeaders() {
		List<Header> headers = defaultHeaders();
		headers.add(new BasicHeader("sign", getSign()));
		// A new nonce is drawn on each call and sent together with its md5 value.
		String nonce = SercureUtils.randomHex();
		headers.add(new BasicHeader("nonce", nonce));
		headers.add(new BasicHeader("md5", SercureUtils.md5(nonce)));
		// add language
		headers.add(new BasicHeader("language", UserPreference.getLocale()));
		// The common headers go last. Their locale is the device default, separate from the
		// language header added above.
		addCommonHeaders(headers);
		return headers.toArray(new Header[headers.size()]);
	}

	
	private static List<Header> defaultHeaders() {
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Accept", "application/json"));
		return headers;
	}

	

	private static void addCommonHeaders(List<Header> headers) {
		headers.add(new BasicHeader("locale", Locale.getDefault().toString()));
		headers.add(new BasicHeader("did", getDeviceId()));
		headers.add(new BasicHeader("os", getOsInfo()));
		headers.add(new BasicHeader("version", getAppVersion()));
	}

	
	/**
	 * Needs the application instance to exist on the first call, which reads the id and caches it.
	 */
	public static String getDeviceId() {
		if (Utils.isEmpty(androidId)) {
			androidId = Settings.Secure.getString(
					MimiApplication.getInstance().getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		return androidId;
	}

	public static String getOsInfo() {

		if (Utils.isEmpty(osInfo)) {
			osInfo = "android-" + Build.VERSION.RELEASE + "-" + Build.MODEL; // android-4.3-GT-I9300
		}
		return osInfo;

	}

	private static String appVersion;

	private static String getAppVersion() {
		
		if (Utils.isEmpty(appVersion)) {
			appVersion = "vc-13-vn-4.0.1";

		}
		return appVersion;
	}

	/**
	 * The device id is passed as both arguments to hmacSign. The result is stored under the device
	 * id, so later calls reuse it until RestClient.clear empties the store.
	 */
	private static String getSign() {
		String key = getDeviceId();
		String	sign = RestClient.INSTANCE.signStore.get(key);
		if (Utils.isEmpty(sign)) {
			sign = SercureUtils.hmacSign(key, key);
			RestClient.INSTANCE.signStore.put(key, sign);
		}
		return sign;
	}

}
