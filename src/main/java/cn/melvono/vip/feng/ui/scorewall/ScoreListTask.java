/*
 * Fetches one page of the score wall's app list in the background and sorts each offered app into
 * group 0, 1 or 2 of devFuns.childData. Before the request it gathers the package names stored in
 * the installed-app database and the non-system packages on the phone. The server flags for each
 * app, checked against those two lists, decide which group it joins, whether it goes first or
 * last, or whether it is left out. Placements are sent as messages instead of being made here, and
 * after the loop a delayed EmptyGroupFiller fills any group left empty. A failed parse resets the
 * adapter and retries the request.
 */
package cn.melvono.vip.feng.ui.scorewall;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import cn.melvono.vip.feng.database.InstalledAppDao;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevWallExanbleAdapter;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.Logger;

import java.util.List;

import org.json.JSONObject;

class ScoreListTask extends AsyncTask {
  final DevFuns devFuns;

   ScoreListTask(DevFuns devFuns) {
      super();
      this.devFuns = devFuns;
   }

   /**
    * Fills phoneInstalledAppList, which the parser later checks to mark apps as installed; nothing
    * is added when the package manager returns null.
    */
   private void loadPhoneInstalledApps() {
      List packages = this.devFuns.getPackageManager().getInstalledPackages(0);
      if (packages == null)
         return;
      int i = 0;
      while (true) {
         if (i >= packages.size())
            return;
         PackageInfo packageInfo = (PackageInfo) packages.get(i);
         // 只记录非系统应用
         if (0 == (0x1 & packageInfo.applicationInfo.flags)) {
            this.devFuns.phoneInstalledAppList.add(packageInfo.packageName);
         }
         i++;
      }
   }

