// placeholder
package cn.melvono.vip.feng.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownServiceConnection implements ServiceConnection {
	DownServiceConnection(DownloadNotifier notifier) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
