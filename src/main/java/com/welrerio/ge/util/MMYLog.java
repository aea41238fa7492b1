// placeholder
package com.welrerio.ge.util;

public class MMYLog {
	public static void i(String tag, String message) {
	}

	public static void e(String tag, Throwable error) {
	}
}
