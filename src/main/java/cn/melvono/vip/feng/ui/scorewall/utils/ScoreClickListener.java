/*
 * Click handler for the whole content area of an app row: it stores its group position in
 * DevSignConstant.GROUP_POSITION, sets AppConfig.mode to 1, then runs the adapter's exeEgg.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.AppConfig;

class ScoreClickListener implements View.OnClickListener {

	private final int position;
	private final DevSoftModel softModel;
	final DevWallExanbleAdapter adapter;
	ScoreClickListener(DevWallExanbleAdapter adapter,int position,DevSoftModel softModel)
	{
		this.adapter = adapter;
		this.position=position;
		this.softModel=softModel;
	}
	
	@Override
	public void onClick(View v) {
		DevSignConstant.GROUP_POSITION = position;
		AppConfig.mode=1			;
		adapter.exeEgg(softModel);
	}

}
