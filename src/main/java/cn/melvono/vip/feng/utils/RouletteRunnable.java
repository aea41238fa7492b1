/*
 * Posted to the main thread after a roulette award. It reports the points through the ad-success
 * callback, then tells the package-list listeners to refresh the roulette for the given package.
 */
package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;

class RouletteRunnable implements Runnable {
    private final int points;
    private final String packageName;
    final ScoreGetterTask owner;

    RouletteRunnable(ScoreGetterTask task, int points, String packageName) {
        this.owner = task;
        this.points = points;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        DevInstance.listenerManager.pushAdSucceed(this.points);
        DevPkgListListenerManager.geListListenerManager.pushRoulette(this.packageName);
    }
}
