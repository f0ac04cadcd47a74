/*
 * Hashes text with MD5 and formats the 16-byte digest as hex.
 */
package com.renvinor.util;

import java.security.MessageDigest;

/**
 * MD5 工具类。
 */
public class Md5Util {

	/** Lowercase hex MD5 of the UTF-8 bytes of text (32 characters). */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so -1 prints as "ff", and %02x keeps the
				// leading zero, e.g. 5 prints as "05".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
