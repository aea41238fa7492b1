package com.welrerio.ge.down;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;
import com.welrerio.ge.service.OnDownListener;

import java.io.File;

/**
 * Called on the download threads: writes the message into downMessage and has the handler show it
 * on the main thread; progress goes along in the message (arg1 percent, obj speed in bytes per
 * second).
 */
class DownloadListener implements OnDownListener {

	private final MainActivity activity;

	DownloadListener(MainActivity activity) {

		this.activity = activity;
	}

	private void setMessage(String message) {

		// The lock makes the clear and the append one step, so the handler never reads a
		// half-written message.
		synchronized (activity.downMessage) {
			activity.downMessage.setLength(0);
			activity.downMessage.append(message);
		}
	}

	private void showProgress(int percent, double speed) {

		// The speed goes as a boxed Double in obj; its presence tells the handler to update the
		// bar.
		activity.handler.obtainMessage(MainActivity.UPDATE_DOWN_MESS, percent, 0, speed).sendToTarget();
	}

	@Override
	public void onDownStart(DownBean bean) {

		setMessage("Downloading " + bean.getTitle());
		// Resets the bar and the speed for the new download.
		showProgress(0, 0);
	}

	@Override
	public void onDownProgress(DownBean bean, long loaded, long total, double speed) {

		setMessage("Downloading " + bean.getTitle() + ": " + MainActivity.round(loaded)
				+ " of " + MainActivity.round(total));
		// An unknown size (total -1) shows 0; 512 of 2048 bytes gives 25.
		showProgress(total > 0 ? (int) (loaded * 100 / total) : 0, speed);
	}

	@Override
	public void onDownFinished(DownBean bean, File file) {

		setMessage(bean.getTitle() + " finished: " + file.getAbsolutePath());
		activity.sendMessage(MainActivity.UPDATE_DOWN_MESS);
	}

	@Override
	public void onDownError(DownBean bean, int code) {

		if (code == DownService.ERROR_CANCEL) {
			setMessage(bean.getTitle() + " cancelled");
		}
		else {
			setMessage(bean.getTitle() + " failed, error " + code);
		}
		activity.sendMessage(MainActivity.UPDATE_DOWN_MESS);
	}
}
