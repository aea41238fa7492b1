package cn.melvono.vip.feng.ui.utils;

import android.content.Context;
import android.view.View;

/**
 * Takes a long press on an ad, so that it does not also count as a click that starts a download.
 */
public class DevLongClickListener implements View.OnLongClickListener {
	public DevLongClickListener(Context context) {
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the press, so no click follows when the finger lifts.
		return true;
	}
}
