/*
 * Logs the outcome of sending a payment message under the "ExtendProvider" tag. Each constructor
 * stores its task as a plain Runnable, so the class accepts the PaymentSendTask of either
 * PaymentProvider or PaymentExtendProvider. Success goes to onSendSuccess, and errors log the
 * error code.
 */
package com.renvinor.rongyun.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

 class PaymentSendCallback extends RongIMClient.SendMessageCallback {
   final Runnable task;

   PaymentSendCallback(PaymentProvider.PaymentSendTask paymentSendTask) {
     this.task=paymentSendTask;
   }

   PaymentSendCallback(PaymentExtendProvider.PaymentSendTask paymentSendTask) {
     this.task=paymentSendTask;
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
