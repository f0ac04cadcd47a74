/*
 * On each banner page change, drops any pending message 0 and stops auto play, then posts message
 * 0 again so NewStoreHandler restarts play after 3000 ms without a change.
 */
package com.renvinor.activity_salesman;

import com.ab.view.sliding.AbSlidingPlayView;

class NewStoreBannerListener implements
		AbSlidingPlayView.AbOnChangeListener {

	final NewStoreActivity activity;

	NewStoreBannerListener(NewStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int index) {
		activity.handler.removeMessages(0);// 把之前发送的消息移除

		activity.playView.stopPlay();// 然后重新播放
		activity.handler.sendEmptyMessageDelayed(0, // 再发消息延时多久播放
				3000);
	}

}
