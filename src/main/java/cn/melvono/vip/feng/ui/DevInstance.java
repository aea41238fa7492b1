/*
 * An Activity that shows a sample screen and also serves as the entry object for an app-promotion
 * and score library. initialize stores the Context in a static field, creates the score manager
 * and a UIHandler on the main looper, registers a receiver for package installs and starts
 * DevInitTask on a new thread. The load methods then build DevOnlyInfo, DevMoreInfo, DevMini and
 * DevInter from that Context, and the score methods delegate to ScoreManager. Many settings live
 * in public static fields, so every instance shares them. finalize(Context) undoes initialize and
 * is called from onDestroy.
 */
package cn.melvono.vip.feng.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.info.DevMoreInfo;
import cn.melvono.vip.feng.ui.info.DevOnlyInfo;
import cn.melvono.vip.feng.ui.inter.DevInter;
import cn.melvono.vip.feng.ui.mini.DevMini;
import cn.melvono.vip.feng.ui.pop.DevPopContro;
import cn.melvono.vip.feng.ui.scorewall.DevFuns;
import cn.melvono.vip.feng.ui.utils.DevListener;
import cn.melvono.vip.feng.ui.utils.DevListenerManager;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DeviceHelper;
import cn.melvono.vip.feng.utils.DevInstallGetter;
import cn.melvono.vip.feng.utils.DevJiFenService;
import cn.melvono.vip.feng.utils.DownloadNotifier;
import cn.melvono.vip.feng.utils.Logger;
import cn.melvono.vip.feng.utils.ScoreManager;

import com.calvofen.blockpuzzle.R;
import com.welrerio.ge.service.DownService;

import java.util.List;

public class DevInstance extends Activity implements DevListener {
	/**
	 * Animation types for DevMini; the DEVINTER values below are for DevInter. The two sets share
	 * numbers, for example 3 is both DEVMINISPACE and DEVINTERSPACEZ, so a value means something
	 * only in the method it is passed to.
	 */
	public static final int DEVMINIUP = 0;
	public static final int DEVMINILEFT = 1;
	public static final int DEVMINISPACE = 3;
	public static final int DEVMINIFADE = 2;
	public static final int DEVINTERUP = 0;
	public static final int DEVINTERLEFT = 1;
	public static final int DEVINTERFADE = 2;
	public static final int DEVINTERSPACEZ = 3;
	public static final int DEVINTERSPACEY = 4;
	/**
	 * Values for DEV_DOWN_STYLE, which setDownProgressStyle assigns.
	 */
	public static final int DEV_DOWN_STYLE_SYSTEM = 0;
	public static final int DEV_DOWN_STYLE_CUSTOM = 1;
	public static int DEV_DOWN_STYLE;
	public static String DEVUID = "";
	public static String DEVPID = "";
	/**
	 * These flags are static but are set through instance methods such as setTestMode and
	 * setOpenIntegralWall, so a change made through one instance is seen by all instances.
	 */
	public static boolean isDevOpenTest;
	public static boolean isDevOpenList;
	public static boolean isDevOpenIntegralWallScore = true;
	public static int isDevIntegraWallOrNormalGE = 0;
	public static boolean isDevShowRemindScore = true;
	/**
	 * Set by initialize. loadFuns and stopGetScoreTask call methods on it, and so does
	 * clearDownCache when notification ids are pending, so each of them needs initialize to have
	 * run first.
	 */
	static Context context = null;
	public static UIHandler uiHandler = null;
	public static String requestMessage = null;
	public static DevListenerManager listenerManager = null;
	public static DownService downService = null;
	private RelativeLayout rootLayout;
	private DevOnlyInfo devSinInfo = null;
	private DevMoreInfo devDumInfo = null;
	DevMini devMini = null;
	DevInter devInter = null;
	private DevPopContro devpopConstroller = null;
	DeviceHelper devDevice = null;
	private static DevInstance geInstance = null;
	/**
	 * Assigned only in initialize. The score methods call it without a null check, so they need
	 * initialize to have run first.
	 */
	private ScoreManager devscoreUtil = null;
	/**
	 * Registered in initialize and cleared by unRegistReciver, so a second finalize call does not
	 * unregister it twice.
	 */
	private DevInstallGetter reciver = null;

	private void logMessage(String message) {
		Logger.info("GEInstance", message);
	}

