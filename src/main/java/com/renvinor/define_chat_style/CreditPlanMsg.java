/*
 * Registers the credit plan card under app:CreditPlanMsg. Decoding from bytes or from a Parcel is
 * left to ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Credit plan card ("[开单]"): extra is the plan's tagId.
 */
@MessageTag("app:CreditPlanMsg")
public class CreditPlanMsg extends ExtraMessage {
	public static final Parcelable.Creator<CreditPlanMsg> CREATOR = new Parcelable.Creator<CreditPlanMsg>() {
		@Override
		public CreditPlanMsg createFromParcel(Parcel in) {
			return new CreditPlanMsg(in);
		}

		@Override
		public CreditPlanMsg[] newArray(int size) {
			return new CreditPlanMsg[size];
		}
	};

	public CreditPlanMsg() {
	}

	public CreditPlanMsg(byte[] data) {
		super(data);
	}

	CreditPlanMsg(Parcel in) {
		super(in);
	}

	/**
	 * Sets only content. extra stays null until setExtra is called, and encode then leaves that
	 * key out of the JSON.
	 */
	public static CreditPlanMsg obtain(String content) {
		CreditPlanMsg msg = new CreditPlanMsg();
		msg.setContent(content);
		return msg;
	}
}
