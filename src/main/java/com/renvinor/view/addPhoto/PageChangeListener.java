/*
 * A ViewPager listener that only copies each newly selected page index into
 * GalleryActivity.currentIndex; the scroll and scroll-state callbacks do nothing.
 */
package com.renvinor.view.addPhoto;

import android.support.v4.view.ViewPager;

/**
 * Keeps GalleryActivity.currentIndex on the page shown, which the delete button removes.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	PageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
