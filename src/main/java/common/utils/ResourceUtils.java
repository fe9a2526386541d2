/*
 * Fetches strings and Resources from the application instance, so callers need no Context of their
 * own.
 */
package common.utils;

import android.content.res.Resources;

import com.lanvalix.roam.MimiApplication;

public class ResourceUtils {
	
	public static String getString(int id){
		return MimiApplication.getInstance().getString(id);
	}
	
	public static Resources getResources() {
		return MimiApplication.getInstance().getResources();
	}
	
}
