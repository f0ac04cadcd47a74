// Stand-in for the RongCloud IM kit's displayed conversation (io.rong.*, an outside IM library).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A conversation as a conversation-list row shows it. */
public class UIConversation {
	private final Conversation conversation;

	public UIConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public Conversation.ConversationType getConversationType() {
		return conversation.getConversationType();
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}
}
