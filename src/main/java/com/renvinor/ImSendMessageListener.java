/*
 * Hands each outgoing message back unchanged from onSend and returns false from onSent, so sending
 * is not altered; the connect callback is kept as a field.
 */
package com.renvinor;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class ImSendMessageListener implements RongIM.OnSendMessageListener {
    final ImConnectCallback connectCallback;

    ImSendMessageListener(ImConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
}
