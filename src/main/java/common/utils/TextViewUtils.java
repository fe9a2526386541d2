/*
 * Sets TextView text without failing. A null view is ignored, null or empty text becomes "", and
 * errors from setText are swallowed.
 */
package common.utils;

import android.widget.TextView;

import widget.utils.tool.Utils;

public class TextViewUtils {
	
	public static void setTextSafely(TextView view, String text) {
		if (Utils.isNull(view)) {
			return ;
		}
		if (!Utils.isEmpty(text)) {
			setTextQuietly(view, text);
		} else {
			setTextQuietly(view, "");
		}
	}
	
	private static void setTextQuietly(TextView view, String text) {
		try {
			view.setText(text);
		} catch (Throwable ex) { }
	}
	
}
