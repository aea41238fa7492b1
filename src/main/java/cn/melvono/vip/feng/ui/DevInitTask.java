package cn.melvono.vip.feng.ui;

import cn.melvono.vip.feng.ui.utils.DevAnim;
import cn.melvono.vip.feng.utils.DeviceHelper;
import cn.melvono.vip.feng.utils.SessionUtil;

class DevInitTask implements Runnable {
    final DevInstance devInstance;
    private final String appKey;
    private final String appSecret;

    DevInitTask(DevInstance devinstance, String s, String s1) {
        this.devInstance = devinstance;
        appKey = s;
        appSecret = s1;
    }

    public void run() {
        // Order matters: the helper needs init with context and keys before the package name is
        // set and device info is loaded.
        devInstance.devDevice = DeviceHelper.getInstance();
        devInstance.devDevice.init(DevInstance.context, appKey, appSecret);
        devInstance.devDevice.setPackageName(DevInstance.context.getPackageName());
        devInstance.devDevice.loadDeviceInfo();
        DevInstance.DEVUID = devInstance.devDevice.getUid();
        DevInstance.DEVPID = devInstance.devDevice.getPid();
        SessionUtil.getInstance(DevInstance.context, "").start();
        DevAnim.geInstance().initAllAnim();
        // UID 10000 is the test id: reset the score and remember test mode
        if (DevInstance.DEVUID.equals(String.valueOf(10000))) {
            devInstance.setScore(0);
            DevInstance.context.getSharedPreferences("spname", 0).edit().putBoolean("testID", true).commit();
        } else {
            DevInstance.context.getSharedPreferences("spname", 0).edit().putBoolean("testID", false).commit();
        }
    }
}
