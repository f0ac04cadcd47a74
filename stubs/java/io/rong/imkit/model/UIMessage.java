// Stand-in for the RongCloud IM kit's displayed message (io.rong.*, an outside IM library).
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as a chat row shows it. */
public class UIMessage {
	private final Message message;

	public UIMessage(Message message) {
		this.message = message;
	}

	public Message.MessageDirection getMessageDirection() {
		return message.getMessageDirection();
	}

	public String getSenderUserId() {
		return message.getSenderUserId();
	}

	public String getTargetId() {
		return message.getTargetId();
	}
}
