/*
 * Registers the published-customer card under app:ReleaseClientMsg. obtain and the constructors
 * fill the content and extra pair kept in ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Published-customer card ("[甩单]"): the text; extra is the published customer's tagId.
 */
@MessageTag("app:ReleaseClientMsg")
public class ReleaseClientMsg extends ExtraMessage {
	public static final Parcelable.Creator<ReleaseClientMsg> CREATOR = new Parcelable.Creator<ReleaseClientMsg>() {
		@Override
		public ReleaseClientMsg createFromParcel(Parcel in) {
			return new ReleaseClientMsg(in);
		}

		@Override
		public ReleaseClientMsg[] newArray(int size) {
			return new ReleaseClientMsg[size];
		}
	};

	public ReleaseClientMsg() {
	}

	public ReleaseClientMsg(byte[] data) {
		super(data);
	}

	ReleaseClientMsg(Parcel in) {
		super(in);
	}

	/**
	 * Builds the card from the text alone. The customer's tagId has to be set afterwards with
	 * setExtra.
	 */
	public static ReleaseClientMsg obtain(String content) {
		ReleaseClientMsg msg = new ReleaseClientMsg();
		msg.setContent(content);
		return msg;
	}
}
