/*
 * A ViewSwitcher calls makeView for each of its two children. Each call returns a new centred
 * TextView that fills the switcher's width, with 24-size, light-coloured text.
 */
package widget.ui.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvalix.roam.MimiApplication;
import com.lanvalix.roam.R;

/**
 * Makes the two text views a city switcher turns between.
 */
public class TextViewSwitcher implements ViewSwitcher.ViewFactory {

	@Override
	public View makeView() {
		// Built on the application context rather than an activity's, so the view takes no
		// activity theme.
		TextView textView = new TextView(MimiApplication.getContext());
		textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		// The size is in scaled pixels, the unit that setTextSize(float) uses.
		textView.setTextSize(24);
		textView.setTextColor(MimiApplication.getContext().getResources().getColor(R.color.text_color_light));
		return textView;
	}
}
