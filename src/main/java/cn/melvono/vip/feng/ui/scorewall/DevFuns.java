/*
 * Activity that builds its whole screen in code: a title bar with back button, title and score, an
 * expandable list of three app groups, and a centred progress bar. groupData holds the group
 * titles and childData holds one list of DevSoftModel per group at the same index. initUtil must
 * run before createContentView, because the view code uses the helpers and data lists it creates.
 * Loading starts with ScoreListTask, and UI changes go through DevMessageHandler via
 * sendOneMessage with the what-codes below. As a package-list listener, it updates the score and
 * regroups or reloads entries when apps are installed, and finish releases the download service
 * binding and the cached lists.
 */
package cn.melvono.vip.feng.ui.scorewall;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.database.InstalledAppDao;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevWallExanbleAdapter;
import cn.melvono.vip.feng.ui.utils.DevLongClickListener;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;
import cn.melvono.vip.feng.ui.utils.DevScoreWallListListener;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DisplayUtil;
import cn.melvono.vip.feng.utils.DownloadNotifier;
import cn.melvono.vip.feng.utils.ImageUtil;
import cn.melvono.vip.feng.utils.Logger;
import cn.melvono.vip.feng.utils.ScoreManager;

import java.util.ArrayList;
import java.util.List;

public class DevFuns extends Activity implements DevScoreWallListListener{


	/** what-codes for DevMessageHandler. */
	static final int DEVUISHOWLIST = 0;
	static final int DEVUIGONEPROGRESS = 1;
	static final int DEVUISHOWPROGRESS = 2;
	static final int DEV_ADD_APP_LIST = 3;
	static final int DEV_ADD_APP_LIST_FIRST = 4;
	static final int DEV_SET_APP_LIST_ICON = 5;
	static final int DEV_NONE_APP = 6;
	static final int DEV_UPDATE_UI = 7;
	static final int DEV_UPDATE_SCORE = 8;
	public static String titleName;
	/**
	 * Shows the current score. It is hidden, together with its icon, when
	 * DevInstance.isDevOpenIntegralWallScore is false.
	 */
	TextView tv_egg;
	private final static int SIGN_APP = 1;
	private final static int NONE_EGG_APP = 2;
	private final static int NORMAL_APP = 0;
	/**
	 * Chooses the title bar background. "blue", "red" and "black" pick their own image; "green"
	 * and every other value, including this default, use ge_green.9.png.
	 */
	public static String listSkin = "";
	
	String GEERROR = "Null";
	Context context = null;
	DevMessageHandler uiHandler = null;
	private LinearLayout la_error = null;
	ExpandableListView listView = null;
	/**
	 * groupData and childData must keep the same length, because clearAppData reads childData at
	 * every index of groupData.
	 */
	List groupData = null;
	List childData = null;
	ProgressBar progress = null;
	int page = 0;
	boolean isLoadOver = false;
	DevWallExanbleAdapter baseAdapter = null;
	boolean addOnce = true;
	List dbInstalledAppList = new ArrayList();
	List phoneInstalledAppList = new ArrayList();
	ScoreManager scoreUitl = null;
	ImageUtil imageUitle = null;
	private DisplayUtil displayUtil = null;
	int requestTimes = 0;



	/**
	 * Reads apps still lacking a score from InstalledAppDao and records each package name as both
	 * key and value in AppConfig.pendingScorePackages. Database and other errors are only logged.
	 */
	final void checkLocalAppScoreState() {
		try {

			List unscoredApps = InstalledAppDao.getInstance(this.context).getUnscoredApps();
			if ((unscoredApps != null) && (unscoredApps.size() > 0)) {
				// This loop has no exit condition of its own and returns once i reaches the list
				// size.
				for (int i = 0;; i++) {
					if (i >= unscoredApps.size()) {
						return;
					}
					String softPack;
					softPack = ((DevSoftModel) unscoredApps.get(i)).getSoftPack();
					Logger.debug("DevFuns", "未能成功获取积分的应用是：" + softPack + " appid:"
							+  ((DevSoftModel) unscoredApps.get(i)).getSoftID());
					if (AppConfig.pendingScorePackages != null) {
						AppConfig.pendingScorePackages.put(softPack, softPack);
					}
				}
			}
		} catch (SQLiteException e) {
			Logger.error("DevFuns", e);
		} catch (Exception e) {
			Logger.error("DevFuns", e);
		}
	}

