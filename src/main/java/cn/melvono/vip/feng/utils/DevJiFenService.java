package cn.melvono.vip.feng.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Points service: while it is started, a ScoreGetterTask watches the foreground app and asks the
 * server for its points; stopping the service stops the task.
 */
public class DevJiFenService extends Service {
	private ScoreGetterTask scoreTask = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each install starts the service again. A running task is reused, and a new one starts
		// only after the last thread has ended.
		if (scoreTask == null || !scoreTask.isAlive()) {
			scoreTask = new ScoreGetterTask(this);
			scoreTask.start();
		}
		// If Android kills the service, it is not restarted until the next install starts it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (scoreTask != null) {
			scoreTask.stopTask();
			scoreTask = null;
		}
		super.onDestroy();
	}
}
