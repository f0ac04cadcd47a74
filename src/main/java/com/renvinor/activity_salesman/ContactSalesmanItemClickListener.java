/*
 * Turns a tap on ContactActivity's list into a RongIM private chat with the tapped salesman. The
 * activity serves both as the chat's context and as the screen that plays the slide transition.
 */
package com.renvinor.activity_salesman;

import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.model2.ContactInfo;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

class ContactSalesmanItemClickListener implements AdapterView.OnItemClickListener {

	final ContactActivity contactActivity;
	
	ContactSalesmanItemClickListener(ContactActivity activity) {
		contactActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps for which CommonUtil.isRapidClick returns true are dropped, so nothing below runs
		// for them.
		if (!CommonUtil.isRapidClick()) {
			// 跳转到聊天
			ContactInfo  contact = contactActivity.salesmen.get(position);

			// The position indexes salesmen, not clients. Without a RongIM instance the tap does
			// nothing, and the animation runs only after a chat starts.
			if (RongIM.getInstance() != null) {

				// The contact's id becomes the chat target and its name the chat title.
				RongIM.getInstance().startPrivateChat(contactActivity,
						contact.getId(), contact.getName());
				contactActivity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_lift);
			}
		}

	}

}
