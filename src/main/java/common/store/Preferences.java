/*
 * Base for the preference classes. Every read and write goes to one private SharedPreferences file
 * named by SHARE_PREF, fetched from the application context on each call. The writers here use
 * commit, which blocks until the value is stored. Subclasses build on the timestamp, int and
 * string helpers and on the shared rate-us flag.
 */
package common.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvalix.roam.MimiApplication;

public class Preferences {
	
	private static final String SHARE_PREF = "ROAM";
	
	public static SharedPreferences getPrefs() {
		return MimiApplication.getContext().getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE);
	}
	
	/**
	 * False until setRateUsShown runs, and nothing here clears it again.
	 */
	protected static Boolean isRateUsShown() {
		return getPrefs().getBoolean("TAG_RATE_US", false);
	}
	
	public static void setRateUsShown() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean("TAG_RATE_US", true);
		editor.commit();
	}
	
	/**
	 * Stores System.currentTimeMillis, so the value is wall-clock time and moves if the device
	 * clock changes.
	 */
	protected static void saveTimestamp(String key) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(key, System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * Returns 0 when the key was never written.
	 */
	protected static long getTimestamp(String key) {
		return getPrefs().getLong(key,0);
	}
	
	/**
	 * Performs the same write as saveIntPref.
	 */
	protected static void saveInt(String key, int count) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, count);
		editor.commit();
	}
	
	/**
	 * Same as getIntWithDefault with a default of 0.
	 */
	protected static int getInt2(String key) {
		return getPrefs().getInt(key,0);
	}
	
	protected static int getIntWithDefault(String key, int dft) {
		return getPrefs().getInt(key, dft);
	}
	
	protected static void saveIntPref(String key, int value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	protected static String getString(String key, String dft) {
		return getPrefs().getString(key, dft);
	}
	
	protected static void saveString(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.commit();
	}
}
