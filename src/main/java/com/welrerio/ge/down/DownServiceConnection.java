// placeholder
package com.welrerio.ge.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownServiceConnection implements ServiceConnection {
	DownServiceConnection(MainActivity activity) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
