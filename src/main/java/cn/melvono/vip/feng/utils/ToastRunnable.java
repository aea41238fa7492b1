/*
 * Shows a failure message as a long toast on the main thread, using the owning task's context.
 */
package cn.melvono.vip.feng.utils;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;
    final ScoreGetterTask owner;

    ToastRunnable(ScoreGetterTask task, String message) {
        this.owner = task;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.context, this.message, Toast.LENGTH_LONG).show();
    }
}
