/*
 * Fetches a list of app entries from the server in the background, parses them into DevSoftModel
 * objects and can show them as a dialog list. doInBackground builds the request URL from
 * DevInstance.DEVUID and hands the response text to analysisInfoJson. That method fills loadInfos
 * and pushes the list to DevInstance.listenerManager. onPostExecute shows the dialog only when
 * parsing succeeded and useNormalScreen was set beforehand. GEInfoListAdapter builds each row from
 * scratch, with an icon, a title and a recommendation line, and gives every row its own click
 * listener.
 */
package cn.melvono.vip.feng.ui.info;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DisplayUtil;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DevMoreInfo extends AsyncTask<Void, Void, Boolean> {
   /**
    * Sentinel response text that is treated as an error, the same as null or blank content.
    */
   private String GEERROR;
   Context context;
   /**
    * Upper bound on how many entries get parsed. The constructor clamps negative values to 0, but
    * setDateLength stores any value as given.
    */
   private int dateLength;
   DisplayUtil displayUtil;
   private DevSoftModel geSysInfo;
   ImageUtil imageUtil;
   /**
    * Guards doInBackground against re-entry. It is cleared only when the last entry is parsed, so
    * a failed parse or an empty data object leaves it true.
    */
   private boolean isLoadInfoBegin;
   /**
    * Holds the entries from the latest parse. The same list object is passed to the listener
    * manager and to showListScreen.
    */
   private List loadInfos;
   private boolean useNormalScreen;

   public DevMoreInfo(Context context, int dateLength) {
      this.GEERROR = "Null";
      this.displayUtil = DisplayUtil.getInstance();
      this.context = context;
      this.geSysInfo = new DevSoftModel();
      this.useNormalScreen = false;
      this.isLoadInfoBegin = false;
      // Example: a dateLength of -3 is stored as 0, so analysisInfoJson then parses no entries.
      if (dateLength <= 0) {
         this.dateLength = 0;
      } else {
         this.dateLength = dateLength;
      }
      this.loadInfos = new ArrayList();
      this.imageUtil = ImageUtil.getInstance();
   }

   private void debugLog(String message) {
      if (DevInstance.isDevOpenTest) {
         Logger.log("GEDumutiple", message);
      }
   }

   private boolean analysisInfoJson(String content) {
      try {
         debugLog("content:" + content);
         // Null content, the GEERROR sentinel or whitespace-only content each raise an exception,
         // so the method returns false.
         if (content == null || content.equals(this.GEERROR) || content.trim().length() <= 0) {
            throw new Exception("服务器返回数据为空 content:" + content);
         }
         JSONObject geSonRoot = new JSONObject(content);
         int status = geSonRoot.getInt("status");
         debugLog("status:" + status);
         // Any status other than 1 goes to the catch block and counts as a failure.
         if (status != 1) {
            throw new Exception("这批应用都被下载完 status:" + status);
         }
         // Old entries are cleared only after the status check passes, so a rejected response
         // keeps the previous list.
         this.loadInfos.clear();
         // The data field is itself a JSON string. It is parsed again into an object whose keys
         // are "1", "2" and so on, up to the entry count.
         JSONObject geData = new JSONObject(geSonRoot.getString("data"));
         int geDateLength = geData.length();
         // Example: the server sends 8 entries and dateLength is 5, so keys 1 to 5 are read and 6
         // to 8 are ignored.
         if (geDateLength > this.dateLength) {
            geDateLength = this.dateLength;
         }
         for (int i = 1; i <= geDateLength; i++) {
            // getString throws if a key in the sequence is missing. That aborts the parse with
            // false, but entries already added stay in loadInfos and are never pushed to the
            // listener.
            JSONObject info = new JSONObject(geData.getString(String.valueOf(i)));
            DevSoftModel imageInfo = new DevSoftModel();
            imageInfo.setSoftID(info.getInt("appid"));
            imageInfo.setSoftName(info.getString("title"));
            imageInfo.setSoftDown(info.getString("download"));
            imageInfo.setSoftComm(info.getString("recommend"));
            imageInfo.setSoftPack(info.getString("packagename"));
            // The logo is fetched from its URL on this background thread, and a null bitmap leaves
            // the icon unset.
            Bitmap bitmap = ImageUtil.getInstance().loadBitmap(null, null, info.getString("logo"));
            if (bitmap != null) {
               imageInfo.setSoftIcon(bitmap);
            }
            // Optional sign fields fall back to defaults when absent: control 0, mark 3, id and
            // message empty, status 0.
            int geSignControl = info.has("signcontrol") ? info.getInt("signcontrol") : 0;
            int geSignMark = info.has("signmark") ? info.getInt("signmark") : 3;
            String geSignID = info.has("signid") ? info.getString("signid") : "";
            String geSignMess = info.has("signmsg") ? info.getString("signmsg") : "";
            int geSignStatus = info.has("signstatus") ? info.getInt("signstatus") : 0;
            imageInfo.setSignid(geSignID);
            imageInfo.setSignMess(geSignMess);
            imageInfo.setSignmark(geSignMark);
            imageInfo.setSignType(geSignControl);
            imageInfo.setSignStatus(geSignStatus);
            this.loadInfos.add(imageInfo);
            // The listener gets the list once, right after its final entry is added, and the load
            // flag is released at the same point.
            if (i == geDateLength) {
               DevInstance.listenerManager.pushDumutipleInfo(this.loadInfos);
               this.isLoadInfoBegin = false;
            }
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         debugLog("analysisJsonException");
         return false;
      }
   }

   protected Boolean doInBackground(Void... params) {
      // Returns false without making a request if a load is already marked as running.
      if (this.isLoadInfoBegin) {
         return false;
      }
      this.isLoadInfoBegin = true;
      // The URL is the base URL for DEVUID, followed by the common parameters and
      // AppConfig.urlSuffix. The raw response text goes straight to analysisInfoJson.
      return analysisInfoJson(new DevNetUtils().request(this.context, new DevNetUtils().getBaseUrl(DevInstance.DEVUID) + new DevNetUtils().getCommonParams() + AppConfig.urlSuffix, null, null));
   }

   protected void onPreExecute() {
      super.onPreExecute();
   }

   protected void onPostExecute(Boolean result) {
      // onPostExecute runs on the UI thread, which is why the dialog is built here and not in
      // doInBackground.
      if (result && this.useNormalScreen) {
         try {
            showListScreen(this.loadInfos);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   protected void onProgressUpdate(Void... values) {
      super.onProgressUpdate(values);
   }

   protected void onCancelled() {
      super.onCancelled();
   }

   /**
    * Takes effect only if called before the task reaches onPostExecute. Otherwise the parsed list
    * is never shown.
    */
   public void useNormalScreen(boolean use) {
      this.useNormalScreen = use;
   }

   /**
    * Unlike the constructor, this does not clamp. A negative limit makes the parse loop run zero
    * times.
    */
   public void setDateLength(int dateLength) {
      this.dateLength = dateLength;
   }

   /**
    * For a null or empty list no dialog is shown, though the ListView is still built first.
    */
   public void showListScreen(List geInfoList) {
      Drawable infoBG = this.imageUtil.loadDrawable(this.context, "ge_info_bg.9.png", null);
      ListView listView = new ListView(this.context);
      listView.setBackgroundDrawable(infoBG);
      listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      listView.setDividerHeight(0);
      listView.setCacheColorHint(0);
      if (geInfoList != null && geInfoList.size() > 0) {
         listView.setAdapter(new GEInfoListAdapter(this, this.context, geInfoList));
         listView.setOnItemClickListener(new DevMoreInfoClickListener(this, geInfoList));
         // The ListView is the dialog's entire content with no insets, and touching outside the
         // dialog does not dismiss it.
         AlertDialog geSysInfoDialog = new AlertDialog.Builder(this.context).create();
         geSysInfoDialog.setView(listView, 0, 0, 0, 0);
         geSysInfoDialog.setCanceledOnTouchOutside(false);
         geSysInfoDialog.show();
      }
   }

   /**
    * Adapter over DevSoftModel entries. It ignores convertView and builds a fresh row view on
    * every getView call.
    */
   public static class GEInfoListAdapter extends BaseAdapter {
      Context context = null;
      private List geInfoList = null;
      final DevMoreInfo moreInfo;

      public GEInfoListAdapter(DevMoreInfo moreinfo, Context context, List geInfoList) {
         this.moreInfo = moreinfo;
         this.context = context;
         this.geInfoList = geInfoList;
      }

      public int getCount() {
         return this.geInfoList.size();
      }

      public Object getItem(int position) {
         return this.geInfoList.get(position);
      }

      public long getItemId(int position) {
         return position;
      }

      public View getView(int offset, View convertView, ViewGroup parent) {
         DevSoftModel geInfo = (DevSoftModel) this.geInfoList.get(offset);
         // Sizes are given in dip and converted to pixels by DisplayUtil: 7 for the outer margins,
         // 5 for the text margins and 48 for the square icon.
         int gePad = this.moreInfo.displayUtil.dipToPx(this.context, 7);
         int geTextMargin = this.moreInfo.displayUtil.dipToPx(this.context, 5);
         int geIconSize = this.moreInfo.displayUtil.dipToPx(this.context, 48);
         RelativeLayout geFullItemLayout = new RelativeLayout(this.context);
         geFullItemLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         LinearLayout geItemLayout = new LinearLayout(this.context);
         geItemLayout.setOrientation(LinearLayout.HORIZONTAL);
         // A selector drawable gives the row one background when pressed and another when not
         // pressed.
         geItemLayout.setBackgroundDrawable(this.moreInfo.imageUtil.newSelector(this.moreInfo.imageUtil.loadDrawable(this.context, "ge_list_bg_pressed.9.png", null), this.moreInfo.imageUtil.loadDrawable(this.context, "ge_list_bg_unpressed.9.png", null)));
         RelativeLayout.LayoutParams gelayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         gelayoutParams.setMargins(gePad, gePad, gePad, gePad);
         geItemLayout.setLayoutParams(gelayoutParams);
         ImageView iv = new ImageView(this.context);
         iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
         iv.setContentDescription("示例科技");
         // The icon is set as the ImageView's background, so the FIT_CENTER scale type above does
         // not apply to it.
         iv.setBackgroundDrawable(new BitmapDrawable(geInfo.getSoftIcon()));
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(geIconSize, geIconSize);
         layoutParams.leftMargin = this.moreInfo.displayUtil.dipToPx(this.context, 8);
         layoutParams.gravity = Gravity.CENTER_VERTICAL;
         geItemLayout.addView(iv, layoutParams);
         LinearLayout geInfotextLayout = new LinearLayout(this.context);
         geInfotextLayout.setOrientation(LinearLayout.VERTICAL);
         LinearLayout.LayoutParams geInfotextLayoutParamters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         geInfotextLayoutParamters.setMargins(geTextMargin, geTextMargin, 0, 0);
         geItemLayout.addView(geInfotextLayout, geInfotextLayoutParamters);
         TextView infotextTitleTextView = new TextView(this.context);
         infotextTitleTextView.setSingleLine(true);
         infotextTitleTextView.setText(geInfo.getSoftName());
         infotextTitleTextView.setTextSize(17.0f);
         infotextTitleTextView.setTextColor(Color.BLACK);
         infotextTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         geInfotextLayout.addView(infotextTitleTextView);
         TextView infotextConTentTextView = new TextView(this.context);
         infotextConTentTextView.setText(geInfo.getSoftComm());
         infotextConTentTextView.setTextColor(Color.BLACK);
         infotextConTentTextView.setSingleLine(true);
         infotextConTentTextView.setPadding(0, this.moreInfo.displayUtil.dipToPx(this.context, 2), 0, 0);
         infotextConTentTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         geInfotextLayout.addView(infotextConTentTextView);
         geFullItemLayout.addView(geItemLayout);
         geItemLayout.setFocusable(false);
         // Each row gets its own DevGEInfoClickListener, bound to the entry shown in that row.
         geItemLayout.setOnClickListener(new DevGEInfoClickListener(this, geInfo));
         return geFullItemLayout;
      }
   }
}
