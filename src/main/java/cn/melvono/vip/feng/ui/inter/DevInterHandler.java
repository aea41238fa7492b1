/*
 * Runs on the thread that created DevInter and turns each parsed ad ImageView into a child of the
 * flipper, then places the flipper in the host layout.
 */
package cn.melvono.vip.feng.ui.inter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.Logger;

class DevInterHandler extends Handler {
	final DevInter devInter;

	DevInterHandler(DevInter inter) {
		devInter = inter;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case DevInter.GET_INTER_VIEW_SUCCESS: // 获取广告成功
			final ImageView view = (ImageView) msg.obj;
			devInter.interViewFlipper.addView(view);
			// The flipper is re-added on every message, so the layout is emptied first; adding a
			// view that already has a parent throws IllegalStateException.
			devInter.interLinearLayout.removeAllViews();// 清除原有的
			devInter.interViewFlipper.startFlipping();
			devInter.interLinearLayout.addView(devInter.interViewFlipper);
			Logger.debug(
					"GEInter",
					"interViewFlipper.getChildCount()="
							+ devInter.interViewFlipper.getChildCount() + "\t"
							+ ((DevSoftModel) view.getTag()).getSoftName());

			break;
		default:
			break;
		}
	}
}
