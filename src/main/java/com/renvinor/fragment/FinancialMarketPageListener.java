package com.renvinor.fragment;

import android.support.v4.view.ViewPager;

/**
 * Only page selection matters here: the selected index goes to selectPage, and scroll callbacks
 * are ignored.
 */
class FinancialMarketPageListener implements ViewPager.OnPageChangeListener {
	final FinancialMarketFragment fragment;

	FinancialMarketPageListener(final FinancialMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(final int arg0) {
		fragment.selectPage(arg0);
	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {
	}
}
