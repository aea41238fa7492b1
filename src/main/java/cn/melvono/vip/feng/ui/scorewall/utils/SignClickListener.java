/*
 * Click handler for the download button of an app row. It does the same three steps as the content
 * listener: store the group position, set AppConfig.mode to 1, and call exeEgg.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.AppConfig;

class SignClickListener implements View.OnClickListener {
	private final int position;
	private final DevSoftModel softModel;
	final DevWallExanbleAdapter adapter;
	SignClickListener(DevWallExanbleAdapter adapter,int position,DevSoftModel softModel)
	{
		this.adapter=adapter;
		this.position=position;
		this.softModel=softModel;
	}
	@Override
	public void onClick(View v) {
		DevSignConstant.GROUP_POSITION = position;
		AppConfig.mode=1;
		adapter.exeEgg(softModel);
	}

}
