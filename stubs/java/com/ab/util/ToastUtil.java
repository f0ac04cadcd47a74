// Stand-in for the andbase framework's toast helper under another name (com.ab.*, an outside app framework).
package com.ab.util;

public class ToastUtil extends AbToastUtil {
}
