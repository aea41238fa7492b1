package cn.melvono.vip.feng.ui.scorewall.utils;

import cn.melvono.vip.feng.database.InstalledAppDao;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.Logger;

class InstalledListTask implements Runnable {

	private final DevSoftModel softModel;
	final DevWallExanbleAdapter adapter;
	InstalledListTask(DevWallExanbleAdapter adapter,DevSoftModel softModel)
	{
		this.adapter=adapter;
		this.softModel=softModel;
	}
	
	@Override
	public void run() {
		// temp is the clicked app's model, marked installed and not yet scored.
		DevSoftModel temp = softModel;
		temp.setInstalled(1);
		temp.setSoftScoreState(0);
		// Adds the package only if the map exists and does not yet hold it, so an existing entry
		// is never overwritten.
		if(AppConfig.softModels!=null&&!AppConfig.softModels.containsKey(softModel.getSoftPack())){
			Logger.debug("DevFuns", "将此软件添加进已安装列表并修改此软件在数据库中的签到状态为未签到，可以签到signId:"+temp.getSignid());
			AppConfig.softModels.put(softModel.getSoftPack(),temp);								
		}
		// Runs on every call, even when the map already held the package.
		InstalledAppDao.getInstance(adapter.ctx).updateScoreState(temp.getSoftPack(),0);
	}
}
