/*
 * Runs on the main thread after a points-wall award. It reports the awarded points to the
 * ad-success callback, then tells the package-list listeners that the package was installed,
 * passing the current group position and the status value given as to.
 */
package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;

class PackageInstalledRunnable implements Runnable {
    private final int points;
    private final String packageName;
    final ScoreGetterTask owner;
    private final int to;

    PackageInstalledRunnable(ScoreGetterTask task, int points, String packageName, int to) {
        this.owner = task;
        this.points = points;
        this.packageName = packageName;
        this.to = to;
    }

    @Override
    public void run() {
        DevInstance.listenerManager.pushAdSucceed(this.points);
        DevPkgListListenerManager.geListListenerManager.pushPackageInstalled(this.packageName,
                DevSignConstant.GROUP_POSITION, this.to);
    }
}