	/**
	 * Empties each group's child list in place rather than replacing it, so the adapter keeps its
	 * references, then refreshes the adapter. It also starts fresh installed-app lists and clears
	 * the pending score packages. onPackageInstalled calls it before a full reload.
	 */
	private void clearAppData() {
		if ((this.groupData != null) && (this.childData != null)) {
			for (int i = 0; i < this.groupData.size(); i++) {
				if (this.childData.get(i) != null) {
					((List) this.childData.get(i)).clear();
				}
			}
		}
		if (this.baseAdapter != null) {
			this.baseAdapter.notifyDataSetChanged();
		}
		if ((this.dbInstalledAppList != null)
				&& (this.dbInstalledAppList.size() > 0)) {
			this.dbInstalledAppList.clear();
			this.dbInstalledAppList = new ArrayList();
		} else {
			this.dbInstalledAppList = new ArrayList();
		}
		if ((this.phoneInstalledAppList != null)
				&& (this.phoneInstalledAppList.size() > 0)) {
			this.phoneInstalledAppList.clear();
			this.phoneInstalledAppList = new ArrayList();
		} else {
			this.phoneInstalledAppList = new ArrayList();
		}
		if (AppConfig.pendingScorePackages != null) {
			AppConfig.pendingScorePackages.clear();
		}
	}

	/**
	 * Clears and nulls the data lists and the adapter. Afterwards the null checks in
	 * onPackageInstalled skip any regrouping, and a second call finds nothing left to clear.
	 */
	private void clearCache() {
		if (this.childData != null) {
			this.childData.clear();
			this.childData = null;
		}
		if (this.groupData != null) {
			this.groupData.clear();
			this.groupData = null;
		}
		if (this.baseAdapter != null) {
			this.baseAdapter = null;
		}
		if (this.dbInstalledAppList != null) {
			this.dbInstalledAppList.clear();
			this.dbInstalledAppList = null;
		}
		if (this.phoneInstalledAppList != null) {
			this.phoneInstalledAppList.clear();
			this.phoneInstalledAppList = null;
		}
		if ((AppConfig.pendingScorePackages == null)
				|| (AppConfig.pendingScorePackages.size() <= 0)) {
			return;
		}
		AppConfig.pendingScorePackages.clear();
	}

