/*
 * Stores the bound DownService on the activity and then installs the activity's download listener;
 * on disconnect it clears the stored reference back to null.
 */
package com.welrerio.ge.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrerio.ge.service.DownService;

/**
 * Hands the bound DownService to the screen and makes the screen its listener.
 */
class DownServiceConnection implements ServiceConnection {

	private final MainActivity activity;

	DownServiceConnection(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		// The cast holds because DownService.onBind returns its LocalBinder.
		activity.downService = ((DownService.LocalBinder) service).getService();
		activity.setDownListener();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		activity.downService = null;
	}
}
