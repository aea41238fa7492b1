package com.welrerio.ge.down;

import android.view.View;

/**
 * Stops the running downloads; the listener then shows that they were cancelled.
 */
class CancelClickListener implements View.OnClickListener {

	private final MainActivity activity;

	CancelClickListener(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Flags every space so far, finished ones included. Downloads started later begin
		// uncancelled.
		activity.downService.cancelAll();
	}
}
