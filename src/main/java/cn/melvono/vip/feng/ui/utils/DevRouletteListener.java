/*
 * Called on the main thread with the package given to pushRoulette.
 */
package cn.melvono.vip.feng.ui.utils;

public interface DevRouletteListener {
	void onRouletteListener(String packageName);
}
