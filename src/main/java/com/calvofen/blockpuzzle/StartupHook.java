// placeholder
package com.calvofen.blockpuzzle;

import android.app.Activity;

public class StartupHook {
	public static void attach(Activity activity) {
	}
}
