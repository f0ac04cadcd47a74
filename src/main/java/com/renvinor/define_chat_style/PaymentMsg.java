/*
 * Registers the commission payment card under app:PaymentMsg. The byte[] and Parcel constructors
 * hand decoding to ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Commission payment card ("[支付费用]"): extra is the money.
 */
@MessageTag("app:PaymentMsg")
public class PaymentMsg extends ExtraMessage {
	public static final Parcelable.Creator<PaymentMsg> CREATOR = new Parcelable.Creator<PaymentMsg>() {
		@Override
		public PaymentMsg createFromParcel(Parcel in) {
			return new PaymentMsg(in);
		}

		@Override
		public PaymentMsg[] newArray(int size) {
			return new PaymentMsg[size];
		}
	};

	public PaymentMsg() {
	}

	public PaymentMsg(byte[] data) {
		super(data);
	}

	PaymentMsg(Parcel in) {
		super(in);
	}

	/**
	 * The money goes in extra, which this method leaves null. setExtra must be called for the
	 * money to travel with the card.
	 */
	public static PaymentMsg obtain(String content) {
		PaymentMsg msg = new PaymentMsg();
		msg.setContent(content);
		return msg;
	}
}