	/**
	 * Public, so the framework can create the demo screen when it is launched. The instance that
	 * getInstance creates is never attached by the framework, so Activity methods such as
	 * findViewById are unusable on it.
	 */
	public DevInstance() {
	}

	/**
	 * Each shared download collection is cleared and then set to null, but only when it holds
	 * elements; an empty collection is left in place. Notification ids are cancelled one by one
	 * through the NotificationManager before their list is dropped.
	 */
	private void clearDownCache() {
		if (AppConfig.downloadCache != null && AppConfig.downloadCache.size() > 0) {
			AppConfig.downloadCache.clear();
			AppConfig.downloadCache = null;
		}

		if (AppConfig.downloadQueue != null && AppConfig.downloadQueue.size() > 0) {
			AppConfig.downloadQueue.clear();
			AppConfig.downloadQueue = null;
		}

		if (AppConfig.downloadRecords != null && AppConfig.downloadRecords.size() > 0) {
			AppConfig.downloadRecords.clear();
			AppConfig.downloadRecords = null;
		}

		if (AppConfig.notificationIds != null && AppConfig.notificationIds.size() > 0) {
			NotificationManager devNotification = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			for (int k = 0; k < AppConfig.notificationIds.size(); k++) {
				devNotification.cancel(AppConfig.notificationIds.get(k));
			}

			AppConfig.notificationIds.clear();
			AppConfig.notificationIds = null;
		}

	}

	/**
	 * Returns one lazily created DevInstance that the framework never starts, so onCreate and
	 * initDev do not run for it; code that uses it must call initialize itself.
	 */
	public static DevInstance getInstance() {
		if (geInstance == null) {
			geInstance = new DevInstance();
		}
		return geInstance;
	}

	/**
	 * Opens the DevFuns screen from the static context, so it works only after initialize has
	 * stored a context.
	 */
	public static void loadFuns() {
		Intent intent = new Intent(context, DevFuns.class);
		context.startActivity(intent);
	}

	private void stopGetScoreTask() {
		Intent service = new Intent(context, DevJiFenService.class);
		context.stopService(service);
	}

	private void unRegistReciver(Context devCtx) {
		if (reciver != null) {
			devCtx.unregisterReceiver(reciver);
			reciver = null;
		}
	}

	/**
	 * Cancels all downloads on the shared DownService before unbinding. It then sets the shared
	 * connection to null, so a later call skips the unbind. Any exception, such as one from
	 * unbinding a connection that is not bound, is caught and logged.
	 */
	private void unbindService(Context devCtx) {
		try {
			if (downService != null) {
				downService.cancelAll();
			}

			if (DownloadNotifier.serviceConnection != null) {
				Logger.debug("GENotifiDownLoader", "unbindService");
				devCtx.unbindService(DownloadNotifier.serviceConnection);
				DownloadNotifier.serviceConnection = null;
			} else {
				Logger.debug("GENotifiDownLoader",
						"conn is null >>" + DownloadNotifier.serviceConnection);
			}
		} catch (Exception devExp) {
			Logger.error("GENotifiDownLoader",
					"conn is null >>" + DownloadNotifier.serviceConnection);
		}
	}

	public boolean addScore(int score) {

		return this.devscoreUtil.addScore(context, score);
	}

	public void closePopGe() {
		this.devpopConstroller.closePop();
	}

	/**
	 * Overloads Object.finalize rather than overriding it, so the garbage collector never calls
	 * it. It must get the Context that initialize registered the receiver on. An exception from
	 * unRegistReciver skips the later steps and is only logged.
	 */
	public void finalize(Context devCtx) {
		try {
			unbindService(devCtx);
			unRegistReciver(devCtx);
			stopGetScoreTask();
			clearDownCache();

		} catch (Exception devExp) {
			Logger.error("DevInstance", "finalizeError >" + devExp.getMessage());
		}
	}

	public int getDefalutScore() {
		return this.devscoreUtil.getDefaultScore();
	}

	public String getDevVersion() {
		return "1.3.7";
	}

	public int getScore() {
		return this.devscoreUtil.getScore(context);
	}

	public float getScoreParam() {
		return this.devscoreUtil.getScoreParam(context);
	}

	public String getScoreUnit() {
		return this.devscoreUtil.getScoreUnit(context);
	}

