/*
 * Registers the agency agreement card under app:ServiceDealMsg. Decoding from received bytes or a
 * Parcel is left to ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Agency agreement card ("[签单]"): extra is the DealId.
 */
@MessageTag("app:ServiceDealMsg")
public class ServiceDealMsg extends ExtraMessage {
	public static final Parcelable.Creator<ServiceDealMsg> CREATOR = new Parcelable.Creator<ServiceDealMsg>() {
		@Override
		public ServiceDealMsg createFromParcel(Parcel in) {
			return new ServiceDealMsg(in);
		}

		@Override
		public ServiceDealMsg[] newArray(int size) {
			return new ServiceDealMsg[size];
		}
	};

	public ServiceDealMsg() {
	}

	public ServiceDealMsg(byte[] data) {
		super(data);
	}

	ServiceDealMsg(Parcel in) {
		super(in);
	}

	/**
	 * Sets only the text. The DealId must be added with setExtra, or encode leaves the extra key
	 * out.
	 */
	public static ServiceDealMsg obtain(String content) {
		ServiceDealMsg msg = new ServiceDealMsg();
		msg.setContent(content);
		return msg;
	}
}
