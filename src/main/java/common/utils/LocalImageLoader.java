/*
 * Sets a view's background resource, printing and swallowing any error instead of throwing.
 */
package common.utils;

import android.view.View;

public class LocalImageLoader {
	
	public static void setBackgroundResourceSafely(View view, int resid) {
		try {
			view.setBackgroundResource(resid);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
}
