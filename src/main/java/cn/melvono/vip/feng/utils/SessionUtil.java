// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class SessionUtil {
	public static SessionUtil getInstance(Context context, String key) {
		return null;
	}

	public void start() {
	}
}
