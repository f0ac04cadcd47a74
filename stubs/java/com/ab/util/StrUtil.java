// Stand-in for the andbase framework's string helper under another name (com.ab.*, an outside app framework).
package com.ab.util;

public class StrUtil extends AbStrUtil {
}
