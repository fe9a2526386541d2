/*
 * Copies the signed-in user's uid, level, locale and location from another package's content
 * provider into UserPreference. The JSON arrives as the string returned by getType for the user/1
 * URI, not through a query. Any failure zeroes uid and level and returns false.
 */
package common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lanvalix.roam.MimiApplication;

import common.store.UserPreference;

import widget.utils.json.JsonWrapper;
import widget.utils.tool.Utils;

public class MicoProviderUtils {
	
	private static Uri buildUri(String fileName, int id) {
		Uri baseUri = Uri.parse("content://com.lanvalix.provider/" + fileName);
		// Appends the id as a path segment, so user and 1 give .../user/1.
		Uri uri = ContentUris.withAppendedId(baseUri, id);
		Log.d("USERROAM", "createUri:" + uri);
		return uri;
	}
	
	public static boolean syncUserFromProvider() {
		boolean flag = true;
		Context context = MimiApplication.getContext();
		Uri userUri = buildUri("user", 1);
		String dataString = context.getContentResolver().getType(userUri);
		/** parse json data **/
		if (!Utils.isEmpty(dataString)) {
			Log.d("USERROAM", "getContentResolver:" + dataString);
			try {
				JsonWrapper json = new JsonWrapper(dataString);
				boolean result = json.getBoolean("result");
				Log.d("USERROAM", "getContentResolver flag:" + false);
				// A false result means signed out: uid and level are zeroed, yet true is returned.
				if (result) {
					/** uid **/
					long uid = json.getLong("uid");
					UserPreference.saveUid(uid);
					Log.d("USERROAM", "getContentResolver uid:" + uid);
					/** level **/
					int level = json.getInt("level");
					UserPreference.saveLevel(level);
					Log.d("USERROAM", "getContentResolver level:" + level);
					/** locale **/
					String locale = json.getString("locale");
					UserPreference.setLocaleIfSupported(locale);
					/** location **/
					double latitude = json.getDouble("latitude");
					double longitude = json.getDouble("longitude");
					UserPreference.saveRoamLocation(latitude, longitude);
				} else {					
					UserPreference.saveUid(0L);
					UserPreference.saveLevel(0);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
				flag = false;
			}
		} else {
			flag = false;
		}
		if (!flag) {
			Log.d("USERROAM", "getContentResolver failed, mico version is old");
			UserPreference.saveUid(0L);
			UserPreference.saveLevel(0);
		}
		return flag;
	}
	
}
