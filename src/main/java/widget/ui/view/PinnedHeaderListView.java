package widget.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import widget.ui.pinlistview.XListView;

/**
 * The roam screen's user list: an XListView whose header stays above the rows.
 */
public class PinnedHeaderListView extends XListView {

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
