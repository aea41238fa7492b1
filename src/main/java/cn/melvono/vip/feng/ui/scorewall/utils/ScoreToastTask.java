/*
 * Runs on the UI handler after an installed app is clicked. For signmark 2 or 1, or signmark 4
 * with the score switch on, it shows a long toast naming AppConfig.pollInterval seconds and the
 * score unit, then starts DevJiFenService.
 */
package cn.melvono.vip.feng.ui.scorewall.utils;

import android.content.Intent;
import android.widget.Toast;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevJiFenService;
import cn.melvono.vip.feng.utils.ScoreManager;

class ScoreToastTask implements Runnable {

	private final DevSoftModel softModel;
	final DevWallExanbleAdapter adapter;
	ScoreToastTask(DevWallExanbleAdapter adapter,DevSoftModel softModel)
	{
		this.adapter=adapter;
		this.softModel=softModel;
	}
	
	@Override
	public void run() {
		// && binds before ||, so the score switch only gates the signmark 4 case.
		if(softModel.getSignmark() == DevSignConstant.CAN_GET_SCORE
				||softModel.getSignmark() == DevSignConstant.SHOW_ON
				|| softModel.getSignmark() == DevSignConstant.CAN_GET_SCORE_RETURN && DevInstance.isDevOpenIntegralWallScore ){
			Toast.makeText(adapter.ctx, "运行程序"+AppConfig.pollInterval+"秒之后可以获取"+ScoreManager.getInstance(adapter.ctx).getScoreUnit(adapter.ctx)+"哦。", Toast.LENGTH_LONG).show();	
			Intent intent = new Intent(adapter.ctx, DevJiFenService.class);
			adapter.ctx.startService(intent);
		}
	}

}
