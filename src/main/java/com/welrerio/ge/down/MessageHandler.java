package com.welrerio.ge.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the download message on the screen; a message with a speed (obj) also shows the speed and
 * its percent (arg1) on the progress bar.
 */
class MessageHandler extends Handler {

	private final MainActivity activity;

	MessageHandler(MainActivity activity) {

		// Main looper, so the views are touched on the UI thread whichever thread sends.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case MainActivity.UPDATE_DOWN_MESS:
			synchronized (activity.downMessage) {
				activity.tv_down_mess.setText(activity.downMessage.toString());
			}
			// Messages without a speed change only the text; the bar and speed keep their last
			// values.
			if (msg.obj != null) {
				activity.tv_downSpeed.setText(MainActivity.round((Double) msg.obj) + "/s");
				activity.pb_downloadbar.setMax(100);
				activity.pb_downloadbar.setProgress(msg.arg1);
			}
			break;
		default:
			break;
		}
	}
}
