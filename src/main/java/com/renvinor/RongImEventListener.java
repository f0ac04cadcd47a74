/*
 * Acts as one object that the RongIM kit is given as its user, group and group-member info
 * provider and as its conversation and conversation-list behavior listener. Only a portrait tap
 * does work: public-service chats open the library's public-service profile, and other chats fetch
 * the user's profile from the server and let UserPortraitResponseHandler pick a screen. Every
 * provider method returns null, and every other callback returns false or does nothing.
 */
package com.renvinor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.util.HttpHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 融云事件和数据提供者
 */
public class RongImEventListener implements Handler.Callback, RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider, RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener
        , RongIMClient.OnReceiveMessageListener {
    private static RongImEventListener instance;
    private Context context;

    /**
     * Only the first call builds the instance and keeps its context; later calls are ignored,
     * whatever context they pass. Building the instance is also what registers the providers with
     * RongIM.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongImEventListener.class) {
                if (instance == null) {
                    instance = new RongImEventListener(context);
                }
            }
        }
    }

    private RongImEventListener(Context context) {
        this.context = context;
        registerProviders();
    }

    /**
     * 设置IM的一些默认Provider和监听
     */
    private void registerProviders() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setGroupUserInfoProvider(this, true);
    }


    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        if (userInfo != null) {
            // Public-service types open the profile with the context stored at init, not the one
            // passed in. The request below uses the passed context, which the handler then uses
            // for its loading view and for any screen it opens.
            if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE))
                RongIM.getInstance().startPublicServiceProfile(this.context, conversationType, userInfo.getUserId());
            else {
                AbRequestParams requestParams = new AbRequestParams();
                requestParams.put("UserId", userInfo.getUserId());
                // The tapped user's id is sent as UserId, and the handler also keeps the UserInfo
                // so it can pass that id to the screen it opens.
                HttpHelper.sendRequest(context, "https://api.service.example/KKUser/UserInfo", requestParams, new UserPortraitResponseHandler(this, context, userInfo));
            }
        }
        // False is returned even when a request was sent, and a null userInfo does nothing.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        // Returning null here means this object supplies no group data.
        return null;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // User lookups likewise return null for every id.
        return null;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        return false;
    }
}
