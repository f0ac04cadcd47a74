/*
 * Opens a group chat through the RongIM kit for the tapped entry and skips rapid repeat taps. The
 * entry comes from GroupActivity's clanGroupItems list.
 */
package com.renvinor.activity_salesman;

import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.model2.ContactInfo;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

class GroupChatItemClickListener implements AdapterView.OnItemClickListener {

	final GroupActivity groupActivity;
	
	GroupChatItemClickListener(GroupActivity activity) {
		groupActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 群聊被点击 进入聊天界面
		if (!CommonUtil.isRapidClick()) {

			// Position indexes clanGroupItems; GroupItemClickListener does the same for
			// cityGroupItems, so each listener must sit on the list backed by its own field.
			ContactInfo group = groupActivity.clanGroupItems.get(position);
			
			// A null RongIM instance opens no chat and runs no transition.
			if (RongIM.getInstance() != null) {
				
				RongIM.getInstance().startGroupChat(groupActivity, group.getId(),
						group.getName());
				
				
				groupActivity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_lift);
			}
			
		}
	}
	
}
