/*
 * Caches the user-roam JSON response as a string, together with the time it was last refreshed. It
 * also decides whether to ask the server for fresh data.
 */
package common.store;

import android.text.format.DateUtils;
import android.util.Log;

import common.net.RestClientApi;
import common.utils.SysConstants;

import widget.utils.tool.Utils;

public class RoamDataPref extends Preferences {
	
	private static String userRoamKey       = "TAG_USER_ROAM";
	private static String userRoamTimestampKey  = "TAG_USER_ROAM_TIMESTAMP";
	
	/**
	 * Requests new data when the uid is in SysConstants.vipUidList, when nothing is cached, or
	 * when the cache is more than a day old; otherwise it does nothing. For example, a timestamp
	 * from 25 hours ago triggers a request, and one from 23 hours ago does not.
	 */
	public static void updateUserRoamData() {
		String previousData = getUserRoam();
		
		if(SysConstants.vipUidList.contains(UserPreference.getUid())) {
			Log.d("USERROAM","updateUserRoamData data adminList");
			RestClientApi.requestRoamData();
		} else if(Utils.isEmpty(previousData)) { 
			Log.d("USERROAM","updateUserRoamData data empty");
			RestClientApi.requestRoamData();
		} else {
			// A missing timestamp reads as 0, so cached data without a timestamp counts as stale.
			long updateTime = getUserRoamTimestamp();
			if(System.currentTimeMillis() - updateTime > DateUtils.DAY_IN_MILLIS) {
				Log.d("USERROAM","updateUserRoamData data time outof");
				RestClientApi.requestRoamData();
			}
		}
	}
	
	public static void saveUserRoam(String jsonStr) {
		saveString(userRoamKey,jsonStr);
	}
	
	/**
	 * Returns an empty string when nothing has been cached.
	 */
	public static String getUserRoam() {
		return getString(userRoamKey, "");
	}
	
	/**
	 * Stores the current time, marking the cached data as fresh.
	 */
	public static void updateUserRoamTimestamp() {
		saveTimestamp(userRoamTimestampKey);
	}

	private static long getUserRoamTimestamp() {
		return getTimestamp(userRoamTimestampKey);
	}
}
