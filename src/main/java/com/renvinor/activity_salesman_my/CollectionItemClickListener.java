/*
 * Makes the tapped row the only approved plan. Every plan is visited, the one at the tapped
 * position is approved and all others are cleared, then the adapter redraws.
 */
package com.renvinor.activity_salesman_my;

import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener
{
	final CollectionActivity activity;

	CollectionItemClickListener(CollectionActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// With three plans and position 1, the plans end as false, true, false. A position past
		// the end of plans leaves every plan unapproved.
		int i = 0;
		while (true)
		{
			if (i >= this.activity.plans.size())
			{
				this.activity.adapter.notifyDataSetChanged();
				return;
			}
			if (i == position)
				this.activity.plans.get(i).setApproved(true);
			else
				this.activity.plans.get(i).setApproved(false);
			i++;
		}
	}
}
