/*
 * Registers the customer hand-over contract card under app:PushClientMsg. Decoding from bytes or a
 * Parcel is done by ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Customer hand-over contract card ("[甩单合同]"): extra is the PlanId.
 */
@MessageTag("app:PushClientMsg")
public class PushClientMsg extends ExtraMessage {
	/**
	 * Must stay public and static, since Android reads this field to recreate parceled cards of
	 * this type.
	 */
	public static final Parcelable.Creator<PushClientMsg> CREATOR = new Parcelable.Creator<PushClientMsg>() {
		@Override
		public PushClientMsg createFromParcel(Parcel in) {
			return new PushClientMsg(in);
		}

		@Override
		public PushClientMsg[] newArray(int size) {
			return new PushClientMsg[size];
		}
	};

	public PushClientMsg() {
	}

	public PushClientMsg(byte[] data) {
		super(data);
	}

	PushClientMsg(Parcel in) {
		super(in);
	}

	public static PushClientMsg obtain(String content) {
		PushClientMsg msg = new PushClientMsg();
		msg.setContent(content);
		return msg;
	}
}
