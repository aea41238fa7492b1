package cn.melvono.vip.feng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's score, its unit and its rate, kept in the "spname" preferences so they last across
 * restarts. The unit is the "buttonunit" the score wall shows on its buttons. The rate multiplies
 * the points the server awards.
 */
public class ScoreManager {
	private static ScoreManager instance = null;

	ScoreManager() {
	}

	/**
	 * The context is not kept; each call reads the preferences through the context it is given.
	 */
	public static synchronized ScoreManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScoreManager();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		// Mode 0 is MODE_PRIVATE, so only the host app reads the file.
		return context.getSharedPreferences("spname", 0);
	}

	public synchronized boolean addScore(Context context, int score) {
		// The read and the write happen under the instance lock, so two adds cannot both build on
		// the same old score. This holds only while every caller uses getInstance's one object.
		return prefs(context).edit().putInt("score", getScore(context) + score).commit();
	}

	/** Takes the points only when the score covers them. */
	public synchronized boolean minusScore(Context context, int score) {
		int now = getScore(context);
		// 30 minus 50 leaves 30 and answers false. Otherwise the answer is whether commit
		// succeeded.
		return now >= score && prefs(context).edit().putInt("score", now - score).commit();
	}

	public int getDefaultScore() {
		return AppConfig.defaultScore;
	}

	public int getScore(Context context) {
		return prefs(context).getInt("score", 0);
	}

	public float getScoreParam(Context context) {
		// This is 1 when never set, so the server's points stay as they are.
		return prefs(context).getFloat("scoreparam", 1);
	}

	public float getScoreRate(Context context) {
		return getScoreParam(context);
	}

	public String getScoreUnit(Context context) {
		return prefs(context).getString("buttonunit", "金币");
	}

	public String getScoreName(Context context) {
		return getScoreUnit(context);
	}

	public synchronized void setScore(Context context, int score) {
		prefs(context).edit().putInt("score", score).commit();
	}

	public void setScoreParam(Context context, float param) {
		prefs(context).edit().putFloat("scoreparam", param).commit();
	}

	public void setScoreUnit(Context context, String unit) {
		prefs(context).edit().putString("buttonunit", unit).commit();
	}
}