   /**
    * Parses the server JSON and dispatches each app, returning true once every app has been
    * handled. requestTimes rises by one on every call, retries included, and that count bounds the
    * retries.
    */
   private boolean parseServerResponse(String json) {
      this.devFuns.requestTimes = 1 + this.devFuns.requestTimes;
      boolean bren = true;
      try {
         Logger.debug("DevFUn", "content:" + json);
         // Null, empty, whitespace-only or GEERROR content is treated as a failure and goes to the
         // catch block like any parse error.
         if ((json == null) || (json.trim().length() <= 0)
               || (json.equals(this.devFuns.GEERROR)) || (json == null))
            throw new Exception("服务返回的内容为空→ content = " + json);
         JSONObject jsonroot = new JSONObject(json);
         int status = jsonroot.getInt("status");
         Logger.debug("DevFUn", "status:" + status);
         // Any status other than 1 also fails the whole response and leads to the retry path.
         if (status != 1)
            throw new Exception("此设备已安装过此应用");
         String buttonUnit = this.devFuns.getSharedPreferences("spname", 0)
               .getString("buttonunit", "金币");

         JSONObject dataObject = new org.json.JSONObject(
               jsonroot.getString("data"));
         // data is keyed by the strings "1" to n, where n is its key count. For example, three
         // keys are read as "1", "2" and "3"; if a numbered key is missing, getString throws and
         // the whole response fails.
         int appCount = dataObject.length();
         for (int l = 1; l <= appCount; l++) {
            JSONObject appItemObject = new org.json.JSONObject(
                  dataObject.getString(String.valueOf(l)));
            String appId = appItemObject.getString("appid");
            if (appId.equals("645"))
               System.out.println("");
            DevSoftModel daSoftModel = null;
            // When absent, optional fields take defaults: onlinestatus 1, signcontrol 0, signmark
            // 3, signstatus 0, signinterval -1, and empty signid, signmsg and signday. install,
            // appid, download, title, recommend, sendtype, egg, packagename and logo are required
            // and throw if missing.
            int onlineStatus = 1;
            if (appItemObject.has("onlinestatus"))
               onlineStatus = appItemObject.getInt("onlinestatus");
            int installed = appItemObject.getInt("install");
            int signType = 0;

            String signMessage = "";
            String signDays = "";

            if (appItemObject.has("signcontrol")) {
               signType = appItemObject.getInt("signcontrol");
            }
            int signMark = 3;
            if (appItemObject.has("signmark")) {
               signMark = appItemObject.getInt("signmark");
            }
           int signStatus = 0;
            if (appItemObject.has("signstatus")) {
               signStatus = appItemObject.getInt("signstatus");
            }
            String signId = "";
            if (appItemObject.has("signid")) {
               signId = appItemObject.getString("signid");
            }
            if (appItemObject.has("signmsg")) {
               signMessage = appItemObject.getString("signmsg");
            }
            
            int signInterval = -1;
            if (appItemObject.has("signday")) {
                signDays = appItemObject.getString("signday");
            }
            if (appItemObject.has("signinterval")) {
                signInterval = appItemObject.getInt("signinterval");
            }
            
            String packageName = appItemObject.getString("packagename");

            daSoftModel = new DevSoftModel();
            daSoftModel.setInstalled(installed);
            daSoftModel.setSoftID(appItemObject.getInt("appid"));
            daSoftModel.setSoftDown(appItemObject.getString("download"));
            daSoftModel.setSoftIcon(null);
            daSoftModel.setSoftName(appItemObject.getString("title"));
            daSoftModel.setSoftComm(appItemObject.getString("recommend"));
            daSoftModel.setSoftBtnActi(appItemObject.getString("sendtype"));
            daSoftModel.setSoftBtnUnit(buttonUnit);
            daSoftModel.setSoftScore(String.valueOf(appItemObject.getInt("egg")));
            daSoftModel.setSoftPack(packageName);
            daSoftModel.setSoftIconUrl(appItemObject.getString("logo"));

            daSoftModel.setSignType(signType);
            daSoftModel.setSignMess(signMessage);
            daSoftModel.setSignmark(signMark);
            daSoftModel.setSignid(signId);
            daSoftModel.setSignDays(signDays);
            daSoftModel.setSignStatus(signStatus);
            daSoftModel.setSigninterval(signInterval);

          
          // With onlinestatus 0, an app is listed only when install is 1 and signcontrol is 1. It
          // is appended to group 1, with its installed flag taken from the phone's packages; every
          // other offline app is left out.
          if(onlineStatus ==0){
          	if (installed ==1) { 
                 int installedFlag = 0;
                 if ( this.devFuns.phoneInstalledAppList != null && this.devFuns.phoneInstalledAppList.contains(packageName)) {
                     installedFlag = 1;
                 }
                 if (signType == 1) {
                     daSoftModel.setInstalled(installedFlag);
                     daSoftModel.setSignType(signType);
             		this.devFuns.sendOneMessage(DevFuns.DEV_ADD_APP_LIST, daSoftModel, 1);
             	 }
             }
          }else{
        	  
	              // Online apps need the child lists; throwing here sends control to the catch
	              // block, which resets the adapter and retries.
	              if (this.devFuns.childData == null) {
	                  throw new Exception("应用列表为空");
	              }
	             
	              // For install 0, the app counts as installed when its package is in either the
	              // database list or the phone list.
	              if (installed == 0) {
	                  boolean isInstalledApk = false;
	                  
	                  if (DevInstance.DEVUID == "10000") {
	                     isInstalledApk = false;
	                  }  else {
	                      if (this.devFuns.dbInstalledAppList != null && this.devFuns.dbInstalledAppList.contains(daSoftModel.getSoftPack())) {
	                          isInstalledApk = true;
	                      }
	                      if(isInstalledApk == false){
	                    	  if ( this.devFuns.phoneInstalledAppList != null && this.devFuns.phoneInstalledAppList.contains(daSoftModel.getSoftPack())) {
	                    		  isInstalledApk = true;
	                    	  }
	                      }
	                      
	                  }
	                  
	                 // An already-installed app goes to the front of group 2; it keeps signmark 4
	                 // only if its package is in pendingScorePackages, otherwise signing is cleared.
	                 if(isInstalledApk ==true)
	                 {
	                	 daSoftModel.setInstalled(1);
	                    if(AppConfig.pendingScorePackages != null && AppConfig.pendingScorePackages.containsKey(daSoftModel.getSoftPack())== true)
	                    {
	                    	 daSoftModel.setSignmark(4);
	                    }else{
	                    	 daSoftModel.setSignType(0);
		                     signMark = 3;
		                     daSoftModel.setSignmark(signMark);
	                    }
	                     this.devFuns.sendOneMessage(DevFuns.DEV_ADD_APP_LIST_FIRST, daSoftModel, 2);
	                 }
	                 else if (this.devFuns.dbInstalledAppList != null
	                       && !this.devFuns.dbInstalledAppList.contains(packageName)
	                       && this.devFuns.phoneInstalledAppList != null
	                       && !this.devFuns.phoneInstalledAppList.contains(packageName)
	                       && DevInstance.DEVUID != "10000")
	                 {
	                     // When neither record has the package, the app goes to the front of group
	                     // 0 with signmark 2. If the app is not found installed and either list is
	                     // null, it is left out.
	                     daSoftModel.setInstalled(0);
	                     daSoftModel.setSignmark(2);
	                     this.devFuns.sendOneMessage(DevFuns.DEV_ADD_APP_LIST_FIRST, daSoftModel, 0);
	                 }
	              }else {
	            	  // For any install value other than 0, the installed flag comes only from the
	            	  // phone list. signcontrol 0 appends the app to group 2 with the same
	            	  // signmark rule as above, 1 appends it to group 1, and any other value
	            	  // leaves it out.
	            	  int installedFlag = 0;
                      if (this.devFuns.phoneInstalledAppList != null
                                && this.devFuns.phoneInstalledAppList.contains(packageName)) {
                         installedFlag = 1;
                      }
                     daSoftModel.setInstalled(installedFlag);
                     switch (signType) {
                     case 0:{
                     	if(AppConfig.pendingScorePackages != null && AppConfig.pendingScorePackages.containsKey(daSoftModel.getSoftPack())== true)
	                    {
	                    	 daSoftModel.setSignmark(4);
	                    }else{
	                    	 daSoftModel.setSignType(0);
		                     signMark = 3;
		                     daSoftModel.setSignmark(signMark);
	                    }
	                      this.devFuns.sendOneMessage(DevFuns.DEV_ADD_APP_LIST, daSoftModel, 2);
	                     break;
	                     }
	                     case 1: {
								this.devFuns.sendOneMessage(DevFuns.DEV_ADD_APP_LIST, daSoftModel, 1);
	                        break;
	                     }
	                     }
	              }
              }

         }


         // Runs two seconds later on uiHandler, which gives the add messages sent above time to
         // reach the lists before any group is checked for emptiness.
         this.devFuns.uiHandler.postDelayed(new EmptyGroupFiller(this), 2000L);

         return bren;

      } catch (Exception e) {
         // Any failure lands here, even after some apps were already sent; initDataList runs
         // before the new adapter is built over groupData and childData.
         this.devFuns.initDataList();
         // The new lists get their own adapter, which message 0 attaches.
         this.devFuns.baseAdapter = new DevWallExanbleAdapter(this.devFuns, this.devFuns.groupData, this.devFuns.childData);
         this.devFuns.addOnce = true;
         Logger.error("DevFuns", "analysisJsonException ----" + e.getMessage());

         // The retry runs synchronously on this same background thread and its result is this
         // call's result; without a retry this call returns false.
         if (this.devFuns.requestTimes < 3) {
            // requestTimes rises on each parse, so, counting from 0, a response that keeps failing
            // is parsed three times: at 1 and 2 it retries, and at 3 it returns false. The retry
            // URL uses the current page.
            String str = new DevNetUtils().buildBaseUrl(DevInstance.DEVUID)
                  + new DevNetUtils().getCommonParams() + "page=" + this.devFuns.page
                  + "&" + AppConfig.urlSuffix;

            Logger.debug("DevFUn", "URL——AGAIN>>" + str);
            DevNetUtils client = new DevNetUtils();
            String json1 = client.request(this.devFuns, str, null, null);
            return parseServerResponse(json1);
         }

         bren = false;
         return bren;
      }

   }

