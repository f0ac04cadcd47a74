// Stand-in for the andbase framework's string helper under its short name (com.ab.*, an outside app framework).
package com.ab.f;

import com.ab.util.AbStrUtil;

public class j extends AbStrUtil {

	public static boolean a(String str) {
		return isEmpty(str);
	}
}
