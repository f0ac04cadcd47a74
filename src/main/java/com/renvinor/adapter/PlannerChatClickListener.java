package com.renvinor.adapter;

import android.app.Activity;
import android.view.View;

import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

	class PlannerChatClickListener implements View.OnClickListener{
		private final int position;

		/**
		 * Opens a private chat for one plan row. The userId field is the chat target and creditPlanner is
		 * the chat name.
		 */
		PlannerChatClickListener(PlannerListAdapter plannerListAdapter, int position) {
            adapter = plannerListAdapter;
            this.position=position;
		}

		@Override
		public void onClick(View view) {
			if (CommonUtil.isRapidClick())
				return;
			// Does nothing when RongIM has no instance. The context must be an Activity for the
			// transition call.
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(adapter.context,adapter.planners.get(position).getUserId(), adapter.planners.get(position).getCreditPlanner());
				((Activity)adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			}
		}

		final PlannerListAdapter adapter;
	}
