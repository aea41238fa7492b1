/*
 * Stateless helpers that read the context's display metrics afresh on every call.
 */
package cn.melvono.vip.feng.utils;

import android.content.Context;

/** Screen sizes and dip-to-pixel conversion. */
public class DisplayUtil {
	private static final DisplayUtil instance = new DisplayUtil();

	public static DisplayUtil getInstance() {
		return instance;
	}

	/**
	 * Rounds to the nearest pixel: 10 dip at density 1.5 gives 15 + 0.5 = 15.5, cast to 15; at
	 * density 1.33 it gives 13.8, cast to 13.
	 */
	public int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int toPx(Context context, int dip) {
		return dipToPx(context, dip);
	}

	/**
	 * Sizes are for the current orientation.
	 */
	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
