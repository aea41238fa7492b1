/*
 * Drives one app download for the points wall. startCheck runs a ScoreCheckRunnable on a new
 * thread, which asks the server whether the app can earn points and then calls
 * bindDownloadService. That call either starts and binds DownService through a
 * DownServiceConnection built around this notifier, or goes straight to enqueueDownload.
 * enqueueDownload records the package in the shared AppConfig.installingMap and hands a DownBean
 * to the service. Each DownBean carries this notifier as its tag, so later code can recover the
 * matching model and the notification id, which is the soft ID.
 */
package cn.melvono.vip.feng.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DownloadNotifier {
    /**
     * Static, so all notifiers share it and it holds only the connection made by the latest
     * startAndBindService call.
     */
    public static ServiceConnection serviceConnection = null;
    Context context = null;
    NotificationManager notificationManager = null;
    Notification notification = null;
    Handler handler = null;
    /**
     * Every download is saved in this folder on external storage, because startDownload copies the
     * path into each DownBean.
     */
    String downloadDir = Environment.getExternalStorageDirectory() + "/download/";
    DevSoftModel softModel = null;
    LinearLayout progressLayout = null;

    public DownloadNotifier(Context context, DevSoftModel model) {
        this.context = context;
        this.softModel = model;
        handler = new Handler(this.context.getMainLooper());
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Each shared static collection is created only if it is still null, so contents added by
        // earlier notifiers survive when another one is built.
        if (AppConfig.installingMap == null) {
            AppConfig.installingMap = new HashMap<String, DevSoftModel>();
        }
        // 已获得验证的listmap
        if (AppConfig.signedMap == null) {
            AppConfig.signedMap = new HashMap<String, String>();
        }
        if (AppConfig.softModels == null) {
            AppConfig.softModels = new HashMap<String, DevSoftModel>();
        }
        if (AppConfig.pendingList == null) {
            AppConfig.pendingList = new ArrayList<DevSoftModel>();
        }
    }

    /**
     * @param softid
     * @return 远程验证此应用是否可获得积分，可获得时返回下载ID，否则返回0
     */
    int checkScoreEligibility(int softid) {
        // Builds the URL from the base URL for the developer id, the check path, appid set to the
        // soft ID, an ampersand and the shared suffix, then returns parseDidResponse's verdict on
        // the reply.
        String url = new DevNetUtils().getBaseUrl(DevInstance.DEVUID)
                + new DevNetUtils().getCheckAppPath()
                + "appid=" + softid + "&" + AppConfig.urlSuffix;
        Logger.debug(
                "DevLoder",
                "check app can get score : " + url);
        return parseDidResponse(new DevNetUtils().request(context, url, null, null));
    }

    /**
     * Returns the server's did only when status is 1. Any other status shows the server message,
     * or a default text, and returns 0. A parse failure, or a null reply that throws on equals, is
     * logged and also yields 0, which callers treat as not eligible.
     */
    private int parseDidResponse(String content) {
        int aid = 0;
        try {
            // The literal "Null" reply is sent to the catch, so it yields 0 like any other
            // failure.
            if (content.equals("Null")) {
                throw new Exception("服务器返回的字符串为空 >" + "content:" + content);
            }
            JSONObject appJson = new JSONObject(content);
            int status = appJson.getInt("status");
            Logger.debug("GEAsyncUrlChecker", "此软件安装状态" + status);
            if (status == 1) {
                aid = appJson.getInt("did");
            } else {
                String message = "此设备已安装过此应用";
                if (appJson.has("message")) {
                    message = appJson.getString("message");
                }
                new DevNetUtils().showMessage(
                        context, message);
            }
        } catch (Exception e) {
            Logger.warn("GENotifiDownLoader", e.toString());
        }
        return aid;
    }

    /**
     * Formats a byte count. Above 1024 KB it shows megabytes with two decimals, otherwise
     * kilobytes with one. For example, 3145728 gives 3.00M and 2048 gives 2.0K, while 512 gives
     * .5K because the pattern has no forced leading digit. Zero or negative sizes give an empty
     * string.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        String sizeString = "";
        DecimalFormat dec = new DecimalFormat("#.0");
        if (size > 0) {
            if (kiloByte > 1024) {
                DecimalFormat dec2 = new DecimalFormat("#.00");
                double megaByte = kiloByte / 1024;
                BigDecimal db = new BigDecimal(megaByte);
                sizeString = dec2.format(db) + "M";
            } else {
                BigDecimal db = new BigDecimal(kiloByte);
                sizeString = dec.format(db) + "K";
            }
        }
        return sizeString;
    }

    /**
     * The bean must carry a DownloadNotifier as its tag, as startDownload sets, because the tag is
     * cast to one to find the soft ID the notification was posted under.
     */
    void cancelNotification(DownBean downBean) {
        DownloadNotifier downer = (DownloadNotifier) downBean.getTag();
        notificationManager.cancel(downer.softModel.getSoftID());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the package installer view be started from a context that is not
     * an activity.
     */
    final void openApk(File file, DownBean downBean) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        this.context.startActivity(intent);
    }

    /**
     * Starts and binds the download service when none is known yet, instead of queueing. Once
     * DevInstance.downService is set, it queues at once.
     */
    final void bindDownloadService() {
        Logger.debug("GENotifiDownLoader", "开始绑定下载服务");
        if (DevInstance.downService == null) {
            startAndBindService();
        } else {
            enqueueDownload();
        }
    }

    /**
     * Logs at error level only while the test flag is on, tagged with the part of the class's
     * toString after the last dot.
     */
    final void logDebug(String log) {
        if (DevInstance.isDevOpenTest) {
            Log.e(getClass().toString().substring(
                    getClass().toString().lastIndexOf(".") + 1,
                    getClass().toString().length()), log);
        }
    }

    /**
     * startService keeps the service running independently of the binding, and BIND_AUTO_CREATE
     * creates it if needed. The connection is kept in the static field.
     */
    private void startAndBindService() {
        Intent intent = new Intent(this.context, DownService.class);
        this.context.startService(intent);
        DownloadNotifier.serviceConnection = new DownServiceConnection(this);
        this.context.bindService(intent,
                DownloadNotifier.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A package can be in progress only once: its package name is the key in installingMap, and a
     * second request while that key is present only shows a still-downloading message.
     */
    final void enqueueDownload() {
        Logger.debug("Devloader", AppConfig.installingMap == null ? "安装ing列表是否为空:空"
                : "安装ing列表是否为空:不为空");
        // The check and the put run as one step, so two quick downloads of one app cannot both
        // start.
        synchronized (DownloadNotifier.class) {
            boolean isRepeated = AppConfig.installingMap != null
                    && AppConfig.installingMap.containsKey(softModel
                    .getSoftPack());
            if (!isRepeated) {
                // Install and score state are reset before the model is recorded as in progress.
                this.softModel.setInstalled(0);
                this.softModel.setSoftScoreState(0);
                if (AppConfig.installingMap != null) {
                    AppConfig.installingMap.put(
                            this.softModel.getSoftPack(), this.softModel);
                }
                startDownload();
            }
            else {
                new DevNetUtils().showMessage(this.context,
                                softModel.getSoftName() + "正在下载中。。");
            }
        }
    }

    /**
     * Does nothing when no service is set. Optional toasts come first: a plain start message for
     * signmark 1, otherwise a points notice when the wall is on and the model can earn points.
     * Then it builds the DownBean and hands it to the service.
     */
    private void startDownload() {
        if (DevInstance.downService != null) {
            if (DevInstance.isDevShowRemindScore) {
                if (softModel.getSignmark() == 1) {
                    new DevNetUtils().showMessage(context,
                            "开始下载");
                } else if (DevInstance.isDevOpenIntegralWallScore
                        && softModel.isCanGetScore()) {
                    new DevNetUtils()
                            .showMessage(context,
                                    "恭喜你此次下载可以获得积分");
                }
            }
            DownBean downBean = new DownBean();
            downBean.setDataType("1");
            downBean.setId(String.valueOf(softModel.getSoftID()));
            logDebug("softDID=" + downBean.getId());
            downBean.setPackageName(this.softModel.getSoftPack());
            downBean.setPostfix(".apk");
            downBean.setSavePath(downloadDir);
            // The title joins id and name with an underscore. For example, id 12 and name Foo give
            // 12_Foo, which is saved as 12_Foo.apk after slashes are replaced.
            String title = softModel.getSoftID() + "_"
                    + softModel.getSoftName();
            downBean.setTitle(title);
            String link = softModel.getSoftDown();
            downBean.setLink(link);
            logDebug(softModel.getSoftDown() + "\t" + downBean.getId());
            String saveFileName = toFileName(downBean.getTitle()) + downBean.getPostfix();
            downBean.setSaveFileName(saveFileName);
            downBean.setTag(this);
            // The listener is set on the shared service right before each download and wraps this
            // notifier.
            setDownListener();
            DevInstance.downService.down(downBean);
        }
    }

    private void setDownListener() {
        DevInstance.downService.setOnDownListener(new DownStateListener(this));
    }

    /**
     * Both slash kinds are replaced so the title cannot add directory levels under the save path.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Posts a notification keyed by the soft ID, so cancelNotification can remove it later. Style
     * 0 uses the plain name and comment text. Any other style inflates a custom layout found by
     * resource name, with the icon when present, the name at 0% and an indeterminate progress bar.
     */
    @SuppressWarnings("deprecation")
    final void showNotification() {
        this.notification = new Notification();
        this.notification.icon = AppConfig.notificationIcon;
        this.notification.when = System.currentTimeMillis();
        this.notification.tickerText = this.softModel.getSoftComm();
        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (DevInstance.DEV_DOWN_STYLE == 0) {
            // The pending intent wraps an empty Intent, and the notification is created with
            // FLAG_AUTO_CANCEL.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this.context, 0, new Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            this.notification.setLatestEventInfo(this.context,
                    this.softModel.getSoftName(),
                    this.softModel.getSoftComm(), pendingIntent);
            this.notificationManager.notify(this.softModel.getSoftID(),
                    this.notification);
        } else {
            this.notification.contentView = new RemoteViews(
                    this.context.getPackageName(),
                    DevNetUtils
                    .getResourceId(context, "layout", "mobile7_ge_notidown"));
            if (this.softModel.getSoftIcon() != null) {
                this.notification.contentView.setImageViewBitmap(
                        DevNetUtils.getResourceId(context, "id", "genotidownIcon"),
                        this.softModel.getSoftIcon());
            }
            this.notification.contentView.setTextViewText(
                    DevNetUtils.getResourceId(context, "id", "genotidownTitle"),
                    this.softModel.getSoftName() + " " + 0 + "%");
            this.notification.contentView.setProgressBar(
                    DevNetUtils.getResourceId(context, "id", "genotidownProgress"), 100, 0, true);
            this.notification.contentIntent = PendingIntent.getActivity(
                    this.context, 0, new Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            this.notificationManager.notify(this.softModel.getSoftID(),
                    this.notification);
        }
    }

    /**
     * The eligibility check makes a network request, so it runs on a fresh thread instead of the
     * caller's.
     */
    public void startCheck() {
        ScoreCheckRunnable scoreCheckRunnable = new ScoreCheckRunnable(this);
        (new Thread(scoreCheckRunnable)).start();
    }
}
