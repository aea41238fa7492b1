package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.ui.DevInstance;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.OnDownListener;

import java.io.File;

/**
 * DownService's listener for the SDK's downloads: shows the download's notification, updates it
 * with the progress, and on the end removes it and opens the installer for the file (on the main
 * thread; the service calls from its download threads). Each bean carries its own DownloadNotifier
 * as tag, since the service keeps only the last listener set.
 */
class DownStateListener implements OnDownListener {

	/**
	 * The notifier is not kept; each callback takes its own notifier from the bean's tag.
	 */
	DownStateListener(DownloadNotifier notifier) {
	}

	@Override
	public void onDownStart(DownBean bean) {
		((DownloadNotifier) bean.getTag()).showNotification();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDownProgress(DownBean bean, long loaded, long total, double speed) {
		DownloadNotifier downer = (DownloadNotifier) bean.getTag();
		// Multiplying before dividing keeps the precision: 2,500,000 of 10,000,000 bytes gives 25.
		// An unknown total of 0 or less shows 0.
		int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
		// Style 0 uses the platform's standard layout. Any other style needs the host's
		// genotidownTitle and genotidownProgress ids; getResourceId answers 0 when they are
		// missing.
		if (DevInstance.DEV_DOWN_STYLE == 0) {
			downer.notification.setLatestEventInfo(downer.context, downer.softModel.getSoftName()
					+ " " + percent + "%", DownloadNotifier.formatSize(loaded) + "/"
					+ DownloadNotifier.formatSize(total) + "  " + DownloadNotifier.formatSize(speed)
					+ "/s", downer.notification.contentIntent);
		} else {
			downer.notification.contentView.setTextViewText(
					DevNetUtils.getResourceId(downer.context, "id", "genotidownTitle"),
					downer.softModel.getSoftName() + " " + percent + "%");
			downer.notification.contentView.setProgressBar(
					DevNetUtils.getResourceId(downer.context, "id", "genotidownProgress"), 100,
					percent, false);
		}
		// The soft id is the notification id, so each progress update replaces the same
		// notification.
		downer.notificationManager.notify(downer.softModel.getSoftID(), downer.notification);
	}

	@Override
	public void onDownFinished(final DownBean bean, final File file) {
		final DownloadNotifier downer = (DownloadNotifier) bean.getTag();
		downer.handler.post(new Runnable() {
			public void run() {
				downer.cancelNotification(bean);
				downer.openApk(file, bean);
			}
		});
	}

	/**
	 * On an error, only the notification goes; no installer opens.
	 */
	@Override
	public void onDownError(DownBean bean, int code) {
		((DownloadNotifier) bean.getTag()).cancelNotification(bean);
	}
}
