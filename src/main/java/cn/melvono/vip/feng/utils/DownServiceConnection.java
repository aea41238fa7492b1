package cn.melvono.vip.feng.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.melvono.vip.feng.ui.DevInstance;

import com.welrerio.ge.service.DownService;

/**
 * Connection to DownService for the SDK's downloads: once bound, the service is kept in
 * DevInstance.downService and the notifier's download is queued.
 */
class DownServiceConnection implements ServiceConnection {
	final DownloadNotifier notifier;

	DownServiceConnection(DownloadNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast to DownService.LocalBinder holds only for a service in this process. The field
		// is set before enqueueDownload, so the service is in place when the download is queued.
		DevInstance.downService = ((DownService.LocalBinder) service).getService();
		this.notifier.enqueueDownload();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared when the service dies, so nothing reaches the stale service through this field.
		DevInstance.downService = null;
	}
}
