/*
 * Holds one phone-book entry and computes its sort key once, at construction, by transliterating
 * the name to uppercase ASCII Latin without spaces. Ordering with compareTo puts every entry whose
 * key does not start with A-Z after the lettered ones.
 */
package com.renvinor.view.indexView;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * A phone-book entry, sorted by the pinyin of the name ("#" last).
 */
public class ContactItem implements Comparable<ContactItem> {
	private static Transliterator toLatin;
	private final String name;
	private final String phone;
	private final String pinyin;
	private String avatar;
	private String mobile;
	private String nickname;
	private String userId;
	private int userType;
	private boolean registered;

	public ContactItem(String name, String phone, String avatar, boolean registered) {
		this.name = name;
		this.phone = phone;
		this.avatar = avatar;
		this.registered = registered;
		this.pinyin = pinyinOf(name);
	}

	/**
	 * The transliterator is created on first use and then shared, and synchronized guards both
	 * that creation and its use across threads. A null name becomes "" and then "#". A name such
	 * as "1a b" becomes "1AB" and then "#1AB", because its first character is not A-Z.
	 */
	private static synchronized String pinyinOf(String name) {
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		String latin = name == null ? "" : toLatin.transliterate(name).replace(" ", "").toUpperCase(Locale.US);
		return latin.length() > 0 && latin.charAt(0) >= 'A' && latin.charAt(0) <= 'Z' ? latin : "#" + latin;
	}

	/**
	 * Keys with and without the "#" prefix are separated first, so "#1AB" sorts after "ZHANG" even
	 * though '#' is lower than 'Z'. Within each group, plain String order decides.
	 */
	@Override
	public int compareTo(ContactItem other) {
		boolean hash = pinyin.startsWith("#");
		if (hash != other.pinyin.startsWith("#")) {
			return hash ? 1 : -1;
		}
		return pinyin.compareTo(other.pinyin);
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPinyin() {
		return pinyin;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The member's nickname, as matching passes it.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getUserType() {
		return userType;
	}
}
