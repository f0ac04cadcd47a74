/*
 * On each slide change, cancels any pending message 0, stops autoplay and sends message 0 again
 * after 3000 ms. Removing first keeps at most one pending restart.
 */
package com.renvinor.fragment;

import com.ab.view.sliding.AbSlidingPlayView;

class NewStorePageListener implements AbSlidingPlayView.AbOnChangeListener {
	final NewStoreFragment fragment;

	NewStorePageListener(final NewStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(final int position) {
		fragment.handler.removeMessages(0);
		fragment.playView.stopPlay();
		fragment.handler.sendEmptyMessageDelayed(0, 3000L);
	}

}
