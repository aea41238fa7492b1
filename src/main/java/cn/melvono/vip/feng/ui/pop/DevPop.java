/*
 * Fetches the list of pop ads in the background and shows the first one in a dialog on request.
 * doInBackground builds the URL, requests it and hands the reply to analysisInfoJson. That method
 * downloads each ad's images on the same thread and keeps the ads that have a pop image in
 * gePopList. showGEPop shows the head of the list with a close mark, and both listeners dismiss
 * aDialog and call refreshPopList, so the next show moves on to the next ad. A show before the
 * list fills produces a toast instead.
 */
package cn.melvono.vip.feng.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.DisplayUtil;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DevPop extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set by each showPop and read by the listeners to dismiss it; null until the first dialog is
     * shown.
     */
    Dialog aDialog;

    private Context context;

    /**
     * Holds the ads in server order, head first. It is filled on the task's background thread and
     * read and trimmed from the click and show paths.
     */
    private List gePopList;
    
    /**
     * A request result equal to this string is treated like an empty reply.
     */
    private String GEERROR = "Null";

    public DevPop(Context mcontext) {
        context = mcontext;
        gePopList = new ArrayList();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The URL is the base URL, the pop parameters and the shared suffix, with no offset.
        String url = new DevNetUtils().getBaseUrl(DevInstance.DEVUID)
	    		+ new DevNetUtils().getPopParams()
	    		+ cn.melvono.vip.feng.utils.AppConfig.urlSuffix;
        // The image downloads inside analysisInfoJson also run here, off the main thread.
        return analysisInfoJson(new DevNetUtils()
                .request(context, url, null,null));
    }

    /**
     * 解析JSON 获得所有参数.
     */
    private boolean analysisInfoJson(String content) {
        try {
            // A reply of "Null" or a blank one skips parsing and returns false.
            if (!(content.equals(GEERROR) || content == null || content.trim()
                    .length() <= 0)) {
                JSONObject data = new JSONObject(content);
                
                int status = data.getInt("status");
                // Any status other than 1 returns false and logs the status.
                if (status == 1) {
                    data = new JSONObject(data.getString("data"));
                    int count = data.length();
                    // Entries are read from key "1" up to the object's length. A missing key or
                    // required field throws and returns false, but ads added before it stay in the
                    // list.
                    for (int i = 1; i <= count; i++) {
                        JSONObject appItem = new JSONObject(data.getString(String
                                .valueOf(i)));

                        // 封装成softModel实体
                        DevSoftModel temp = new DevSoftModel();
                        int appId = appItem.getInt("appid");
                        temp.setSoftID(appId);
                        String softName = appItem.getString("title");
                        temp.setSoftName(softName);

                        String url = appItem.getString("download");
                        temp.setSoftDown(url);
                        String packName = appItem.getString("packagename");
                        temp.setSoftPack(packName);
                        // The pop image and the logo are stored only when their download returned
                        // a bitmap. An app without its pop image is not listed, so it cannot hold
                        // the head of the list that showPop shows.
                        String imgPath = appItem.getString("appimage");
                        Bitmap image = ImageUtil.getInstance().getBitmap(null, null, imgPath);
                        if (image != null) {
                            temp.setSoftPopImages(image);
                        }
                        
                        
                        String logoImgPath = appItem.getString("logo");
                        Bitmap logoImg = ImageUtil.getInstance().getBitmap(null, null, logoImgPath);
                        if(logoImg != null){
                        	temp.setSoftIcon(logoImg);
                        }

                        String comm = appItem.getString("recommend");
                        temp.setSoftComm(comm);

                        // 签到有关的参数
                        int signType = appItem.has("signcontrol") ? appItem
                                .getInt("signcontrol") : 0;
                                
                        // Like signcontrol above, each optional sign field falls back when absent:
                        // mark 3, empty id and message, status 0.
                        int signMark = appItem.has("signmark") ? appItem
                                        .getInt("signmark") : 3;
                        String signid = appItem.has("signid") ? appItem
                                .getString("signid") : ""; 
                        String signMess = appItem.has("signmsg") ? appItem
                                .getString("signmsg") : ""; 
                        int signStatus = appItem.has("signstatus") ? appItem
                                .getInt("signstatus") : 0;
                        temp.setSignid(signid);
                        temp.setSignMess(signMess);
                        temp.setSignmark(signMark);
                        temp.setSignType(signType);
                        temp.setSignStatus(signStatus);
                        if (temp.getSoftPopImages() != null) {
                            gePopList.add(temp);
                        }
                    }
                } else {
                    throw new Exception("status:" + status + ","
                            + "请检查网络或者插屏广告已被安装完。");
                }
            } else {
                throw new Exception("Server return null" + content);
            }
        } catch (Exception e) {
            Logger.error("DevPop", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 显示控件.
     */
    private void showPop(Context context) {
        ImageUtil imageUtil = ImageUtil.getInstance();
        DisplayUtil displayUtil = DisplayUtil.getInstance();
        // Only the head entry is shown; later entries wait until refreshPopList removes it.
        if (gePopList.size() > 0) {

            DevSoftModel temp = (DevSoftModel) gePopList.get(0);
            Bitmap image = temp.getSoftPopImages();
            if (image != null) {
                RelativeLayout parent = new RelativeLayout(context);
                // The content width is the bitmap's own pixel width, and its height wraps the
                // image.
                RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                        image.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                ImageView mapImage = new ImageView(context);
                mapImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mapImage.setImageBitmap(image);

                parent.addView(mapImage, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                ImageView imgClose = new ImageView(context);
                imgClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The close image is loaded by name through the constructor's context, while the
                // views use the context passed in.
                imgClose.setImageBitmap(imageUtil.getBitmap(
                        this.context, "ge_close_pop.png", null));
                // The 10 dp padding on its left and bottom widens the tap area around the close
                // mark, which ALIGN_PARENT_RIGHT pins to the right edge.
                imgClose.setPadding(displayUtil.dipToPx(context, 10), 0, 0, displayUtil.dipToPx(context,
                        10));
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parent.addView(imgClose, closeParams);

                // The dialog theme is looked up at run time by the name dialogstyle, with type
                // style.
                aDialog = new Dialog(
                        context, DevNetUtils
                                .getResourceId(context, "style", "dialogstyle"));
                aDialog.addContentView(parent, parentParams);
                // Taps outside the dialog do not close it, so the close mark and the image are the
                // on-screen ways out.
                aDialog.setCanceledOnTouchOutside(false);
                aDialog.show();
                // The image listener holds temp, so the ad acted on is the one shown.
                mapImage.setOnClickListener(new DevPopImageClickListener(this, context, temp));
                imgClose.setOnClickListener(new DevPopCloseListener(this));

            }
        } else {
           // Reached when the list is empty, for example before the fetch finishes or after every
           // ad has been closed or clicked.
           new DevNetUtils().showToast(this.context, "蓝鲸科技插屏广告图片加载失败");
        }
    }

    final void refreshPopList() {
        // Does nothing when the list is empty, so an extra close or click cannot throw here.
        if (gePopList != null && gePopList.size() > 0) {
            gePopList.remove(0);
        }
    }

    /**
     * 弹出
     */
    public void showGEPop(Context context) {
        showPop(context);
    }

    /**
     * 获取popList大小
     */
    public int getPopSize() {
        // Stays 0 until the background parse has added entries.
        return gePopList.size();
    }

    public Dialog getPopDialog() {

        // Returns the last dialog created, or null if none has been shown yet.
        return aDialog;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
