/*
 * Turns the JSON text fetched by DevInter into ad ImageViews on a background thread. It checks
 * that the reply is non-empty and that its status is 1. It then walks the data object's entries
 * keyed "1", "2", and so on up to the object's size. For each entry it loads the ad image and
 * icon, sizes a view to the screen, tags the view with a DevSoftModel and posts it to DevInter's
 * uiHandler. Any exception ends the whole run and is only logged, so ads already posted stay
 * shown.
 */
package cn.melvono.vip.feng.ui.inter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import org.json.JSONObject;

/**
 * 互动广告数据解析
 */
class InterAdParser implements Runnable {
	final DevInter devInter;

	InterAdParser(final DevInter inter) {
		devInter = inter;
	}

	public void run() {
		try {
			Logger.debug("GEInter", "content:" + devInter.content);
			if (devInter.content == null
					|| devInter.content.equals(devInter.GEERROR)
					|| devInter.content.trim().length() <= 0) {
				throw new Exception("服务器返回数据为空 content>" + devInter.content);
			}

			final JSONObject root = new JSONObject(devInter.content);
			final int status = root.getInt("status");
			Logger.debug("GEInter", "status:" + status);
			// Only status 1 carries ads; any other value stops parsing here.
			if (status != 1) {
				throw new Exception("这批互动广告都被下载完 status>" + status);
			}
			int widthPixel = devInter.context.getResources().getDisplayMetrics().widthPixels;
			int heightPixel = devInter.context.getResources().getDisplayMetrics().heightPixels;
			Logger.debug("GEInter", "widthPixel=" + widthPixel + "\theightPixel="
					+ heightPixel);

			final JSONObject data = new JSONObject(root
					.getString("data"));
			// Keys must run from "1" up to the count with no gaps; a missing key makes getString
			// throw, which ends the loop.
			int count = data.length();

			final ImageView[] views = new ImageView[count];
			for (int i = 1; i <= count; i++) {
				final JSONObject jsonObject = new JSONObject(data
						.getString(String.valueOf(i)));

				final String adpic = jsonObject.getString("adpic");
				final Bitmap adPicMap = ImageUtil.getInstance().loadBitmap(null, null, adpic);
				// Entries whose ad image fails to load are skipped and leave their array slot
				// null.
				if (adPicMap != null) {
					final String adName = jsonObject.getString("title");
					final String recommend = jsonObject
							.getString("recommend");
					final String picUrl = jsonObject.getString("logo");
					final int appID = jsonObject.getInt("appid");
					final int linktype = jsonObject.getInt("linktype");
					final String download = jsonObject.getString("download");
					final String packagename = jsonObject
							.getString("packagename");

					// These keys are optional, with defaults of "" for egg, signid and signmsg, 0
					// for signcontrol and signstatus, and 3 for signmark. The keys read above are
					// required, and a missing one aborts every remaining entry.
					String score = "";
					if (jsonObject.has("egg")) {
						score = jsonObject.getString("egg");
					}

					int signtype = 0;
					if (jsonObject.has("signcontrol")) {
						signtype = jsonObject.getInt("signcontrol");
					}

					int signmark = 3;
					if (jsonObject.has("signmark")) {
						signmark = jsonObject.getInt("signmark");
					}

					String signid = "";
					if (jsonObject.has("signid")) {
						signid = jsonObject.getString("signid");
					}

					String signmsg = "";
					if (jsonObject.has("signmsg")) {
						signmsg = jsonObject.getString("signmsg");
					}
					int signstatus = 0;
					if (jsonObject.has("signstatus")) {
						signstatus = jsonObject.getInt("signstatus");
					}
					final Bitmap iconBitmap = ImageUtil.getInstance()
							.loadBitmap(null, null, picUrl);

					views[i - 1] = new ImageView(devInter.context);

					// Each view is sized as a 480x60 banner scaled by screen width. In portrait, a
					// width of 720 gives a zoom of 1.5 and a 720x90 view. In landscape, only 90%
					// of the width is used, so a width of 1280 gives a zoom of 2.4 and a 1152x144
					// view. Any width under 480 gets widthPixel x 60.
					if (widthPixel < heightPixel) {
						double zoom = widthPixel / 480d;
						if (widthPixel >= 480) {
							views[i - 1].setLayoutParams(new ViewGroup.LayoutParams(
									widthPixel, (int) (zoom * 60)));
						} else {
							views[i - 1].setLayoutParams(new ViewGroup.LayoutParams(
									widthPixel, 60));
						}
					} else {
						double zoom = widthPixel * 0.9 / 480;
						if (widthPixel >= 480) {
							views[i - 1].setLayoutParams(new ViewGroup.LayoutParams(
									(int) (480 * zoom), (int) (zoom * 60)));
						} else {
							views[i - 1].setLayoutParams(new ViewGroup.LayoutParams(
									widthPixel, 60));
						}
					}

					views[i - 1].setPadding(2, 2, 2, 2);
					views[i - 1].setImageBitmap(adPicMap);
					views[i - 1].setScaleType(ImageView.ScaleType.FIT_CENTER);
					// 设置广告Tag
					final DevSoftModel model = new DevSoftModel();
					model.setSoftUrlType(linktype);
					model.setSoftID(appID);
					model.setSoftScore(score);
					model.setSoftDown(download);
					model.setSoftName(adName);
					model.setSoftComm(recommend);
					model.setSoftIcon(iconBitmap);
					model.setSoftPack(packagename);
					model.setSignType(signtype);
					model.setSignmark(signmark);
					model.setSignid(signid);
					model.setSignMess(signmsg);
					model.setSignStatus(signstatus);
					// InterClickListener and DevInterHandler read this tag back as a DevSoftModel.
					views[i - 1].setTag(model);

					Message msg1 = new Message();
					msg1.what = DevInter.GET_INTER_VIEW_SUCCESS; // 获取广告成功
					msg1.obj = views[i - 1];
					// Views are created off the UI thread and only attached to the hierarchy by
					// the handler.
					devInter.uiHandler.sendMessage(msg1);

				}

			}

		} catch (Exception e) {
			Logger.error("GEInter", "analysisJsonException >> " + e.getMessage());
		}
	}

}