	/**
	 * Runs the whole set-up in order. initialize comes first because the score setters and the UI
	 * calls use the Context, ScoreManager and UIHandler it creates. loadMiniDev comes before the
	 * setMini colour calls, which do nothing while devMini is null. The value passed to
	 * setDefalutScore becomes the score only on the first run.
	 */
	protected void initDev() {

		// 初始化需要传入key之外 还需要传入渠道名
		initialize(this, "YOUR_APP_KEY", "mumayi");

		// 设置下载进度样式
		setDownProgressStyle(DEV_DOWN_STYLE_SYSTEM);
		// 是否打开测试模式
		setTestMode(true);
		// 设置广告回调监听
		setOnDevListener(this);
		// 设置通知栏icon
		setNotificationIcon(R.drawable.f_swaptile_rb);
		// 设置是否开启积分任务
		setOpenIntegralWall(true);
		// 设置积分信息是否显示提醒
		setScoreRemind(true);
		// 设置任何点击都能拉出积分墙
		openFunsByAnyClick(false);
		// 设置积分单位
		setSocreUnit("金蛋");
		// 设置积分比例
		setScoreParam(10);
		// 设置默认积分
		setDefalutScore(300);

		// 加载单条推荐信息
		loadOneInfo(true, true);
		// Only fetches the pop controller. showPopGe and closePopGe call it without a null check,
		// so they throw NullPointerException if this has not run.
		loadP();
		// 加载文字列表推荐，每页返回15条应用信息
		loadManyInfo(15, true);
		// 要加载mini广告条的布局配置
		LinearLayout layout = findViewById(R.dimen.activity_horizontal_margin);
		// 加载mini 广告条 ，第一个参数 为值每页返回多少条应用信息
		loadMiniDev(15, DevInstance.DEVMINIFADE, layout);
		setMiniBackColor(Color.RED);
		setMiniTextColor(Color.GREEN);
		setMiniVisible(View.VISIBLE);
		// 要插入插入广告布局配置
		LinearLayout layout1 = findViewById(R.dimen.corner);
		// 加载插入广告
		loadInterDev(15, DevInstance.DEVINTERSPACEZ, layout1);
		setInterVisible(View.VISIBLE);
		Button button = findViewById(R.dimen.activity_vertical_margin);
		button.setOnClickListener(new ListSkinClickListener(this));
	}

	/**
	 * Resets AppConfig.defaultScore to 0, so setDefalutScore must be called after this for the
	 * chosen default to stay.
	 */
	public void initialize(Context devCtx, String appKey, String channel) {
		context = devCtx;
		this.devscoreUtil = ScoreManager.getInstance(context);
		uiHandler = new UIHandler(this, context.getMainLooper());
		AppConfig.defaultScore = 0;
		listenerManager = new DevListenerManager();
		DevPkgListListenerManager.geListListenerManager = new DevPkgListListenerManager();
		// The filter matches ACTION_PACKAGE_ADDED with the package data scheme that those
		// broadcasts carry, so the receiver hears app installs.
		reciver = new DevInstallGetter();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(reciver, filter);
		// DevInitTask runs on its own thread, so initialize returns before that work finishes.
		new Thread(new DevInitTask(this, appKey, channel)).start();
	}

	public void loadInterDev(int devcount, int animationType,
			LinearLayout linearLayout) {
		devInter = new DevInter(context, devcount, animationType,
				linearLayout);
		devInter.execute();
	}

	public void loadManyInfo(int devmaxCount, boolean useNormalScreen) {
		devDumInfo = new DevMoreInfo(context, devmaxCount);
		devDumInfo.useNormalScreen(useNormalScreen);
		devDumInfo.execute();
	}

	public void loadMiniDev(int maxCount, int animationType,
			LinearLayout layout) {
		this.devMini = new DevMini(context, maxCount, animationType, layout,
				0, -1);
		devMini.execute();
	}

	public void loadOneInfo(boolean devisLoadWebBitmaps, boolean useNormalScreen) {
		devSinInfo = new DevOnlyInfo(context);
		devSinInfo.openImageLoader(devisLoadWebBitmaps);
		devSinInfo.useNormalScreen(useNormalScreen);
		devSinInfo.execute();
	}

	public void loadP() {
		this.devpopConstroller = DevPopContro.getPopControllerInstance(context);
	}

	public boolean minusScore(int devScore) {
		return devscoreUtil.minusScore(context,  devScore);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * requestWindowFeature has to come before setContentView, which is why the title bar is
	 * removed before the layout is set; initDev then runs with the layout in place.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(R.drawable.button_blue);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootLayout = new RelativeLayout(this);
		setContentView(R.layout.activity_choose);
		initDev();

	}

