/*
 * Installs itself as the default handler for uncaught exceptions and keeps the handler that was
 * installed before it. On a crash it gives the throwable and the application context to the
 * listener, then hands the crash to that earlier handler. The code expects init and setListener to
 * have run before any crash arrives.
 */
package com.valronex.analytics;

import android.content.Context;

import com.valronex.common.Log;

/**
 * Default uncaught exception handler that passes crashes to the listener
 * before handing them on to the previously installed handler.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private RestartTask listener;

    public CrashHandler() {
    }

    public void init(Context context) {
        // A second init would otherwise save this handler as its own predecessor, and
        // uncaughtException would then call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.context = context.getApplicationContext();
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setListener(RestartTask listener) {
        this.listener = listener;
    }

    // when the app met error
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        // Null when no handler was installed before init, in which case the crash ends after the
        // listener runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void handleException(Throwable ex) {
        if (ex == null) {
            Log.e("bjtizv", "Exception is null in handleException");
        } else {
            listener.handleCrash(context, ex);
        }
    }
}
