/*
 * Keeps two separate listener lists, score wall and roulette, each fed by its own push method.
 * Each push posts one runnable to the main looper, and that runnable calls every listener of its
 * list in the order they were added. Only score-wall listeners can be removed.
 */
package cn.melvono.vip.feng.ui.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the score wall and the roulette that an app was installed and scored, on the main thread
 * whatever thread pushes it.
 */
public class DevPkgListListenerManager {
	public static DevPkgListListenerManager geListListenerManager;
	private final List<DevScoreWallListListener> listeners = new ArrayList<DevScoreWallListListener>();
	private final List<DevRouletteListener> rouletteListeners = new ArrayList<DevRouletteListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addListener(DevScoreWallListListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes only the first occurrence of a listener that was added more than once.
	 */
	public void removeListener(DevScoreWallListListener listener) {
		listeners.remove(listener);
	}

	public void addRouletteListener(DevRouletteListener listener) {
		rouletteListeners.add(listener);
	}

	public void pushPackageInstalled(final String packageName, final int group, final int to) {
		handler.post(new Runnable() {
			public void run() {
				// The list is read when the runnable runs, so a listener removed before then is
				// not called, and one added before then is.
				for (DevScoreWallListListener listener : listeners) {
					listener.onPackageInstalled(packageName, group, to);
				}
			}
		});
	}

	public void pushRoulette(final String packageName) {
		handler.post(new Runnable() {
			public void run() {
				for (DevRouletteListener listener : rouletteListeners) {
					listener.onRouletteListener(packageName);
				}
			}
		});
	}
}