   /**
    * Copies each package name from the installed-app database into dbInstalledAppList; a null
    * result from the DAO leaves the list unchanged.
    */
   private void loadDbInstalledApps() {
      List installedApps = InstalledAppDao.getInstance(this.devFuns)
            .getInstalledApps();
      if (installedApps == null)
         return;
      int i = installedApps.size();
      for (int j = 0;; j++) {
         if (j >= i)
            return;
         String str = ((DevSoftModel) installedApps.get(j)).getSoftPack();
         this.devFuns.dbInstalledAppList.add(str);
      }
   }

   /**
    * Runs on the worker thread. It fills both installed-package lists before the request, because
    * parsing reads them, and returns false if any step outside the parser throws.
    */
   protected Boolean fetchScoreList(Void[] params) {
      boolean bool = false;

      try {
         this.devFuns.checkLocalAppScoreState();
         loadDbInstalledApps();
         loadPhoneInstalledApps(); //加载非系统的已安装应用
         
         String str = new DevNetUtils().buildBaseUrl(DevInstance.DEVUID)
               + new DevNetUtils().getCommonParams() + "page=" + this.devFuns.page + "&"
               + AppConfig.urlSuffix;
       
         Logger.debug("DevFUn", "URL>>" + str);

         DevNetUtils client = new DevNetUtils();
         String json = client.request(this.devFuns, str, null, null);
         bool = parseServerResponse(json);
      } catch (Exception e) {
         Logger.error("DevFuns", "AsynGEList error : " + e.getMessage());
      }
      return bool;

   }

   /**
    * Runs after fetchScoreList finishes. The progress view is hidden whatever the result, but the
    * list is shown only on success.
    */
   protected void finishLoading(Boolean succ) {

      devFuns.isLoadOver = true;
      this.devFuns.sendOneMessage(DevFuns.DEVUIGONEPROGRESS);
      if (succ == true) {
         this.devFuns.sendOneMessage(DevFuns.DEVUISHOWLIST);
      }

   }

   protected void publishProgressUpdate(Void[] unused) {
      super.onProgressUpdate(unused);

   }

   @Override
   protected Object doInBackground(Object... params) {
      // Delegates to fetchScoreList; its boolean becomes the result that onPostExecute passes to
      // finishLoading.
      return fetchScoreList((Void[]) params);
   }

   @Override
   protected void onCancelled() {
      super.onCancelled();
   }

   @Override
   protected void onPostExecute(Object result) {
      finishLoading((Boolean) result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Shows the progress view before the background fetch starts.
      this.devFuns.sendOneMessage(DevFuns.DEVUISHOWPROGRESS);
   }

   @Override
   protected void onProgressUpdate(Object... values) {
      publishProgressUpdate((Void[]) values);
   }

}
