package cn.melvono.vip.feng.ui.mini;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;

class DevMiniClickListener implements View.OnClickListener {
	final DevMini devMini;

	DevMiniClickListener(DevMini devMini) {
		this.devMini = devMini;
	}

	/**
	 * When isDevOpenList is set, a click calls loadFuns instead of opening the current ad.
	 * Otherwise the mode is marked as 3 (an ad), the sign group and wall mode are reset, and then
	 * the download check runs.
	 */
	public void onClick(View v) {
		if (cn.melvono.vip.feng.ui.DevInstance.isDevOpenList) {
			DevInstance.loadFuns();
		} else {
			AppConfig.mode = 3;
			DevSignConstant.GROUP_POSITION = 0;
			DevInstance.isDevIntegraWallOrNormalGE = 0;
			DevSoftModel temp = (DevSoftModel) devMini.miniViewFlipper
					.getCurrentView().getTag();
			new DownloadNotifier(devMini.context, temp).startCheck();
		}
	}
}
