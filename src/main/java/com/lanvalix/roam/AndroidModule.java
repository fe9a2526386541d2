/*
 * Supplies Android framework objects from a context. The two context-free getters read the
 * MimiApplication singleton, and every other getter takes a Context argument, which the generated
 * adapters fill from the Context binding.
 */
package com.lanvalix.roam;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

public class AndroidModule {
	
	Context getAppContext() {
		// Relies on MimiApplication.onCreate having already stored the instance. Before that,
		// getInstance() returns null and this call throws.
		return MimiApplication.getInstance().getApplicationContext();
	}
	Application getApplication() {
		return MimiApplication.getInstance();
	}
	SharedPreferences getDefaultSharedPreferences(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}
	TelephonyManager getTelephonyManager(Context c) {
		return getService(c, Context.TELEPHONY_SERVICE);
	}
    @SuppressWarnings("unchecked")
	public <T> T getService(Context c, String name) {
		return (T) c.getSystemService(name);
	}
	InputMethodManager getInputMethodManager(Context c) {
		return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	ApplicationInfo getApplicationInfo(Context c) {
		return c.getApplicationInfo();
	}
	AccountManager getAccountManager(Context c) {
		return AccountManager.get(c);
	}
	ClassLoader getClassLoader(Context c) {
		return c.getClassLoader();
	}
	NotificationManager getNotificationManager(Context c) {
		return (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	LocationManager getLocationManager(Context c){
		return (LocationManager)c.getSystemService(Context.LOCATION_SERVICE);
	}
}
