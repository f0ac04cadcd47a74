/*
 * Click handler for a plan-detail row's call button: each click reads the bean at the stored
 * position from the adapter's list and starts a dial intent for that bean's mobile number.
 */
package com.renvinor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

	class CallClickListener implements View.OnClickListener{
		private final int position;

		CallClickListener(PlanDetailAdapter planDetailAdapter, int position) {
            adapter = planDetailAdapter;
            this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Dials the number held in mobile directly. ACTION_CALL needs the CALL_PHONE
			// permission.
			String number = adapter.plans.get(position).getMobile();
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			//启动
			adapter.context.startActivity(phoneIntent);
		}

		final PlanDetailAdapter adapter;
	}
