// Stand-in for the RongCloud IM library's group model (io.rong.*, an outside IM library).
package io.rong.imlib.model;

import android.net.Uri;

/** A group as the app describes it; the IM only shows its name. */
public class Group {
	private final String name;

	public Group(String id, String name, Uri portraitUri) {
		// Drops id and portraitUri, which the library keeps.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
