// Stand-in for the andbase framework's view-holder lookup (com.ab.*, an outside app framework).
package com.ab.f;

import android.util.SparseArray;
import android.view.View;

public class n {

	@SuppressWarnings("unchecked")
	public static <T extends View> T a(View view, int id) {
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
