package widget.ui.pinlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalix.roam.R;

import widget.utils.tool.Utils;

/**
 * A ListView with a "load more" footer. While pull-load is enabled the footer shows; a tap on it,
 * or a scroll that comes to rest on the last row, asks the listener for the next page. The load
 * ends with onSuccLoad or onFailLoad.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView footerView;
	private boolean pullLoadEnable;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = (TextView) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * This list has no pull-to-refresh header, so there is nothing to turn on or off.
	 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setText(R.string.xlistview_footer_more);
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && !Utils.isNull(listener)) {
			loading = true;
			footerView.setText(R.string.userroam_loading);
			listener.onLoadMore();
		}
	}

	/**
	 * Ends a load that brought pageCount users; more are asked for only while a page brings some.
	 */
	public void onSuccLoad(int page, int total, int pageCount, int previousCount) {
		loading = false;
		setPullLoadEnable(pageCount > 0);
	}

	public void onFailLoad() {
		loading = false;
		setPullLoadEnable(pullLoadEnable);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
