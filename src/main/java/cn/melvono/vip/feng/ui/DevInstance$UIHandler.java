package cn.melvono.vip.feng.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler bound to the looper passed in, which is the main looper from initialize. Posted
 * visibility tasks run on that thread.
 */
public class DevInstance$UIHandler extends Handler {
        final DevInstance payConnect;

        public DevInstance$UIHandler(DevInstance devInstance, Looper devLooper) {
            super(devLooper);
            this.payConnect = devInstance;
        }

        /**
         * The message code is read but no message type is acted on.
         */
        @Override
        public void handleMessage(Message devMsg) {
            int devTag = devMsg.what;
        }
    }
