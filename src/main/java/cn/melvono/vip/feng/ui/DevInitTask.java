/*
 * Sets up device state for a DevInstance on whatever thread runs it. It fetches the DeviceHelper
 * singleton, initialises it with the app key and channel, and loads the device info. It then
 * publishes the UID and PID into DevInstance's static fields before starting the session and the
 * animations.
 */
package cn.melvono.vip.feng.ui;

import android.content.Context;

import cn.melvono.vip.feng.ui.utils.DevAnim;
import cn.melvono.vip.feng.utils.DeviceHelper;
import cn.melvono.vip.feng.utils.SessionUtil;

class DevInitTask implements Runnable {
    final DevInstance devInstance;
    private final String appKey;
    private final String channel;

    DevInitTask(DevInstance devinstance, String appKey, String channel) {
        this.devInstance = devinstance;
        this.appKey = appKey;
        this.channel = channel;
    }

    public void run() {
        devInstance.devDevice = DeviceHelper.getInstance();
        devInstance.devDevice.init(DevInstance.context, appKey, channel);
        devInstance.devDevice.setPackageName(DevInstance.context.getPackageName());
        devInstance.devDevice.loadDeviceInfo();
        // The check below calls equals on DEVUID, so the UID read here has to be non-null or that
        // call throws.
        DevInstance.DEVUID = devInstance.devDevice.getUid();
        DevInstance.DEVPID = devInstance.devDevice.getPid();
        SessionUtil.getInstance(DevInstance.context, "").start();
        DevAnim.geInstance().initAllAnim();
        // UID 10000 is the test id: reset the score and remember test mode
        if (DevInstance.DEVUID.equals(String.valueOf(10000))) {
            devInstance.setScore(0);
            // commit writes synchronously, so the testID flag is stored before run returns.
            DevInstance.context.getSharedPreferences("spname", Context.MODE_PRIVATE).edit().putBoolean("testID", true).commit();
        } else {
            DevInstance.context.getSharedPreferences("spname", Context.MODE_PRIVATE).edit().putBoolean("testID", false).commit();
        }
    }
}
