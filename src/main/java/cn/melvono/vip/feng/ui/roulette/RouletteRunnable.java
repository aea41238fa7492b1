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

/**
 * Fetches the roulette entries from the server off the UI thread and splits them into the shown
 * and waiting lists on DevTurnplate.
 */
class RouletteRunnable implements Runnable {
	final DevTurnplate turnplate;

	RouletteRunnable(DevTurnplate devTurnplate) {
		turnplate = devTurnplate;
	}

	@Override
	public void run() {
		String localStringBuffer = new StringBuilder(String
				.valueOf(new DevNetUtils().getServerUrl(DevInstance.DEVUID))).append(
				new DevNetUtils().getRoulettePath()).append("?").append(AppConfig.requestParams)
				.toString();
		try {
			String str = new DevNetUtils().request(turnplate.context, localStringBuffer, null,
					null);
			// Both static lists are replaced before parsing, so a failed or empty response still
			// leaves them empty rather than holding the previous round.
			DevTurnplate.showList = new ArrayList<DevSoftModel>();
			DevTurnplate.unShowList = new ArrayList<DevSoftModel>();
			if ((str != null) && (str.trim().length() > 0)) {
				Logger.debug("DevTurnplate", "轮盘广告 : " + str);
				JSONObject localJSONObject1 = new JSONObject(str);
				// Only status 1 is parsed; any other status is just logged and nothing is shown.
				if (localJSONObject1.getInt("status") == 1) {
					List<String> localList = DeviceHelper.getInstance().getInstalledPackages(
							turnplate.context);
					JSONObject localJSONObject2 = localJSONObject1
							.getJSONObject("data");
					Iterator<String> localIterator = localJSONObject2.keys();
					// The loop is bounded by the key count and advances the iterator once per
					// pass, so each key of "data" is read exactly once.
					int i = 0;
					while (i < localJSONObject2.length()) {
						String packagename = null;
						JSONObject localJSONObject3 = localJSONObject2
								.getJSONObject((String) localIterator.next());
						packagename = localJSONObject3.getString("packagename");
						// skip apps that are already installed on the device
						if ((localList == null)
								|| (localList.size() <= 0)
								|| (!localList.contains(packagename))) {
							// Entries flagged install == 1 are skipped, so every model built below
							// has installed set to a value other than 1.
							if (localJSONObject3.getInt("install") != 1) {
								int appid = localJSONObject3.getInt("appid");
								String logo = localJSONObject3.getString("logo");
								String title = localJSONObject3
										.getString("title");
								String download = localJSONObject3
										.getString("download");
								String egg = String.valueOf(localJSONObject3
										.getInt("egg"));
								String recommend = localJSONObject3
										.getString("recommend");
								String sendtype = localJSONObject3
										.getString("sendtype");
								DevSoftModel localDevSoftModel = new DevSoftModel();
								localDevSoftModel.setSoftID(appid);
								localDevSoftModel.setSoftIconUrl(logo);
								localDevSoftModel.setSoftName(title);
								Bitmap bm = turnplate.imageUtil.getBitmap(null, null,
										logo);
								if (bm != null) {
									bm = turnplate.imageUtil.transformBitmap(bm);
									// Icon edge is 80 below 1000 px on the longer screen side,
									// else 110; e.g. 720x1280 gives 110, 480x800 gives 80.
									int size = turnplate.screenHeight > turnplate.screenWidth ? turnplate.screenHeight < 1000 ? 80
											: 110
											: turnplate.screenWidth < 1000 ? 80
													: 110;
									localDevSoftModel.setSoftIcon(turnplate.imageUtil
											.scaleBitmap(bm, size, size));
								} else {
									// Falls back to the bundled icon.png when the remote logo
									// gives no bitmap; if that also fails the model keeps no icon.
									bm = turnplate.imageUtil.getBitmap(turnplate.context,
											"icon.png", null);
									if (bm != null) {
										localDevSoftModel.setSoftIcon(bm);
									}
								}
								localDevSoftModel.setSoftDown(download);
								localDevSoftModel.setSoftScore(egg);
								localDevSoftModel.setSoftPack(packagename);
								localDevSoftModel.setSoftComm(recommend);
								localDevSoftModel.setSoftBtnActi(sendtype);
								localDevSoftModel.setInstalled(localJSONObject3
										.getInt("install"));
								// The first PONIT_NUM entries fill the wheel and the rest wait in
								// unShowList, in the order the keys come back.
								if (DevTurnplate.showList.size() >= turnplate.PONIT_NUM) {
									DevTurnplate.unShowList.add(localDevSoftModel);
								} else {
									DevTurnplate.showList.add(localDevSoftModel);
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
					Logger.debug("DevTurnplate", "无轮盘广告 : " + str);
				}
			}
		} catch (Exception e) {
			Logger.error(
					"MyTurnplateView RouletteRunnalbe error : ", e);
		}
	}
}
