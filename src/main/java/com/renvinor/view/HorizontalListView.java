/*
 * An AdapterView that lays every adapter item side by side and shifts them by a pixel offset that
 * drags change. setAdapter builds all the child views at once. onMeasure takes the tallest child
 * as the height. onLayout clamps the offset and places the children from x = -offset.
 * dispatchTouchEvent turns finger movement into offset changes followed by a new layout.
 */
package com.renvinor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right, scrolled sideways by dragging.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Pixels scrolled from the start; onLayout keeps it between 0 and the total child width minus
	 * the view width.
	 */
	private int offset;
	private float lastX;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		removeAllViewsInLayout();
		// A view is created for every item at once, with no recycling.
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params == null
					? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : params, true);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			total += getChildAt(i).getMeasuredWidth();
		}
		// Children totalling 900 px in a 400 px view allow offsets 0..500, so an offset of 620
		// becomes 500. When the children are narrower than the view, the upper bound is negative
		// and the offset becomes 0.
		offset = Math.max(0, Math.min(offset, total - (right - left)));
		int x = -offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Moving the finger left raises the offset: going from x 300 to x 280 adds 20 px.
			offset += (int) (lastX - ev.getX());
			requestLayout();
		}
		lastX = ev.getX();
		super.dispatchTouchEvent(ev);
		// Always returns true so that this view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}
}
