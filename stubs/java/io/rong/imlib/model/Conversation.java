// Stand-in for the RongCloud IM library's conversation model (io.rong.*, an outside IM library).
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		/**
		 * Lacks the library's NONE, CHATROOM and PUSH_SERVICE.
		 */
		PRIVATE, DISCUSSION, GROUP, SYSTEM, CUSTOMER_SERVICE, PUBLIC_SERVICE, APP_PUBLIC_SERVICE;

		/** Lower-case name, as used in rong:// paths and queries. */
		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	private final ConversationType conversationType;
	private final String targetId;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}
}
