/*
 * Registers the client payment card under app:ClientPayMsg. Unlike the other cards it has no
 * no-argument constructor and no obtain, so it is only rebuilt from received bytes or from a
 * Parcel.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Client payment card ("[付款]"): extra is the money.
 */
@MessageTag("app:ClientPayMsg")
public class ClientPayMsg extends ExtraMessage {
	public static final Parcelable.Creator<ClientPayMsg> CREATOR = new Parcelable.Creator<ClientPayMsg>() {
		@Override
		public ClientPayMsg createFromParcel(Parcel in) {
			return new ClientPayMsg(in);
		}

		@Override
		public ClientPayMsg[] newArray(int size) {
			return new ClientPayMsg[size];
		}
	};

	public ClientPayMsg(byte[] data) {
		super(data);
	}

	ClientPayMsg(Parcel in) {
		super(in);
	}
}
