// Stand-in for the RongCloud IM library's user model (io.rong.*, an outside IM library).
package io.rong.imlib.model;

import android.net.Uri;

/** A user as the app describes it; the IM shows the name (portraits are not drawn). */
public class UserInfo {
	private final String userId;
	private final String name;

	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		// portraitUri is dropped; the library's UserInfo keeps it.
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
