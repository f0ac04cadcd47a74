package com.renvinor.adapter;

import android.app.Activity;
import android.view.View;

import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

	/**
	 * Opens a private chat with the row's salesman. userId is the chat target and userName is the chat
	 * name. Rapid repeat clicks are ignored.
	 */
	class SalesmanChatClickListener implements View.OnClickListener{
		private final int position;

		SalesmanChatClickListener(PlanDetailAdapter planDetailAdapter, int position) {
            adapter = planDetailAdapter;
            this.position=position;
		}

		@Override
		public void onClick(View v) {
			if (CommonUtil.isRapidClick())
				return;
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(adapter.context, adapter.plans.get(position).getUserId(), adapter.plans.get(position).getUserName());
				((Activity)adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			}
		}

		final PlanDetailAdapter adapter;
	}
