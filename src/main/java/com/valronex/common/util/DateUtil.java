// placeholder
package com.valronex.common.util;

public class DateUtil {
	public static String getDateTime() {
		return null;
	}
}
