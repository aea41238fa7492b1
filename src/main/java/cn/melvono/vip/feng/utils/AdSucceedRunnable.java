/*
 * Carries a point count to the main thread and, when run, hands it to the shared listener
 * manager's ad-success callback.
 */
package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.ui.DevInstance;

class AdSucceedRunnable implements Runnable {
    private final int points;
    final ScoreGetterTask owner;

    AdSucceedRunnable(ScoreGetterTask task, int points) {
        this.owner = task;
        this.points = points;
    }

    @Override
    public void run() {
        DevInstance.listenerManager.pushAdSucceed(this.points);
    }
}
