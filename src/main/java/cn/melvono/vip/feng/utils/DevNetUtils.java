package cn.melvono.vip.feng.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.melvono.vip.feng.ui.DevInstance;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the ad server. A URL is the base (server, uid and channel), then a feature's path or
 * params, then the caller's own params and AppConfig's tail. Paths and params end in "?" or "&",
 * except the roulette path, after which the caller puts the "?".
 */
public class DevNetUtils {
	/** What a request answers when the server gives nothing; the parsers treat it as empty. */
	static final String EMPTY = "Null";

	public String getBaseUrl(String uid) {
		return AppConfig.serverUrl + uid + "/" + DevInstance.DEVPID + "/";
	}

	public String buildBaseUrl(String uid) {
		return getBaseUrl(uid);
	}

	public String getServerUrl(String uid) {
		return getBaseUrl(uid);
	}

	public String buildDeviceParams(String uid) {
		return getBaseUrl(uid);
	}

	/** The single app ad. */
	public String buildBaseParams() {
		return "info?";
	}

	public String getPopParams() {
		return "pop?";
	}

	public String getMiniParams() {
		return "mini?";
	}

	/** The app lists: the inter banner (offset=), the score wall (page=) and the info list. */
	public String getCommonParams() {
		return "list?";
	}

	public String getCheckAppPath() {
		return "checkapp?";
	}

	public String getScorePath() {
		return "score?";
	}

	public String getSignScorePath() {
		return "signscore?";
	}

	public String getRoulettePath() {
		return "roulette";
	}

	/**
	 * Sends a GET and answers the reply's text, or "Null" when there is no reply. The names and
	 * values are extra params; every caller passes none.
	 */
	public String request(Context context, String url, String[] keys, String[] values) {
		// keys and values are not read, so every param must already be in url.
		return send("GET", url);
	}

	public String requestContent(Context context, String url, String[] keys, String[] values) {
		return request(context, url, keys, values);
	}

	/**
	 * Sends a POST with no body; only the method differs from request.
	 */
	public String postRequest(Context context, String url, String[] keys, String[] values) {
		return send("POST", url);
	}

	private String send(String method, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Each wait is bounded at ten seconds. Call from a worker thread, because Android
			// refuses network calls on the main thread.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod(method);
			// Any status but 200 is treated as a failure and answers EMPTY, the same as a network
			// error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode() + " " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends when read answers -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8, whatever charset the server names.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logger.warn("DevNetUtils", e.toString());
			return EMPTY;
		}
	}

	/** Shows a toast; callable from any thread, as it posts to the main looper. */
	public void showMessage(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToast(Context context, String message) {
		showMessage(context, message);
	}

	public static int getResourceId(Context context, String type, String name) {
		// Answers 0 when the host's package has no resource of that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
