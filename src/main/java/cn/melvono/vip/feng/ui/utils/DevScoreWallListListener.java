/*
 * Called on the main thread with pushPackageInstalled's package, group and to.
 */
package cn.melvono.vip.feng.ui.utils;

public interface DevScoreWallListListener {
	void onPackageInstalled(String packageName, int group, int to);
}
