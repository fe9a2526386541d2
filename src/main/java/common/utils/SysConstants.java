/*
 * Holds app-wide URLs and uid lists, and derives language choices from the stored locale, where
 * auto stands for the device language.
 */
package common.utils;

import android.util.Log;

import common.store.UserPreference;
import common.utils.lang.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SysConstants {
	
	/**
	 * "auto" means the device language. Only Chinese puts the country first.
	 */
	public static boolean isCountryFirst() {
		String locale = UserPreference.getLocale();
		if ("auto".equals(locale)) {
			locale = Locale.getDefault().getLanguage();
		}
		return LanguageUtil.isChinese(locale);
	}
	
	public static String getAppLanguageEmojiUri() {
		String locale = UserPreference.getLocale();
		if ("auto".equals(locale)) {
			locale = Locale.getDefault().getLanguage();
		}
		// Only Chinese is widened to the full locale, such as zh_TW or zh_CN, so variants can
		// differ. This also happens when zh is stored explicitly.
		if (locale.equals("zh")) {
			locale = Locale.getDefault().toString();
		}
		LanguageUtil.Language language = LanguageUtil.Language.getLanguageByLocale(locale);
		return language.getEmojiUri();
	}
	
	public static String buildApiUrl(String apiPath) {
		// Joins https, the host, /api and the path, so apiPath must start with a slash; /user
		// gives .../api/user.
		String apiUrl = buildHttpUrl("api.portal.example", "/api", apiPath);
		Log.d("USERROAM", "apiUrl:" + apiUrl);
		return apiUrl;
	}
	
	private static String buildHttpUrl(String host, String basePath, String path) {
		return "https://" + host + basePath + path;
	}
	
	public static String termsBaseUrl = "http://www.portal.example/terms/manager/";
	
	/** roam json **/
	public static String userRoamJsonPath = "/userroam.json";
	
	/** play store **/
	public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
	
	/**
	 * Both lists are public and mutable and are filled once when the class loads. Lookups with
	 * contains scan them linearly.
	 */
	public static List<Long> vipUidList = new ArrayList<Long>();
	
	public static List<Long> blockedUidList = new ArrayList<Long>();
	
	static {
		vipUidList.add(3581317855392L);
		vipUidList.add(3815928615616L);
		vipUidList.add(3631196744512L);
		vipUidList.add(3817115001824L);
		vipUidList.add(3578277322144L);
		vipUidList.add(3578441781152L);
		vipUidList.add(3678902332256L);
		vipUidList.add(3827860884353L);
		vipUidList.add(3661486137120L);
		vipUidList.add(4003974964320L);
		vipUidList.add(3594717271680L);
		vipUidList.add(3631273085696L);
		vipUidList.add(3631074716320L);
		vipUidList.add(3995340671200L);
		vipUidList.add(3869611496032L);
		vipUidList.add(353350133618810881L);
		vipUidList.add(345477558386401291L);
		vipUidList.add(334060630908968961L);
	}
	
	static {
		blockedUidList.add(3650419860992L);
		blockedUidList.add(348863476464066561L);
	}
	
}
