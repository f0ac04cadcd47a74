/*
 * Opens a private RongIM chat with the tapped entry of ContactsFragment.contactItems, sliding the
 * chat screen in from the right. Taps that CommonUtil.isRapidClick flags are dropped.
 */
package com.renvinor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.model2.ContactInfo;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

class ContactsItemClickListener implements
		AdapterView.OnItemClickListener {
	final ContactsFragment fragment;

	ContactsItemClickListener(final ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (CommonUtil.isRapidClick()) {
			return;
		}
		// The position is used directly as an index into contactItems, so rows must match that
		// list one to one.
		final ContactInfo contact = fragment.contactItems
				.get(position);
		// With no RongIM instance the tap does nothing, not even the transition.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().startPrivateChat(fragment.getActivity(),
					contact.getId(), contact.getName());
			fragment.getActivity().overridePendingTransition(
					R.anim.in_from_right, R.anim.out_to_lift);
		}
	}
}
