// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class DisplayUtil {
	public static DisplayUtil getInstance() {
		return null;
	}

	public int dipToPx(Context context, int dip) {
		return 0;
	}

	public int toPx(Context context, int dip) {
		return 0;
	}

	public int getScreenWidth(Context context) {
		return 0;
	}

	public int getScreenHeight(Context context) {
		return 0;
	}
}