	/**
	 * Passes this Activity, the same Context that initDev gave to initialize, so the receiver is
	 * unregistered from the Context it was registered on.
	 */
	protected void onDestroy() {
		super.onDestroy();
		this.finalize(this);
	}

	public void onDevFailed(String message) {

	}

	public void onDevSucceed(int score) {
		logMessage("积分：" + score);

	}

	public void onDumutipleInfo(List infos) {

	}

	public void onSingleInfo(DevSoftModel info) {
		info.getSoftName();
	}

	public void openFunsByAnyClick(boolean isDevOpenList) {
		this.isDevOpenList = isDevOpenList;
	}

	/**
	 * AppConfig.defaultScore is always updated, but the stored score is set only while the
	 * isFirstInit flag in the spname preferences is true; commit then writes false synchronously.
	 * For example, the first launch with 300 sets the score to 300, and later launches keep
	 * whatever score was saved.
	 */
	public void setDefalutScore(int score) {
		AppConfig.defaultScore = score;
		SharedPreferences pref = context
				.getSharedPreferences("spname", Context.MODE_PRIVATE);
		boolean isFirstInit = pref.getBoolean("isFirstInit", true);
		Logger.debug("DevInstance", "是否是第一次设置默认积分:" + isFirstInit);
		if (isFirstInit) {
			this.devscoreUtil.setScore(context, score);
			pref.edit().putBoolean("isFirstInit", false).commit();
		}
	}

	public void setDownProgressStyle(int devnotificateType) {
		DEV_DOWN_STYLE = devnotificateType;
	}

	/**
	 * Does nothing until loadInterDev has created devInter; the setMini methods behave the same
	 * way with devMini.
	 */
	public void setInterAnimationType(int ainmationType) {
		if (devInter != null) {
			this.devInter.setAnimationType(ainmationType);
		}

	}

	/**
	 * Posts to uiHandler so the visibility change runs on the main looper; uiHandler exists only
	 * after initialize.
	 */
	public void setInterVisible(int devVisibility) {
		uiHandler.post(new InterAdVisibilityTask(this, devVisibility));
	}

	public void setListName(String listName) {
		DevFuns.titleName = listName;
	}

	public void setListSkin(String skinName) {
		DevFuns.listSkin = skinName;
	}

	public void setMiniAnimationType(int ainmationType) {
		if (this.devMini != null) {
			this.devMini.setAnimationType(ainmationType);
		}

	}

	public void setMiniBackColor(int backGroundColor) {
		if (this.devMini != null) {
			this.devMini.setBackColor(backGroundColor);
		}

	}

	public void setMiniTextColor(int textcolor) {
		if (this.devMini != null) {
			this.devMini.setTextColor(textcolor);
		}

	}

	public void setMiniVisible(int devVisibility) {
		uiHandler.post(new MiniAdVisibilityTask(this, devVisibility));
	}

	public void setNotificationIcon(int notificationIcon) {
		AppConfig.notificationIcon = notificationIcon;
	}

	public void setOnDevListener(DevListener listener) {
		listenerManager.addListener(listener);
	}

	public void setOpenIntegralWall(boolean isDevOpenIntegralWallScore) {
		this.isDevOpenIntegralWallScore = isDevOpenIntegralWallScore;
	}

	public void setScore(int devScore) {
		this.devscoreUtil.setScore(context, devScore);
	}

	public void setScoreParam(float devParam) {
		this.devscoreUtil.setScoreParam(context, devParam);
	}

	public void setScoreRemind(boolean isDevShowRemindScore) {
		this.isDevShowRemindScore = isDevShowRemindScore;
	}

	public void setSocreUnit(String devUnit) {
		this.devscoreUtil.setScoreUnit(context, devUnit);
	}

	public void setTestMode(boolean devIsOpen) {
		this.isDevOpenTest = devIsOpen;
	}

	public void showPopGe(Context devCtx) {
		this.devpopConstroller.showPop(devCtx);
	}

	/**
	 * Bound to the looper given at construction, which initialize passes as the main looper. Here
	 * it is used to post Runnables from setInterVisible and setMiniVisible.
	 */
	public static class UIHandler extends Handler {
		final DevInstance devInstance;

		public UIHandler(DevInstance devInstance, Looper devLooper) {
			super(devLooper);
			this.devInstance = devInstance;
		}

		/**
		 * No message type is acted on.
		 */
		@Override
		public void handleMessage(Message devMsg) {
		}
	}
}
