/*
 * Fetches roulette entries from the server and turns them into DevSoftModel items for the
 * DevTurnplate it is given. It walks the JSON "data" object once and drops entries whose package
 * is already installed or whose "install" flag is 1. Each kept entry gets an icon and goes into
 * the static showList until the turnplate's PONIT_NUM is reached; later entries go to unShowList.
 * It then stores the shown count in POINT_REAL_NUM and posts START_DRAW to the turnplate's
 * handler.
 */
package cn.melvono.vip.feng.ui.roulette;

import android.graphics.Bitmap;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DeviceHelper;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class RouletteRunnable implements Runnable {
	final DevTurnplate turnplate;

	RouletteRunnable(DevTurnplate devTurnplate) {
		turnplate = devTurnplate;
	}

	@Override
	public void run() {
		String url = new DevNetUtils().getServerUrl(DevInstance.DEVUID)
				+ new DevNetUtils().getRoulettePath() + "?" + AppConfig.urlSuffix;
		try {
			String response = new DevNetUtils().request(turnplate.context, url, null,
					null);
			// Both lists are replaced before the response is checked, so an empty reply or a
			// status other than 1 leaves them empty; if the request throws, the previous lists
			// stay in place.
			DevTurnplate.showList = new ArrayList<DevSoftModel>();
			DevTurnplate.unShowList = new ArrayList<DevSoftModel>();
			if ((response != null) && (response.trim().length() > 0)) {
				Logger.debug("DevTurnplate", "轮盘广告 : " + response);
				JSONObject root = new JSONObject(response);
				if (root.getInt("status") == 1) {
					List<String> installedPackages = DeviceHelper.getInstance().getInstalledPackages(
							turnplate.context);
					JSONObject data = root
							.getJSONObject("data");
					// The loop runs data.length() times and takes one key per pass, which matches
					// the number of keys the iterator yields.
					Iterator<String> keys = data.keys();
					int i = 0;
					while (i < data.length()) {
						JSONObject app = data
								.getJSONObject(keys.next());
						// When the installed-package list is null or empty, no entry is filtered
						// out by package name.
						String packagename = app.getString("packagename");
						// skip apps that are already installed on the device
						if ((installedPackages == null)
								|| (installedPackages.size() <= 0)
								|| (!installedPackages.contains(packagename))) {
							// Entries whose install flag is 1 are left out, so setInstalled below
							// never records 1.
							if (app.getInt("install") != 1) {
								int appid = app.getInt("appid");
								String logo = app.getString("logo");
								String title = app
										.getString("title");
								String download = app
										.getString("download");
								String egg = String.valueOf(app
										.getInt("egg"));
								String recommend = app
										.getString("recommend");
								String sendtype = app
										.getString("sendtype");
								DevSoftModel model = new DevSoftModel();
								model.setSoftID(appid);
								model.setSoftIconUrl(logo);
								model.setSoftName(title);
								// The icon is first loaded from the logo URL. If that fails, the
								// bundled "icon.png" is used, and if that also fails the model has
								// no icon.
								Bitmap bm = turnplate.imageUtil.getBitmap(null, null,
										logo);
								if (bm != null) {
									bm = turnplate.imageUtil.transformBitmap(bm);
									// The icon edge depends on the longer screen side: under 1000
									// gives 80, otherwise 110. For example, 720x1280 gives 110 and
									// 480x800 gives 80.
									int size = turnplate.screenHeight > turnplate.screenWidth ? turnplate.screenHeight < 1000 ? 80
											: 110
											: turnplate.screenWidth < 1000 ? 80
													: 110;
									model.setSoftIcon(turnplate.imageUtil
											.scaleBitmap(bm, size, size));
								} else {
									bm = turnplate.imageUtil.getBitmap(turnplate.context,
											"icon.png", null);
									if (bm != null) {
										model.setSoftIcon(bm);
									}
								}
								model.setSoftDown(download);
								model.setSoftScore(egg);
								model.setSoftPack(packagename);
								model.setSoftComm(recommend);
								model.setSoftBtnActi(sendtype);
								model.setInstalled(app
										.getInt("install"));
								// The first PONIT_NUM accepted entries are shown. With a limit of
								// 8, for example, the ninth accepted entry goes to unShowList.
								if (DevTurnplate.showList.size() >= turnplate.PONIT_NUM) {
									DevTurnplate.unShowList.add(model);
								} else {
									DevTurnplate.showList.add(model);
								}
							}
						}
						i++;
					}
					turnplate.POINT_REAL_NUM = DevTurnplate.showList.size();
					Logger.debug("DevTurnplate", "显示的轮盘广告 个数：" + turnplate.POINT_REAL_NUM);
					Logger.debug("DevTurnplate", "等待显示的轮盘广告个数："
							+ DevTurnplate.unShowList.size());
					// START_DRAW is sent only when at least one entry can be shown.
					if (turnplate.POINT_REAL_NUM >= 1) {
						turnplate.myHandler.sendEmptyMessage(DevTurnplate.START_DRAW);
					}
				} else {
					Logger.debug("DevTurnplate", "无轮盘广告 : " + response);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing JSON key, stops parsing. Items added so far stay in
			// the lists, but POINT_REAL_NUM is not updated and START_DRAW is not sent.
			Logger.error(
					"MyTurnplateView RouletteRunnalbe error : ", e);
		}
	}
}
