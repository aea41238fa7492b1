package cn.melvono.vip.feng.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The device and the host app as the ad server sees them. The uid is the app key and the pid the
 * channel that initialize was given.
 */
public class DeviceHelper {
	private static final DeviceHelper instance = new DeviceHelper();
	private Context context;
	private String appKey;
	private String channel;
	private String packageName;
	/**
	 * This is empty until loadDeviceInfo runs, so a session sent before then carries no device.
	 */
	private String deviceParams = "";

	public static DeviceHelper getInstance() {
		return instance;
	}

	public void init(Context context, String appKey, String channel) {
		this.context = context;
		this.appKey = appKey;
		this.channel = channel;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** Reads the device: its model, Android version and id, with the host's package. */
	public void loadDeviceInfo() {
		// Needs init first; context is null before it.
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Each value is URL-encoded, so a model "AB 1" is sent as "model=AB+1". A null
		// packageName, as before setPackageName, is sent as the text "null".
		deviceParams = "pkg=" + encode(packageName) + "&model=" + encode(Build.MODEL)
				+ "&os=" + encode(Build.VERSION.RELEASE) + "&device=" + encode(androidId) + "&";
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** What loadDeviceInfo read, as "name=value&" pairs. */
	String getDeviceParams() {
		return deviceParams;
	}

	public String getUid() {
		return appKey;
	}

	public String getPid() {
		return channel;
	}

	public List<String> getInstalledPackages(Context context) {
		List<String> packages = new ArrayList<String>();
		// Flag 0 asks only for the basic info; only the package names are kept.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.add(info.packageName);
		}
		return packages;
	}
}
