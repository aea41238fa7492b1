package cn.melvono.vip.feng.utils;

import android.content.Context;

import cn.melvono.vip.feng.ui.DevInstance;

/**
 * Tells the ad server a session started, with the device that DeviceHelper read. The request runs
 * on the calling thread, the start-up worker.
 */
public class SessionUtil {
	private final Context context;
	private final String params;

	private SessionUtil(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	/** params: extra "name=value&" pairs for the request; the SDK passes none. */
	public static SessionUtil getInstance(Context context, String params) {
		return new SessionUtil(context, params);
	}

	public void start() {
		DevNetUtils net = new DevNetUtils();
		// Gives base + "session?" + the device pairs + params + "ver=1.3.7". params must be empty
		// or end in "&"; a null params is sent as "null". The reply is not read.
		net.request(context, net.getBaseUrl(DevInstance.DEVUID) + "session?"
				+ DeviceHelper.getInstance().getDeviceParams() + params + AppConfig.urlSuffix, null, null);
	}
}
