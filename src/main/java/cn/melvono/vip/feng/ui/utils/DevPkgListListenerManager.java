// placeholder
package cn.melvono.vip.feng.ui.utils;

public class DevPkgListListenerManager {
	public static DevPkgListListenerManager geListListenerManager;

	public void addListener(DevScoreWallListListener listener) {
	}

	public void addRouletteListener(DevRouletteListener listener) {
	}

	public void pushPackageInstalled(String packageName, int group, int to) {
	}

	public void pushRoulette(String packageName) {
	}
}
