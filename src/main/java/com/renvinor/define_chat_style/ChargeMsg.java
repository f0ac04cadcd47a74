/*
 * Registers the commission charge card under app:ChargeMsg. obtain builds an outgoing card with
 * only content set. The byte[] and Parcel constructors rebuild cards through ExtraMessage's JSON
 * and parcel formats.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Commission charge card ("[收取费用]"): "<name>向您收取佣金"; extra is the PlanId.
 */
@MessageTag("app:ChargeMsg")
public class ChargeMsg extends ExtraMessage {
	/**
	 * Android looks up this public static field to rebuild the card from a Parcel, so it must keep
	 * that form and create this class.
	 */
	public static final Parcelable.Creator<ChargeMsg> CREATOR = new Parcelable.Creator<ChargeMsg>() {
		@Override
		public ChargeMsg createFromParcel(Parcel in) {
			return new ChargeMsg(in);
		}

		@Override
		public ChargeMsg[] newArray(int size) {
			return new ChargeMsg[size];
		}
	};

	public ChargeMsg() {
	}

	public ChargeMsg(byte[] data) {
		super(data);
	}

	ChargeMsg(Parcel in) {
		super(in);
	}

	public static ChargeMsg obtain(String content) {
		ChargeMsg msg = new ChargeMsg();
		msg.setContent(content);
		return msg;
	}
}
