/*
 * Parses the reply that DevMini fetched, builds one centered text row per ad on its own thread,
 * and sends each row to DevMini's handler. The reply must be JSON with status 1 and a data object
 * keyed "1" up to its length. Each entry becomes a DevSoftModel stored as the row's tag, which the
 * click listener and the handler read later. Any failure is logged, and rows already sent stay on
 * screen.
 */
package cn.melvono.vip.feng.ui.mini;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import org.json.JSONObject;

class DevMiniParser implements Runnable {
	final DevMini devMini;

	DevMiniParser(DevMini devMini) {
		this.devMini = devMini;
	}

	public void run() {
		try {
			Logger.debug("GEMini", "content:" + devMini.content);
			// A reply equal to GEERROR ("Null") or a blank one is treated as empty and logged.
			if (!(devMini.content.equals(devMini.GEERROR) || devMini.content.trim().length() <= 0
					|| devMini.content == null)) {
				JSONObject data = new JSONObject(devMini.content);
				int status = data.getInt("status");
				Logger.debug("GEMini", "status:" + status);
				// Any other status is logged as an error, and no rows are built.
				if (status == 1) {
					int widthPixel = devMini.context.getResources()
							.getDisplayMetrics().widthPixels;
					int heightPixel = devMini.context.getResources()
							.getDisplayMetrics().heightPixels;
					Logger.debug("GEMini", "widthPixel=" + widthPixel
							+ "\theightPixel=" + heightPixel);
					// The scale is the shorter screen side divided by 480. At 720x1280 it is 1.5,
					// so the text size is 21. At 480x800 it is 1.0 and at 320x480 about 0.67, and
					// both keep size 14.
					float sysScaleWidth = (widthPixel < heightPixel ? (float) widthPixel
							/ 480
							: (float) heightPixel / 480);

					Logger.debug("GEMini", "sysScaleWidth=" + sysScaleWidth);

					JSONObject data2 = new JSONObject(data.getString("data"));

					int count = data2.length();
					TextView[] textViews = new TextView[count];
					LinearLayout linearLayouts[] = new LinearLayout[count];
					for (int z = 0; z < count; z++) {
						// Keys start at "1", so z = 0 reads "1". A missing key or required field
						// throws and ends the loop, and rows sent earlier are kept.
						JSONObject appItem = new JSONObject(data2
								.getString(String.valueOf(z + 1)));
						String title = appItem.getString("title");
						int softID = appItem.getInt("appid");
						String iconUrl = appItem.getString("logo");
						ImageUtil.getInstance().getBitmap(null, null,
								iconUrl);
						int urlType = appItem.getInt("linktype");
						String downAdUrl = appItem.getString("download");
						String recommend = appItem.getString("recommend");
						String softPack = appItem.getString("packagename");
                        // These sign fields are optional and default to 0, 3, empty, empty and 0
                        // when absent.
                        int signType = appItem.has("signcontrol") ? appItem
                                .getInt("signcontrol") : 0;
                        int signMark = appItem.has("signmark") ? appItem
                                .getInt("signmark") : 3;
                        String signid = appItem.has("signid") ? appItem
                                .getString("signid") : "";
                        String signMess = appItem.has("signmsg") ? appItem
                                .getString("signmsg") : "";
                        int signStatus = appItem.has("signstatus") ? appItem
                                .getInt("signstatus") : 0;
						// Each row is as wide as the screen in pixels.
						linearLayouts[z] = new LinearLayout(devMini.context);
						linearLayouts[z]
								.setLayoutParams(new ViewGroup.LayoutParams(widthPixel,
										ViewGroup.LayoutParams.WRAP_CONTENT));
						textViews[z] = new TextView(devMini.context);
						// 设置小广告条字体大小根据手机屏幕的分辨率大小决定
						if (sysScaleWidth > 1) {
							textViews[z].setTextSize(14 * sysScaleWidth);
						} else {
							textViews[z].setTextSize(14);
						}
						textViews[z].setBackgroundColor(devMini.backColor);
						textViews[z].setTextColor(devMini.textColor);
						textViews[z].setGravity(Gravity.CENTER);
						DevSoftModel temp = new DevSoftModel();
						temp.setSoftUrlType(urlType);
						temp.setSoftID(softID);
						temp.setSoftDown(downAdUrl);
						temp.setSoftName(title);
						temp.setSoftComm(recommend);
						temp.setSoftPack(softPack);
                        temp.setSignType(signType);
                        temp.setSignmark(signMark);
                        temp.setSignid(signid);
                        temp.setSignMess(signMess);
                        temp.setSignStatus(signStatus);
						// The tag links a shown row back to its ad, for clicks and for the
						// handler's log line.
						linearLayouts[z].setTag(temp);

						Drawable icon = ImageUtil.getInstance()
								.getDrawable(null, title, iconUrl);
						// The icon sits left of the text, at the 40 by 40 size passed to
						// scaleDrawable.
						textViews[z].setCompoundDrawablesWithIntrinsicBounds(
								ImageUtil.getInstance().scaleDrawable(devMini.context,
										icon, 40, 40), null, null,
								null);

						textViews[z].setText(" " + recommend);
						textViews[z].setSingleLine(true);
						linearLayouts[z].setGravity(Gravity.CENTER);
						linearLayouts[z].addView(textViews[z]);
						// Each row gets its own Message, because a message handed to the queue
						// belongs to it.
						Message msg = new Message();
						// 小框广告视图已生成
						msg.what = DevMini.GET_MINI_VIEW_SUCCESS;
						msg.obj = linearLayouts[z];
						devMini.myHandler.sendMessage(msg);
					}
				} else {
					throw new Exception("当前mini广告已经下载过" + " status > " + status);
				}
			} else {
				throw new Exception("服务器返回内容为空" + " content>" + devMini.content);
			}

		} catch (Exception e) {
			// Parse errors and both thrown cases end here, and the log is their only trace.
			Logger.error("GEMini", "analysisJsonException > " + e.toString());
		}
	}
}
