// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class ScoreHelper {
	public static ScoreHelper getInstance(Context context) {
		return null;
	}

	public float getScoreRate(Context context) {
		return 0;
	}

	public String getScoreUnit(Context context) {
		return null;
	}
}
