// Stand-in for the RongCloud IM kit (io.rong.*, an outside IM library): in-process, its messages kept by RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit: registrations the chat screens draw with (message templates, "+" plugins per
 * conversation type, user and group info, click listeners) and the rong:// screens it opens.
 */
public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface GroupUserInfoProvider {
		GroupUserInfo getGroupUserInfo(String groupId, String userId);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

		boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	public enum SentMessageErrorCode {
		MSG_TYPE_NOT_REGISTERED
	}

	public interface OnSendMessageListener {
		/** May change the message; null drops it. */
		Message onSend(Message message);

		/** errorCode is null when the message was stored. */
		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	private static final RongIM instance = new RongIM();
	private static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private static UserInfoProvider userInfoProvider;
	private static GroupInfoProvider groupInfoProvider;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static ConversationListBehaviorListener conversationListBehaviorListener;

	private OnSendMessageListener sendMessageListener;
	private UserInfo currentUserInfo;

	public static void init(Context context) {
		RongContext.init(context);
		RongIMClient.init();
		templates.clear();
		extendProviders.clear();
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
		return instance;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		RongIMClient.registerMessageType(type);
	}

	/** The template draws the message type named by its @ProviderTag. */
	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider template) {
		templates.put(template.getClass().getAnnotation(ProviderTag.class).messageContent(), template);
	}

	public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
		return templates.get(type);
	}

	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] providers = extendProviders.get(type);
		return providers == null ? new InputProvider.ExtendProvider[0] : providers;
	}

	/**
	 * isCacheUserInfo is ignored and every lookup calls the provider again, unlike RongCloud,
	 * which caches the returned info when the flag is true.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/**
	 * isCacheGroupInfo is ignored and every lookup calls the provider again, unlike RongCloud,
	 * which caches the returned group when the flag is true.
	 */
	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		groupInfoProvider = provider;
	}

	/** Group nicknames are not shown in-process. */
	public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	/** From the app's provider; the current user's own info; else just the id. */
	public static UserInfo getUserInfo(String userId) {
		UserInfo user = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
		if (user == null && instance.currentUserInfo != null && userId.equals(instance.currentUserInfo.getUserId())) {
			user = instance.currentUserInfo;
		}
		return user == null ? new UserInfo(userId, null, null) : user;
	}

	public static Group getGroupInfo(String groupId) {
		return groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
	}

	/** The connected client, null until connect succeeds. */
	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	public OnSendMessageListener getSendMessageListener() {
		return sendMessageListener;
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
		currentUserInfo = userInfo;
	}

	public void disconnect() {
		RongIMClient client = getRongIMClient();
		if (client != null) {
			client.disconnect();
		}
	}

	/** Push notifications are not sent in-process, so there is nothing to record. */
	public void recordNotificationEvent(String pushId) {
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	public void startGroupChat(Context context, String groupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
	}

	/**
	 * info is ignored and the chat opens like any other conversation, unlike RongCloud, which uses
	 * it to start the customer-service session.
	 */
	public void startCustomerServiceChat(Context context, String serviceId, String title, CSCustomServiceInfo info) {
		startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, serviceId, title);
	}

	/** Public service accounts do not exist in-process, so there is no profile to open. */
	public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
	}

	/** Opens the app's chat screen: rong://<package>/conversation/<type>?targetId=..&title=.. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
