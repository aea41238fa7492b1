/*
 * Handles taps on the ad flipper by reading the DevSoftModel tag of the ad currently showing and
 * acting on its link type. Depending on that type, it starts a download check, opens the ad's
 * address in a browser, or calls DevInstance.loadFuns.
 */
package cn.melvono.vip.feng.ui.inter;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;

class InterClickListener implements View.OnClickListener {
	final DevInter devInter;

	InterClickListener(final DevInter inter) {
		devInter = inter;
	}

	/**
	 * 描述：监听器，广告item单击.
	 * 
	 * @param v
	 *            view
	 */
	public void onClick(final View v) {

		// While isDevOpenList is set, every tap goes straight to loadFuns and the shown ad is
		// ignored.
		if (DevInstance.isDevOpenList) {
			DevInstance.loadFuns();
		} else {
			// Both flags are reset before any link type is handled.
			DevSignConstant.GROUP_POSITION = 0;
			DevInstance.isDevIntegraWallOrNormalGE = 0;
			final DevSoftModel model = (DevSoftModel) devInter.interViewFlipper.getCurrentView()
					.getTag();
			switch (model.getSoftUrlType()) {
			case 1:// 软件下载
				AppConfig.mode = 3;
				final DownloadNotifier downloadNotifier = new DownloadNotifier(
						devInter.context, model);
				downloadNotifier.startCheck();
				break;
			case 2:// 浏览器打开网址
				// For link type 2, the download field holds the web address.
				devInter.openUrl(model.getSoftDown());
				break;
			case 3:// 积分墙打开软件列表界面
				DevInstance.loadFuns();// 调用积分墙
				break;
			default:// 默认打开积分墙
				DevInstance.loadFuns();// 调用积分墙
				break;
			}
		}
	}
}
