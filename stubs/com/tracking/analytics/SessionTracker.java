// Stand-in for the outside SessionTracker analytics SDK, which no registry serves; it does nothing.
package com.tracking.analytics;

import android.app.Activity;

public class SessionTracker {
	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