	/**
	 * Builds the layout. Ids 90900 to 90904 are set so RelativeLayout rules can refer to them: the
	 * back line sits right of 90901, the score icon left of 90902, and the list below 90900. It
	 * ends by registering this activity as a package listener and starting ScoreListTask.
	 */
	private RelativeLayout createContentView() {
		RelativeLayout rlLayout = new RelativeLayout(this.context);
		rlLayout.setBackgroundColor(Color.rgb(214, 214, 214));
		rlLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The title bar height is 55dp, converted to pixels for the current density.
		int relative_height = this.displayUtil.dipToPx(this.context, 55);
		RelativeLayout titleBar = new RelativeLayout(this.context);
		titleBar.setId(90900);
		titleBar
				.setBackgroundDrawable(listSkin.equals("blue") ?this.imageUitle.getDrawable(this.context,
						"ge_blue.9.png", null):
							(listSkin.equals("red") ? this.imageUitle.getDrawable(
									this.context, "ge_red.9.png", null)
									: (listSkin.equals("black") ? this.imageUitle.getDrawable(
											this.context, "ge_black.9.png", null) 
											: (listSkin.equals("green")? this.imageUitle.getDrawable(
													this.context, "ge_green.9.png", null)
													: this.imageUitle.getDrawable(this.context,"ge_green.9.png", null)))));
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, relative_height));
		rlLayout.addView(titleBar);
		ImageView btn_back = new ImageView(this.context);
		Drawable btn_back_normal_db = this.imageUitle.getDrawable(this.context,
				"ge_ret.png", null);
		Drawable btn_back_pressed_db = this.imageUitle.getDrawable(this.context,
				"ge_ret_pressed.png", null);
		btn_back.setImageDrawable(this.imageUitle.createSelector(btn_back_pressed_db,
				btn_back_normal_db));
		btn_back.setId(90901);
		btn_back.setPadding(20, 20, 20, 20);
		// The back button is 52 by 52 raw pixels, not dp; with 20px padding on each side, 12px
		// remain for the image.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				52, 52);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		btn_back.setLayoutParams(layoutParams);
		titleBar.addView(btn_back);
		btn_back.setOnClickListener(new BackClickListener(this));
		ImageView lineImg = new ImageView(this.context);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 90901);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lineImg.setLayoutParams(layoutParams);
		titleBar.addView(lineImg);
		lineImg.setImageDrawable(this.imageUitle.getDrawable(this.context, "ge_line.png",
				null));
		TextView titleView = new TextView(this.context);
		// titleName is static, so a value set before launch applies to every instance. When it is
		// null, a built-in default title is used.
		if(this.titleName!=null){
			titleView.setText(this.titleName);
		}else{
			titleView.setText("热门应用推荐");
		}
		
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18.0F);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleView.setLayoutParams(layoutParams);
		titleBar.addView(titleView);
		titleView.setOnLongClickListener(new DevLongClickListener(this));
		this.tv_egg = new TextView(this.context);
		this.tv_egg.setId(90902);
		// The score text is filled once here from ScoreManager.
		this.tv_egg.setText(String.valueOf(this.scoreUitl.getScore(this.context)));
		this.tv_egg.setTextColor(Color.WHITE);
		this.tv_egg.setTextSize(14.0F);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.rightMargin = this.displayUtil.dipToPx(this.context, 20);
		this.tv_egg.setLayoutParams(layoutParams);
		titleBar.addView(this.tv_egg);
		ImageView iv_egg = new ImageView(this.context);
		Bitmap eimg = this.imageUitle.getBitmap(this.context, "ge_money.png", null);
		iv_egg.setImageBitmap(eimg);
		layoutParams = new RelativeLayout.LayoutParams(eimg.getWidth(),
				eimg.getHeight());
		layoutParams.rightMargin = this.displayUtil.dipToPx(this.context, 5);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Placing the icon left of the right-aligned score text keeps the pair together at the
		// right edge.
		layoutParams.addRule(RelativeLayout.LEFT_OF, 90902);
		iv_egg.setLayoutParams(layoutParams);
		titleBar.addView(iv_egg);
		if (!DevInstance.isDevOpenIntegralWallScore) {
			this.tv_egg.setVisibility(View.GONE);
			iv_egg.setVisibility(View.GONE);
		}
		this.listView = new ExpandableListView(this.context);
		this.listView.setVisibility(View.VISIBLE);
		this.listView.setId(90903);
		this.listView.setCacheColorHint(Color.WHITE);
		this.listView.setDivider(null);
		this.listView.setChildDivider(null);
		this.listView.setGroupIndicator(null);
		this.listView
				.setFadingEdgeLength(this.displayUtil.dipToPx(this.context, 15));
		this.listView.setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
		this.listView.setVerticalScrollBarEnabled(false);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, 90900);
		rlLayout.addView(this.listView, layoutParams);
		this.listView.setOnItemClickListener(new ItemClickListener(this));
		this.baseAdapter = new DevWallExanbleAdapter(this.context,
				this.groupData, this.childData);
		this.progress = new ProgressBar(this.context);
		this.progress.setId(90904);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// The progress bar is added after the list, so it draws centred on top of it.
		rlLayout.addView(this.progress, layoutParams);
		// This listener is removed again in onDestroy.
		if (DevPkgListListenerManager.geListListenerManager != null) {
			DevPkgListListenerManager.geListListenerManager.addListener(this);
		}
		new ScoreListTask(this).execute(new Void[0]);
		return rlLayout;
	}

	/**
	 * Group indexes 0, 1 and 2 are used as group/to values in onPackageInstalled; each group
	 * gets its own child list at the same index.
	 */
	final void initDataList() {
		// Each of the first two group titles ends with the score unit name from ScoreManager.
		// Three empty child lists are created to match the three titles.
		String str = this.scoreUitl.getScoreName(this.context);
		this.groupData = new ArrayList<String>();
		this.groupData.add("安装试玩获取" + str);
		this.groupData.add("再次体验获取" + str);
		this.groupData.add("曾下载过的");
		this.childData = new ArrayList();
		this.childData.add(new ArrayList());
		this.childData.add(new ArrayList());
		this.childData.add(new ArrayList());
		this.phoneInstalledAppList = new ArrayList();
		this.dbInstalledAppList = new ArrayList();
	}

	/**
	 * The context is the activity itself. The helpers and data lists created here are used by
	 * createContentView, so this call must come first.
	 */
	private void initUtil() {
		this.context = this;
		this.imageUitle = ImageUtil.getInstance();
		this.displayUtil = DisplayUtil.getInstance();
		this.scoreUitl = ScoreManager.getInstance(this.context);
		this.uiHandler = new DevMessageHandler(this);
		this.initDataList();
		this.baseAdapter = new DevWallExanbleAdapter(this.context,
				this.groupData, this.childData);
	}

	/**
	 * Does nothing when uiHandler is null. obtainMessage takes a Message from the handler's pool
	 * instead of allocating a new one.
	 */
	final void sendOneMessage(int what) {
		if (this.uiHandler != null) {
			Message message = this.uiHandler.obtainMessage();
			message.what = what;
			this.uiHandler.sendMessage(message);
		}
	}

	/**
	 * Carries the payload in obj and the group index in arg1.
	 */
	final void sendOneMessage(int what, Object obj, int group) {
		if (this.uiHandler != null) {
			Message message = this.uiHandler.obtainMessage();
			message.what = what;
			message.obj = obj;
			message.arg1 = group;
			this.uiHandler.sendMessage(message);
		}
	}

	/**
	 * Nulling the static connection after unbinding makes later calls take the else branch. If
	 * unbindService throws, the exception is logged and the connection stays set.
	 */
	private void unbind() {
		if (DownloadNotifier.serviceConnection != null) {
			try {
				Logger.debug("GENotifiDownLoader", "unbindService");
				unbindService(DownloadNotifier.serviceConnection);
				 DownloadNotifier.serviceConnection = null;
			} catch (Exception e) {
				Logger.warn("DevFuns", "unbind >" + e.getMessage());
			}
		} else {
			Logger.debug("GENotifiDownLoader", "conn is null >>"
					+ DownloadNotifier.serviceConnection);
		}
	}

	/**
	 * Unbinds and clears the cache before the framework finish. It can run twice, from the back
	 * key and again from onDestroy; the second pass finds the fields already null.
	 */
	@Override
	public void finish() {
		unbind();
		clearCache();
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUtil();
		setContentView(createContentView());
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before the data is cleared, so no install callback reaches the
		// emptied lists.
		if (DevPkgListListenerManager.geListListenerManager != null) {
			DevPkgListListenerManager.geListListenerManager.removeListener(this);
		}
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not auto-repeats. Every key returns false, and
		// super is never called.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return false;
	}

	/**
	 * group is the app's current group; to is the group it moves to, with -1 meaning no move.
	 */
	@Override
	public void onPackageInstalled(String pkgName, int group, int to) {
		// The total-score update is sent on every call, whatever the group.
		sendOneMessage(DEV_UPDATE_SCORE);//更新总积分
		// Group 1 triggers a full reload: the lists are emptied in place and ScoreListTask fetches
		// them again.
		if (group == 1) {
			Logger.debug("DevFuns", "如果是签到分类的应用签到成功，重新请求一次服务器");
			clearAppData();
			new ScoreListTask(this).execute(new Void[0]);
		} else if (group == 2
				&& this.groupData != null
				&& this.groupData.size() > 0
				&& this.childData != null) {
			Logger.debug("DevFuns",
					"应用安装之后回调此接口 " + "包名：" + pkgName + "," + "此应用重新获取积分成功");
			// Group 2 entries stay in their group; each entry matching the package gets signmark
			// 3.
			for (int i = 0; i < ((List) this.childData.get(group)).size(); i++) {
				if (((DevSoftModel) ((List) this.childData
						.get(group)).get(i)).getSoftPack().equals(pkgName)) {
					((DevSoftModel) ((List) this.childData.get(group))
							.get(i)).setSignmark(3);
				}
			}
			sendOneMessage(DEV_UPDATE_UI);
		} else if (this.groupData != null
				&& this.groupData.size() > 0
				&& this.childData != null
				&& to != -1) {
			Logger.debug("DevFuns", "应用安装之后回调此接口 " + "包名：" + pkgName
					+ ",原先是哪个分类：" + group + ",要被转移到：" + to + "分类");
			// An entry is moved to group "to" and removed from its old group; mutating the list
			// while indexing may skip the element after a removed one.
			for (int i = 0; i < ((List) this.childData.get(group)).size(); i++) {
				DevSoftModel softModel = (DevSoftModel) ((List) this.childData
						.get(group)).get(i);
				if (softModel.getSoftPack().equals(pkgName)) {
					// For example, group 0 with to 2 sets signType 0 and signmark 3, marks the
					// entry installed, and moves it into list 2. Any other to value leaves the
					// sign fields unchanged but still moves the entry.
					switch (to) {
					default:
						break;
					case 1:
						softModel.setSignmark(0);
						break;
					case 2:
						softModel.setSignType(0);
						softModel.setSignmark(3);
						break;
					}
					softModel.setInstalled(1);
					// drop the placeholder entry of the target group
					if (((DevSoftModel) ((List) this.childData.get(to))
							.get(0)).getSoftID() == -1) {
						((List) this.childData.get(to)).clear();
					}
					((List) this.childData.get(to)).add(softModel);
					((List) this.childData.get(group))
							.remove(softModel);
					// One UI update is sent for each entry moved.
					sendOneMessage(DEV_UPDATE_UI);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
