// Stand-in for ZrcListView (zrc.widget, an outside pull-to-refresh list).
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh and load-more. refresh() starts a refresh (the refresh
 * listener) that setRefreshSuccess ends. Once the last row has been laid out on screen the
 * load-more listener fires, and not again until setLoadMoreSuccess() (that page had rows) ends it;
 * stopLoadMore() (no more rows) stops loading more until a later setLoadMoreSuccess().
 */
public class ZrcListView extends ListView {

	/** Item click. */
	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	/** Start of a refresh or of a load-more. */
	public interface OnStartListener {
		void onStart();
	}

	private OnStartListener refreshListener;
	private OnStartListener loadMoreListener;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean noMore;

	public ZrcListView(Context context) {
		super(context);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position, id);
			}
		});
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreListener = listener;
	}

	public void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		if (refreshListener != null) {
			refreshListener.onStart();
		}
	}

	/** The refresh is over; msg is what the header would show. */
	public void setRefreshSuccess(String msg) {
		refreshing = false;
		requestLayout();
	}

	public void setLoadMoreSuccess() {
		loadingMore = false;
		noMore = false;
		requestLayout();
	}

	public void stopLoadMore() {
		loadingMore = false;
		noMore = true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		int count = getCount();
		if (loadMoreListener != null && !refreshing && !loadingMore && !noMore && count > 0
				&& getLastVisiblePosition() == count - 1) {
			loadingMore = true;
			post(new Runnable() {
				@Override
				public void run() {
					loadMoreListener.onStart();
				}
			});
		}
	}
}
