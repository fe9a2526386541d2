package widget.ui.popup;

import android.content.Context;

/**
 * One entry of a CommonPopup. The popup shows mTitle as it stands when opened, so a click
 * handler may rewrite it.
 */
public class CommonPopupItem {
	public CharSequence mTitle;

	public CommonPopupItem(Context context, int titleRes) {
		mTitle = context.getText(titleRes);
	}
}
