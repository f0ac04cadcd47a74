/*
 * Passes each outgoing message through onSend unchanged and returns false from onSent, leaving
 * salesman messages unaltered; the owning connect callback is kept as a field.
 */
package com.renvinor;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class SalesmanSendMessageListener implements RongIM.OnSendMessageListener {
    final SalesmanConnectCallback callback;

    SalesmanSendMessageListener(SalesmanConnectCallback callback) {
        this.callback = callback;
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
