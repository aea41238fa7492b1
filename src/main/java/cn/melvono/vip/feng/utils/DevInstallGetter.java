package cn.melvono.vip.feng.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.melvono.vip.feng.database.InstalledAppDao;
import cn.melvono.vip.feng.model.DevSoftModel;

/**
 * Package-added receiver: when an app the SDK downloaded is installed, its model moves from
 * installingMap into softModels and into the database as installed and not yet scored, and the
 * points service starts so that running the app earns its points.
 */
public class DevInstallGetter extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's data is a package URI, and its scheme-specific part is the bare package
		// name.
		String packageName = intent.getData().getSchemeSpecificPart();
		// Installs the SDK did not start are ignored, and so is every install while installingMap
		// is still null.
		if (AppConfig.installingMap == null || !AppConfig.installingMap.containsKey(packageName)) {
			return;
		}
		Logger.debug("DevInstallGetter", "安装完成：" + packageName);
		// The entry is removed first, so a second broadcast for the same package stops at the
		// check above.
		DevSoftModel softModel = AppConfig.installingMap.remove(packageName);
		softModel.setInstalled(1);
		softModel.setSoftScoreState(0);
		InstalledAppDao.getInstance(context).insert(softModel);
		AppConfig.softModels.put(packageName, softModel);
		context.startService(new Intent(context, DevJiFenService.class));
	}
}
