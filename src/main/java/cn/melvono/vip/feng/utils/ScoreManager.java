// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class ScoreManager {
	public static ScoreManager getInstance(Context context) {
		return null;
	}

	public boolean addScore(Context context, int score) {
		return false;
	}

	public boolean minusScore(Context context, int score) {
		return false;
	}

	public int getDefaultScore() {
		return 0;
	}

	public int getScore(Context context) {
		return 0;
	}

	public float getScoreParam(Context context) {
		return 0;
	}

	public float getScoreRate(Context context) {
		return 0;
	}

	public String getScoreUnit(Context context) {
		return null;
	}

	public String getScoreName(Context context) {
		return null;
	}

	public void setScore(Context context, int score) {
	}

	public void setScoreParam(Context context, float param) {
	}

	public void setScoreUnit(Context context, String unit) {
	}
}
