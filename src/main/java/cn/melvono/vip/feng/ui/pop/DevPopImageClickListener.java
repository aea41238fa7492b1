package cn.melvono.vip.feng.ui.pop;

import android.content.Context;
import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;

/**
 * 广告图像点击事件
 * 
 */
class DevPopImageClickListener implements View.OnClickListener {
	final DevPop pop;
	private final Context context;
	private final DevSoftModel model;

	DevPopImageClickListener(DevPop pop, Context context, DevSoftModel model) {
		this.pop = pop;
		this.context = context;
		this.model = model;
	}

	/**
	 * Dismisses the dialog, marks the mode as 3 (an ad) and starts the download check for the ad
	 * that was shown, then removes that ad from the list.
	 */
	public void onClick(View v) {
		pop.aDialog.dismiss();
		DevSignConstant.GROUP_POSITION = 0;
		AppConfig.mode = 3;
		new DownloadNotifier(context, model).startCheck();
		pop.refreshPopList();
	}
}
