// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

public class HttpClient {
	public String buildBaseUrl(String uid) {
		return null;
	}

	public String getBaseUrl(String uid) {
		return null;
	}

	public String getCommonParams() {
		return null;
	}

	public String request(Context context, String url, String[] keys, String[] values) {
		return null;
	}
}
