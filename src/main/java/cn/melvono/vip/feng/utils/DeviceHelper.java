// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;

import java.util.List;

public class DeviceHelper {
	public static DeviceHelper getInstance() {
		return null;
	}

	public void init(Context context, String appKey, String secret) {
	}

	public void setPackageName(String packageName) {
	}

	public void loadDeviceInfo() {
	}

	public String getUid() {
		return null;
	}

	public String getPid() {
		return null;
	}

	public List<String> getInstalledPackages(Context context) {
		return null;
	}
}
