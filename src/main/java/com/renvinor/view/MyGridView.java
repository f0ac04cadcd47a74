/*
 * A GridView that measures at its full content height and records the position of each item click.
 */
package com.renvinor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that takes the height of all its rows and remembers the last clicked cell.
 */
public class MyGridView extends GridView {
	private int selectItem = -1;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size makes the grid measure every row. The size is shifted
		// right by 2 because the top two bits of a measure spec hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// The position is stored before the click listener runs, so getSelectItem already reports
		// it inside onItemClick.
		selectItem = position;
		return super.performItemClick(view, position, id);
	}

	/**
	 * The position of the last clicked cell, -1 before any click.
	 */
	public int getSelectItem() {
		return selectItem;
	}
}
