// Stand-in for the RongCloud IM library's message body base (io.rong.*, an outside IM library).
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * A message body. Subclasses carry an @MessageTag, encode themselves to bytes and decode in a
 * constructor taking those bytes.
 */
public abstract class MessageContent implements Parcelable {
	public abstract byte[] encode();
}
