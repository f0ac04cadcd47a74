/*
 * Gives each custom chat card two strings, content and extra, and carries them both ways. encode
 * and the byte[] constructor use a UTF-8 JSON object with keys content and extra. writeToParcel
 * and the Parcel constructor use the parcel in a fixed order, content first, then extra.
 * Subclasses add only a tag, a CREATOR and constructors.
 */
package com.renvinor.define_chat_style;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shape shared by the app's chat cards: content and extra, sent as JSON.
 */
public abstract class ExtraMessage extends MessageContent {
	private String content;
	private String extra;

	ExtraMessage() {
	}

	ExtraMessage(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
			// optString falls back to null for an absent key, and org.json's put drops a key whose
			// value is null. A field that is null before encode is therefore null again after
			// decode.
			content = json.optString("content", null);
			extra = json.optString("extra", null);
		} catch (JSONException e) {
			// Bytes that do not parse as a JSON object leave both fields null instead of failing
			// the decode.
			e.printStackTrace();
		}
	}

	ExtraMessage(Parcel in) {
		content = in.readString();
		extra = in.readString();
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", content);
			json.put("extra", extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(extra);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
