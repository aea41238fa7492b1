/*
 * Runnable that passes a visibility value captured at construction to devInstance.devInter, doing
 * nothing while devInter is null.
 */
package cn.melvono.vip.feng.ui;

class InterAdVisibilityTask implements Runnable {
    final DevInstance devInstance;
    private final int visibility;

    InterAdVisibilityTask(DevInstance devinstance, int visibility) {
        this.devInstance = devinstance;
        this.visibility = visibility;
    }

    public void run() {
        if (devInstance.devInter != null) {
            devInstance.devInter.setAdVisible(visibility);
        }
    }
}
