package cn.melvono.vip.feng.ui.utils;

import android.os.Handler;
import android.os.Looper;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the SDK's news to the host's listeners, on the main thread whatever thread pushes it.
 */
public class DevListenerManager {
	private final List<DevListener> listeners = new ArrayList<DevListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addListener(DevListener listener) {
		listeners.add(listener);
	}

	public void pushSingleInfo(final DevSoftModel info) {
		handler.post(new Runnable() {
			public void run() {
				for (DevListener listener : listeners) {
					listener.onSingleInfo(info);
				}
			}
		});
	}

	public void pushDumutipleInfo(final List infos) {
		handler.post(new Runnable() {
			public void run() {
				for (DevListener listener : listeners) {
					listener.onDumutipleInfo(infos);
				}
			}
		});
	}

	public void pushAdSucceed(final int score) {
		handler.post(new Runnable() {
			public void run() {
				for (DevListener listener : listeners) {
					listener.onDevSucceed(score);
				}
			}
		});
	}

	public void pushAdFailed(final String message) {
		handler.post(new Runnable() {
			public void run() {
				for (DevListener listener : listeners) {
					listener.onDevFailed(message);
				}
			}
		});
	}
}
