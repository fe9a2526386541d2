/*
 * Stores the user's uid, level and locale in the shared preferences. It also seeds the 'my'
 * position from given coordinates when none is saved. RoamService uses the uid and level for its
 * quota exemptions, and RoamDataPref uses the uid for its refresh rule.
 */
package common.store;

import android.content.SharedPreferences;
import android.util.Log;

import common.utils.lang.LanguageUtil;

import widget.utils.tool.Utils;

public class UserPreference extends Preferences {

	private static final String uidKey 				      = "UID";
	private static final String levelKey 				  = "LEVEL";
	
	/**
	 * Returns 0 when no uid has been saved.
	 */
	public static long getUid() {

		return getPrefs().getLong(uidKey, 0);
	}
	public static void saveUid(long uid) {
		Log.d("USERROAM","更新地点漫游的支持uid:"+uid);
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(uidKey, uid);
		editor.commit();
	}

	/**
	 * Returns 0 when no level has been saved.
	 */
	public static int getLevel() {
		return getPrefs().getInt(levelKey, 0);
	}
	public static void saveLevel(int level) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(levelKey, level);
		editor.commit();
	}

	/**
	 * An unsupported locale is ignored, leaving the previous value in place.
	 */
	public static void setLocaleIfSupported(String locale) {
		if (LanguageUtil.Language.isSupportLocale(locale)) {
			Log.d("USERROAM","更新地点漫游的支持语言:" + locale);
			saveLocale(locale);
		}
	}

	/**
	 * Uses apply, so unlike the other writers in this file the write is asynchronous.
	 */
	private static void saveLocale(String locale) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString("locale_", locale);
		editor.apply();
	}

	/**
	 * Returns "auto" when no locale has been saved.
	 */
	public static String getLocale() {
		return getPrefs().getString("locale_", "auto");
	}

	/**
	 * Only fills in a missing position. If getMyLocation already returns a position, the arguments
	 * are ignored, and a coordinate of exactly 0 on either axis is rejected. For example, (31.2,
	 * 0) is skipped.
	 */
	public static void saveRoamLocation(double latitude, double longitude) {
		if(Utils.isNull(AssitDataPref.getMyLocation())) {
			Log.d("USERROAM","可能需要更新地点漫游的定位服务");
			if(latitude != 0 && longitude != 0) {
				Log.d("USERROAM","startLocationService,get location from mico:" + latitude + "," + longitude);
				AssitDataPref.saveMyLocation((float)latitude, (float)longitude);
				AssitDataPref.updateMyLocationTime();
			}
		}
	}
}
