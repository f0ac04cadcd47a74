// Stand-in for the RongCloud IM library's message model (io.rong.*, an outside IM library).
package io.rong.imlib.model;

/** One message of a conversation, as seen by the connected user. */
public class Message {

	public enum MessageDirection {
		SEND, RECEIVE
	}

	/**
	 * The library's Message also carries sent and received times, sent status and extra, none of
	 * which are kept here.
	 */
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;
	private MessageDirection messageDirection = MessageDirection.SEND;
	private int messageId;

	public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
			MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	/** The other user (private chats) or the group. */
	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public void setMessageDirection(MessageDirection messageDirection) {
		this.messageDirection = messageDirection;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
}
