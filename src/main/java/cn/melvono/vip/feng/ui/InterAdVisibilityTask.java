package cn.melvono.vip.feng.ui;

/**
 * Posts a visibility change to the inter ad; does nothing while devInter is still null.
 */
class InterAdVisibilityTask implements Runnable {
    final DevInstance devInstance;
    private final int visibility;

    InterAdVisibilityTask(DevInstance devinstance, int i) {
        this.devInstance = devinstance;
        visibility = i;
    }

    public void run() {
        if (devInstance.devInter != null) {
            devInstance.devInter.setAdVisible(visibility);
        }
    }
}
