// Stand-in for the RongCloud IM client (io.rong.*, an outside IM library): an in-process IM holding every sent message.
package io.rong.imlib;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connected user's client. Every message sent in the process is kept here, as the IM server
 * would; each user reads a conversation back decoded from the sent bytes. A token is
 * "userId[:secret]": connecting with it signs in as that user. Callbacks arrive on the main thread.
 */
public class RongIMClient {

	public enum ErrorCode {
		/**
		 * This is the only code this stub reports; the library's ErrorCode has many more.
		 */
		MSG_TYPE_NOT_REGISTERED
	}

	public abstract static class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public abstract static class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}

	public interface ConnectionStatusListener {
		/**
		 * Empty here, while the library lists states such as CONNECTED and DISCONNECTED; no
		 * listener is ever told of a change.
		 */
		enum ConnectionStatus {
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	private static final Map<String, Class<? extends MessageContent>> types = new HashMap<String, Class<? extends MessageContent>>();
	private static final List<Message> sent = new ArrayList<Message>();
	private static final DataSetObservable changes = new DataSetObservable();
	private static RongIMClient connected;

	private final String userId;

	private RongIMClient(String userId) {
		this.userId = userId;
	}

	/** Starts an empty IM for a new process. */
	public static void init() {
		types.clear();
		sent.clear();
		connected = null;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		types.put(type.getAnnotation(MessageTag.class).value(), type);
	}

	public static void connect(final String token, final ConnectCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
					return;
				}
				// Whatever follows the first colon is dropped unchecked, whereas the library has
				// the server verify the token.
				connected = new RongIMClient(token.split(":")[0]);
				callback.onSuccess(connected.userId);
				changes.notifyChanged();
			}
		});
	}

	/** The connected client, or null before connect and after disconnect. */
	public static RongIMClient getInstance() {
		return connected;
	}

	/** Observers are told on the main thread whenever a message is stored or a user connects. */
	public static void registerObserver(DataSetObserver observer) {
		changes.registerObserver(observer);
	}

	public static void unregisterObserver(DataSetObserver observer) {
		changes.unregisterObserver(observer);
	}

	public String getCurrentUserId() {
		return userId;
	}

	public void disconnect() {
		if (connected == this) {
			connected = null;
			changes.notifyChanged();
		}
	}

	/**
	 * Stores content as sent by this user into the conversation (type, targetId), passing it
	 * through the kit's send listener, then reports the message id to callback.
	 */
	public void sendMessage(final Conversation.ConversationType type, final String targetId,
			final MessageContent content, String pushContent, String pushData, final SendMessageCallback callback) {
		// pushContent and pushData are ignored here; the library uses them for the push
		// notification.
		post(new Runnable() {
			@Override
			public void run() {
				Message message = new Message(type, targetId, userId, content);
				RongIM.OnSendMessageListener listener = RongIM.getInstance().getSendMessageListener();
				if (listener != null) {
					message = listener.onSend(message);
					if (message == null) {
						return;
					}
				}
				if (registeredType(message.getContent()) == null) {
					if (listener != null) {
						listener.onSent(message, RongIM.SentMessageErrorCode.MSG_TYPE_NOT_REGISTERED);
					}
					if (callback != null) {
						callback.onError(0, ErrorCode.MSG_TYPE_NOT_REGISTERED);
					}
					return;
				}
				sent.add(message);
				// The id is the 1-based position in sent, so the first stored message gets 1; a
				// rejected message reports 0 instead.
				message.setMessageId(sent.size());
				if (listener != null) {
					listener.onSent(message, null);
				}
				if (callback != null) {
					callback.onSuccess(message.getMessageId());
				}
				changes.notifyChanged();
			}
		});
	}

	/** The messages of this user's conversation (type, targetId), oldest first. */
	public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : sent) {
			if (m.getConversationType() == type && targetId.equals(otherParty(m))) {
				Message copy = new Message(type, targetId, m.getSenderUserId(), decode(m.getContent()));
				copy.setMessageId(m.getMessageId());
				if (!userId.equals(m.getSenderUserId())) {
					copy.setMessageDirection(Message.MessageDirection.RECEIVE);
				}
				list.add(copy);
			}
		}
		return list;
	}

	/** This user's conversations, latest first: private ones sent or received, groups sent to. */
	public List<Conversation> getConversationList() {
		Map<String, Conversation> list = new LinkedHashMap<String, Conversation>();
		for (int i = sent.size() - 1; i >= 0; i--) {
			Message m = sent.get(i);
			String other = otherParty(m);
			if (other != null && (!isGroup(m.getConversationType()) || hasSent(m))) {
				String key = m.getConversationType() + "/" + other;
				if (!list.containsKey(key)) {
					list.put(key, new Conversation(m.getConversationType(), other));
				}
			}
		}
		return new ArrayList<Conversation>(list.values());
	}

	/** The conversation m belongs to for this user: the group, the other user, or null. */
	private String otherParty(Message m) {
		if (isGroup(m.getConversationType())) {
			return m.getTargetId();
		}
		if (userId.equals(m.getSenderUserId())) {
			return m.getTargetId();
		}
		return userId.equals(m.getTargetId()) ? m.getSenderUserId() : null;
	}

	private boolean hasSent(Message groupMessage) {
		for (Message m : sent) {
			if (m.getConversationType() == groupMessage.getConversationType()
					&& m.getTargetId().equals(groupMessage.getTargetId()) && userId.equals(m.getSenderUserId())) {
				return true;
			}
		}
		return false;
	}

	private static boolean isGroup(Conversation.ConversationType type) {
		return type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION;
	}

	private static Class<? extends MessageContent> registeredType(MessageContent content) {
		MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
		return tag == null ? null : types.get(tag.value());
	}

	private static MessageContent decode(MessageContent content) {
		try {
			return registeredType(content).getConstructor(byte[].class).newInstance((Object) content.encode());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot decode " + content.getClass().getName(), e);
		}
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
