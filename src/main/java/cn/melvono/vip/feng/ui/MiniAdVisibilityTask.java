/*
 * Runnable that passes a visibility value captured at construction to devInstance.devMini, doing
 * nothing while devMini is null.
 */
package cn.melvono.vip.feng.ui;

class MiniAdVisibilityTask implements Runnable {
    final DevInstance devInstance;
    private final int visibility;

    MiniAdVisibilityTask(DevInstance devinstance, int visibility) {
        this.devInstance = devinstance;
        this.visibility = visibility;
    }

    public void run() {
        if (devInstance.devMini != null) {
            devInstance.devMini.setAdVisible(visibility);
        }
    }
}
