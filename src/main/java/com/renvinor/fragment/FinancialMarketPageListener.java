/*
 * Passes the ViewPager's newly selected page index to FinancialMarketFragment.selectPage.
 */
package com.renvinor.fragment;

import android.support.v4.view.ViewPager;

class FinancialMarketPageListener implements ViewPager.OnPageChangeListener {
	final FinancialMarketFragment fragment;

	FinancialMarketPageListener(final FinancialMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(final int position) {
		fragment.selectPage(position);
	}

	/**
	 * Scroll offsets are ignored; only the settled selection reaches the fragment.
	 */
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	/**
	 * Scroll-state changes such as dragging or settling are likewise ignored.
	 */
	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
