/*
 * Stores assistant settings: a voice switch, a VIP map position with zoom, the 'my' position with
 * its save time, and a locate-first flag. Positions are float pairs, and a pair of (0, 0) is read
 * as 'not set'. The VIP position falls back to the 'my' position, which can itself be null, so
 * getVipLocation may return null.
 */
package common.store;

import android.content.SharedPreferences;
import android.util.Log;

import common.model.LocationVO;

import widget.utils.tool.Utils;

public class AssitDataPref extends Preferences {
	
	static String voiceOpenKey = "IS_VOICE_OPEN";
	private static String vipLatitudeKey    = "ROAM_VIP_LATITUDE";
	private static String vipLongitudeKey   = "ROAM_VIP_LONGITUDE";
	private static String vipZoomKey   		= "ROAM_VIP_ZOOM";
	private static String myLatitudeKey    	= "ROAM_MY_LATITUDE";
	private static String myLongitudeKey   	= "ROAM_MY_LONGITUDE";
	private static String myLastUpdateKey   = "ROAM_MY_LASTUPDATE";
	
	private static String locateFirstKey   = "ROAM_LOCATE_FIRST";
	
    /**
     * Voice is on by default until setVoiceOpen stores false.
     */
    public static boolean isVoiceOpen(){
    	return getPrefs().getBoolean(voiceOpenKey,true);
    }
    
    public static void setVoiceOpen(boolean isVoiceOpen){
    	SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(voiceOpenKey, isVoiceOpen);
		editor.commit();
    }
    
	public static void saveVipLocation(float latitude,float longitude,float zoom) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putFloat(vipLatitudeKey, latitude);
		editor.putFloat(vipLongitudeKey, longitude);
		editor.putFloat(vipZoomKey, zoom);
		editor.commit();
	}
	
	/**
	 * When both stored VIP coordinates are zero, returns getMyLocation instead. If that pair is
	 * also zero, the result is null. For example, with nothing ever saved the result is null.
	 */
	public static LocationVO getVipLocation() {
		SharedPreferences prefs = getPrefs();
		LocationVO lc = new LocationVO();
		lc.setLatitude(prefs.getFloat(vipLatitudeKey, 0));
		lc.setLongitude(prefs.getFloat(vipLongitudeKey, 0));
		if(Utils.isZero(lc.getLatitude()) && Utils.isZero(lc.getLongitude())) {
			return getMyLocation();
		} else {
			return lc;
		}
	}
	
	/**
	 * A zoom of 9 is returned when no VIP zoom has been saved.
	 */
	public static float getVipZoom() {
		return getPrefs().getFloat(vipZoomKey, 9);
	}
	
	public static void saveMyLocation(float latitude,float longitude) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putFloat(myLatitudeKey, latitude);
		editor.putFloat(myLongitudeKey, longitude);
		editor.commit();
	}
	
	/**
	 * Returns null when both stored coordinates are zero, which is also the case before anything
	 * was saved. A saved (0, 0) therefore reads back as null too.
	 */
	public static LocationVO getMyLocation() {
		SharedPreferences prefs = getPrefs();
		LocationVO lc = new LocationVO();
		lc.setLatitude(prefs.getFloat(myLatitudeKey, 0));
		lc.setLongitude(prefs.getFloat(myLongitudeKey, 0));
		if(Utils.isZero(lc.getLatitude()) && Utils.isZero(lc.getLongitude())) {
			lc = null;
		} else {
			Log.d("USERROAM", "getRoamMyLocate:"+lc.getLatitude() + "," + lc.getLongitude());
		}
		return lc;
	}
	
	/**
	 * saveMyLocation does not set this time, so a caller that saves a position calls this as well,
	 * as UserPreference.saveRoamLocation does.
	 */
	public static void updateMyLocationTime() {
		saveTimestamp(myLastUpdateKey);
	}
	
	/**
	 * Returns 0 when no time was ever recorded.
	 */
	public static long getMyLastUpdate() {
		return getTimestamp(myLastUpdateKey);
	}
	
	public static void disableLocateFirst() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(locateFirstKey, false);
		editor.commit();
	}
	
	/**
	 * Reads true until disableLocateFirst stores false. Nothing here sets it back to true.
	 */
	public static boolean isLocateFirst() {
		return getPrefs().getBoolean(locateFirstKey,true);
	}
}
