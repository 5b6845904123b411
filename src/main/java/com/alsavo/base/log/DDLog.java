/*
 * Logs at error level; a null message is logged as the text "null".
 */
package com.alsavo.base.log;

import android.util.Log;

public class DDLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
