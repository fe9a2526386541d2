/*
 * addAction only collects items; show rebuilds all the rows from them on each showing, so items
 * added or retitled after one showing appear at the next. Each row's click listener captures its
 * own item and position, dismisses the popup, and then calls the listener if one is set.
 */
package widget.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvalix.roam.R;

import java.util.ArrayList;
import java.util.List;

import widget.utils.tool.Utils;

/**
 * A drop-down menu under an anchor view: one row per item, in the order added. A tap closes it
 * and hands the item and its position to the listener.
 */
public class CommonPopup extends PopupWindow {

	public interface OnItemOnClickListener {
		void onItemClick(CommonPopupItem item, int position);
	}

	private Context context;
	private LinearLayout itemsLayout;
	private List<CommonPopupItem> items = new ArrayList<CommonPopupItem>();
	private OnItemOnClickListener itemOnClickListener;

	public CommonPopup(Context context, int width, int height) {
		super(width, height);
		this.context = context;
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(itemsLayout);
		// Being focusable and touchable outside, with a background set, lets a touch outside the
		// popup or the back key dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_background)));
	}

	public void addAction(CommonPopupItem item) {
		items.add(item);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		this.itemOnClickListener = listener;
	}

	public void show(View anchor) {
		// Removes the rows of an earlier showing; without this, each show would add another copy
		// of every row.
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final CommonPopupItem item = items.get(i);
			// Copied into a final variable so the listener sees this row's index, for example 2
			// for the third item.
			final int position = i;
			TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_common_popup, itemsLayout, false);
			row.setText(item.mTitle);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before the callback, so a listener that opens another popup or
					// dialog finds this one already closed.
					dismiss();
					if (!Utils.isNull(itemOnClickListener)) {
						itemOnClickListener.onItemClick(item, position);
					}
				}
			});
			itemsLayout.addView(row);
		}
		// Places the popup below the anchor, aligned to its left edge.
		showAsDropDown(anchor);
	}
}
