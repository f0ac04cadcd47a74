/*
 * Registers the ad card under app:ReleasePosterMsg. obtain and the constructors fill the content
 * and extra pair kept in ExtraMessage.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Ad card ("[广告]"): the poster text; extra is the ad's tagId.
 */
@MessageTag("app:ReleasePosterMsg")
public class ReleasePosterMsg extends ExtraMessage {
	public static final Parcelable.Creator<ReleasePosterMsg> CREATOR = new Parcelable.Creator<ReleasePosterMsg>() {
		@Override
		public ReleasePosterMsg createFromParcel(Parcel in) {
			return new ReleasePosterMsg(in);
		}

		@Override
		public ReleasePosterMsg[] newArray(int size) {
			return new ReleasePosterMsg[size];
		}
	};

	public ReleasePosterMsg() {
	}

	public ReleasePosterMsg(byte[] data) {
		super(data);
	}

	ReleasePosterMsg(Parcel in) {
		super(in);
	}

	/**
	 * Only the poster text is set here. The ad's tagId needs a separate setExtra call before the
	 * card carries it.
	 */
	public static ReleasePosterMsg obtain(String content) {
		ReleasePosterMsg msg = new ReleasePosterMsg();
		msg.setContent(content);
		return msg;
	}
}
