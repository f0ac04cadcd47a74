// Stand-in for the andbase framework's AbStrUtil (com.ab.*, an outside app framework).
package com.ab.util;

public class AbStrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
