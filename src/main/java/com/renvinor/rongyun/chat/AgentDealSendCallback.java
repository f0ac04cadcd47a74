/*
 * Logs the result of sending an agent-deal message: onSuccess hands the message id to
 * onSendSuccess, and onError logs the error code, both under the "ExtendProvider" tag.
 */
package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

 class AgentDealSendCallback extends RongIMClient.SendMessageCallback {
   final AgentDealProvider.AgentDealSendTask task;

   AgentDealSendCallback(AgentDealProvider.AgentDealSendTask agentDealSendTask) {
     this.task=agentDealSendTask;
   }

   @Override
   public void onSuccess(Integer messageId) {
     onSendSuccess(messageId);
   }

   @Override
   public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
     Log.d("ExtendProvider", "onError--" + errorCode);
   }

   public void onSendSuccess(Integer messageId) {
     Log.d("ExtendProvider", "onSuccess--" + messageId);
   }
 }
