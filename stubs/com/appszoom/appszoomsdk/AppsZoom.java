// Stand-in for the outside AppsZoom ad SDK, which no registry serves; it does nothing.
package com.appszoom.appszoomsdk;

import android.app.Activity;

public class AppsZoom {
	public static void start(Activity activity) {
	}

	public static void showAd(Activity activity) {
	}
}
