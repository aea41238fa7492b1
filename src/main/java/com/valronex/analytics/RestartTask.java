/*
 * Declares one callback that receives an Android Context and the Throwable to handle.
 */
package com.valronex.analytics;

import android.content.Context;

public interface RestartTask {
	void handleCrash(Context context, Throwable error);
}
