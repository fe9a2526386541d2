/*
 * Static helpers around Google Analytics activity reporting; each wraps its call so that an
 * Exception is printed rather than passed to the calling activity.
 */
package common.utils.googleplay;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lanvalix.roam.MimiApplication;

public class GAUtils {
	public static void stopActivityTracking(Activity activity) {
		try {
			MimiApplication.getInstance().getTracker();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public static void startActivityReporting(Activity activity) {
        try {
            // Pairs with stopActivityReporting for the same activity, so the library sees a start
            // for each stop.
            GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop Activity for reporting data to Google Analytics
     */
    public static void stopActivityReporting(Activity activity) {
        try {
            GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
