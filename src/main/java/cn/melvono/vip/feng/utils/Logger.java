// placeholder
package cn.melvono.vip.feng.utils;

public class Logger {
	public static void debug(String tag, String message) {
	}

	public static void error(String tag, String message) {
	}

	public static void error(String tag, Throwable error) {
	}

	public static void info(String tag, String message) {
	}

	public static void warn(String tag, String message) {
	}

	public static void log(String tag, String message) {
	}

	public static void d(String tag, String message) {
	}

	public static void e(String message) {
	}
}
