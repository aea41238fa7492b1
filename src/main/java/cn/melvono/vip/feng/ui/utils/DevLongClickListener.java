// placeholder
package cn.melvono.vip.feng.ui.utils;

import android.content.Context;
import android.view.View;

public class DevLongClickListener implements View.OnLongClickListener {
	public DevLongClickListener(Context context) {
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
