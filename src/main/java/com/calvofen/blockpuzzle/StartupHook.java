package com.calvofen.blockpuzzle;

import android.app.Activity;

import cn.melvono.vip.feng.ui.DevInstance;

/**
 * Attaches the bundled SDK to the game when the main menu starts, with the key and channel that
 * DevInstance.initDev uses. It must not touch LevelMaster: MainActivity sets its handle after this.
 */
public class StartupHook {
	public static void attach(Activity activity) {
		// DeviceHelper answers this channel as getPid.
		DevInstance.getInstance().initialize(activity, "YOUR_APP_KEY", "mumayi");
	}
}
