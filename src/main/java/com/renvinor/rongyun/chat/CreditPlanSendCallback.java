/*
 * Logs the outcome of sending a credit-plan message: onSuccess hands the message id to
 * onSendSuccess, and onError logs the error code, both under the "ExtendProvider" tag.
 */
package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

 class CreditPlanSendCallback extends RongIMClient.SendMessageCallback {
   final CreditPlanProvider.CreditPlanSendTask task;

   CreditPlanSendCallback(CreditPlanProvider.CreditPlanSendTask creditPlanSendTask) {
     this.task=creditPlanSendTask;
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
