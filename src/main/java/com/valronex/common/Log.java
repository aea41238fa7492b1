// placeholder
package com.valronex.common;

public class Log {
	public static void e(String tag, String message) {
	}

	public static void warn(String tag, String message) {
	}
}
