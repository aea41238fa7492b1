/*
 * Runs off the main thread to decide whether a download can earn points, then calls
 * bindDownloadService on every path. Sign type 1 is taken as eligible with no request. Otherwise a
 * nonzero id from the server replaces the model's soft ID and marks the model eligible, and 0
 * marks it not eligible.
 */
package cn.melvono.vip.feng.utils;

class ScoreCheckRunnable implements Runnable {
    final DownloadNotifier owner;

    ScoreCheckRunnable(DownloadNotifier notifier) {
        this.owner = notifier;
    }

    @Override
    public void run() {
        if (this.owner.softModel != null && this.owner.softModel.getSignType() == 1) {
            this.owner.softModel.setCanGetScore(true);
            this.owner.bindDownloadService();
        } else {
            int id = this.owner.checkScoreEligibility(this.owner.softModel.getSoftID());
            Logger.debug("DevLoder", "应用ID" + id);
            if (id != 0) {
                this.owner.softModel.setSoftID(id);
                this.owner.softModel.setCanGetScore(true);
            } else {
                this.owner.softModel.setCanGetScore(false);
            }
            this.owner.bindDownloadService();
        }
    }
}
