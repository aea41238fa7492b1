// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class DevNetUtils {
	public String getBaseUrl(String uid) {
		return null;
	}

	public String buildBaseUrl(String uid) {
		return null;
	}

	public String getServerUrl(String uid) {
		return null;
	}

	public String buildDeviceParams(String uid) {
		return null;
	}

	public String buildBaseParams() {
		return null;
	}

	public String getPopParams() {
		return null;
	}

	public String getMiniParams() {
		return null;
	}

	public String getCommonParams() {
		return null;
	}

	public String getCheckAppPath() {
		return null;
	}

	public String getScorePath() {
		return null;
	}

	public String getSignScorePath() {
		return null;
	}

	public String getRoulettePath() {
		return null;
	}

	public String request(Context context, String url, String[] keys, String[] values) {
		return null;
	}

	public String requestContent(Context context, String url, String[] keys, String[] values) {
		return null;
	}

	public String postRequest(Context context, String url, String[] keys, String[] values) {
		return null;
	}

	public void showMessage(Context context, String message) {
	}

	public void showToast(Context context, String message) {
	}

	public static int getResourceId(Context context, String type, String name) {
		return 0;
	}
}
