package com.welrerio.ge.util;

import android.util.Log;

/**
 * The download library's log: info lines and errors with their stack trace, under the caller's tag.
 */
public class MMYLog {

	public static void i(String tag, String msg) {

		Log.i(tag, msg);
	}

	/**
	 * String.valueOf keeps a null throwable from failing the call: the message then reads "null".
	 */
	public static void e(String tag, Throwable e) {

		Log.e(tag, String.valueOf(e), e);
	}
}
