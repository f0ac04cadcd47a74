/*
 * A horizontally scrolling row of text tabs tied to a ViewPager. setViewPager builds one TextView
 * per page title inside an inner LinearLayout and registers the strip as a page change listener.
 * Scroll callbacks store the page and the fraction scrolled, then redraw, so onDraw can slide the
 * indicator between two tabs. Page selection recolours the tabs, every callback is also passed to
 * an optional delegate, and a tab click moves the pager.
 */
package com.renvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, with an indicator that follows the pager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * The only child of the scroll view; it holds the tabs in page order, so a child's index
	 * equals its page.
	 */
	private final LinearLayout tabs;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;
	private int currentPosition;
	/**
	 * Fraction 0..1 of the way from currentPosition to the next page, as reported by
	 * onPageScrolled.
	 */
	private float currentOffset;
	/**
	 * When true, each tab gets width 0 and weight 1, so the tabs share the strip's width equally.
	 */
	private boolean shouldExpand;
	private int dividerColor = 0x1A000000;
	private int underlineColor = 0x1A000000;
	private int underlineHeight = 2;
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight = 8;
	private int textSize;
	private int textColor = 0x99FFFFFF;
	private int selectedTextColor = 0xFFFFFFFF;
	private int tabBackground;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to at least the width of the strip, which gives expanded tabs
		// space to fill.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
		// would not be painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 14 sp converted to pixels, because updateTabs applies textSize as a pixel size.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		// Old tabs are removed so that a second call rebuilds the row; the pager must already have
		// an adapter.
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	private void updateTabs() {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(24, 0, 24, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// The selected colour follows the pager's current item, not the stored
			// currentPosition.
			tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// The clicked tab's index in the row is its page index.
		pager.setCurrentItem(tabs.indexOfChild(v));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentOffset = positionOffset;
		invalidate();
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		updateTabs();
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabs.getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		// A full-width line, underlineHeight pixels tall, along the bottom edge.
		canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
		View tab = tabs.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// The indicator moves toward the next tab by the scroll fraction. If tab 0 spans 0..100,
		// tab 1 spans 100..250 and the offset is 0.4, then left becomes 40 and right becomes 100 +
		// 0.4 × 150 = 160.
		if (currentOffset > 0 && currentPosition + 1 < tabs.getChildCount()) {
			View next = tabs.getChildAt(currentPosition + 1);
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(dividerColor);
		// A 1 px divider at the left edge of every tab but the first, covering the middle half of
		// the height.
		for (int i = 1; i < tabs.getChildCount(); i++) {
			float x = tabs.getChildAt(i).getLeft();
			canvas.drawRect(x, height / 4f, x + 1, height * 3 / 4f, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabs();
	}

	/**
	 * Setters that change only colours or heights just redraw; those that change tab text or
	 * layout go through updateTabs.
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	/**
	 * Tab text size in pixels.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		updateTabs();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabs();
	}

	/**
	 * Background drawable of each tab; 0 for none.
	 */
	public void setTabBackground(int resId) {
		tabBackground = resId;
		updateTabs();
	}
}
