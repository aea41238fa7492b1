package cn.melvono.vip.feng.utils;

import android.util.Log;

/**
 * The SDK's log. Messages may be null (an exception's message often is), so each is written
 * through String.valueOf.
 */
public class Logger {
	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void error(String tag, Throwable error) {
		// The throwable goes in as the third argument, so its stack trace is logged too.
		Log.e(tag, String.valueOf(error), error);
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void warn(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}

	public static void log(String tag, String message) {
		debug(tag, message);
	}

	public static void d(String tag, String message) {
		debug(tag, message);
	}

	/**
	 * Logs under the fixed tag "DevSDK".
	 */
	public static void e(String message) {
		error("DevSDK", message);
	}
}
