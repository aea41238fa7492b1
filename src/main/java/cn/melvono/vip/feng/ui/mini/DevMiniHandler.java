/*
 * On each GET_MINI_VIEW_SUCCESS message, adds the parser's row to DevMini's flipper, re-attaches
 * the flipper, restarts flipping and logs the child count.
 */
package cn.melvono.vip.feng.ui.mini;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.Logger;

class DevMiniHandler extends Handler {
	final DevMini devMini;

	DevMiniHandler(DevMini devMini) {
		this.devMini = devMini;
	}

	/**
	 * 耗时过程的消息线程
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 小框广告视图已生成
		case DevMini.GET_MINI_VIEW_SUCCESS: {
			LinearLayout tempView = (LinearLayout) msg.obj;
			devMini.miniViewFlipper.addView(tempView);
			// Clearing the container first lets the flipper be added again, because adding a view
			// that still has a parent throws.
			devMini.miniLinearLayout.removeAllViews();
			devMini.miniViewFlipper.startFlipping();
			devMini.miniLinearLayout.addView(devMini.miniViewFlipper);
			Logger.debug("GEMini",
					"miniViewFlipper.getChildCount()="
							+ devMini.miniViewFlipper.getChildCount() + "\t"
							+ ((DevSoftModel) tempView.getTag()).getSoftName());
			break;
		}
		}
	}
}
