/*
 * Exercises the score wall (DevFuns) and its download, install and points flow through DevInstance
 * against an AdServer catalogue of three apps: Star Drop, Tile Trek and Word Farm. Setup clears
 * the SDK's static state, gives bindService DownService's binder, initialises DevInstance from a
 * plain host activity with system progress style, the wall open, a unit, a rate of 10 and a
 * default score of 300, then waits for the session request. openWall launches DevFuns from the
 * intent that loadFuns started and waits until the page, placeholder rows and every icon are in;
 * install, sendBroadcast and runPointsService act for the device. Listener results collect in
 * told.
 */
package cn.melvono.vip.feng.ui.scorewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import cn.melvono.vip.feng.database.InstalledAppDao;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.utils.DevListener;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevJiFenService;
import cn.melvono.vip.feng.utils.DevNetUtils;
import cn.melvono.vip.feng.utils.DownloadNotifier;
import cn.melvono.vip.feng.utils.ImageUtil;

import com.welrerio.ge.service.DownService;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The score wall's jobs against the stand-in ad server, with DevInstance initialized as a host
 * does; the test plays the device's part (binder, installs, PACKAGE_ADDED, foreground task).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class ScoreWallTest {
	private static final String STAR = "com.example.stardrop", TILE = "com.example.tiletrek", WORD = "com.example.wordfarm";
	/**
	 * Copy-on-write so a callback may add to it while await reads it from the test thread.
	 */
	private final List<String> told = new CopyOnWriteArrayList<String>();
	private AdServer server;
	private Application app;
	private Activity host;
	/**
	 * Kept so a test can destroy the wall it last opened.
	 */
	private ActivityController<DevFuns> wallScreen;

	@Before
	public void initialize() throws Exception {
		server = new AdServer(AdServer.catalogue()).start();
		AppConfig.serverUrl = server.url();
		AppConfig.pollInterval = 1;
		// what earlier tests left in the SDK's statics
		Field dao = InstalledAppDao.class.getDeclaredField("instance");
		dao.setAccessible(true);
		dao.set(null, null);
		AppConfig.installingMap = null;
		AppConfig.softModels.clear();
		AppConfig.pendingScorePackages.clear();
		DevInstance.downService = null;
		DevFuns.listSkin = "";
		app = RuntimeEnvironment.getApplication();
		// the device's part: binding DownService gives its binder
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.setupService(DownService.class).onBind(null));
		// A plain activity fully set up acts as the host that initialize receives.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		DevInstance sdk = DevInstance.getInstance();
		sdk.initialize(host, "YOUR_APP_KEY", "mumayi");
		sdk.setOnDevListener(new DevListener() {
			public void onDevFailed(String message) {
				told.add("failed " + message);
			}

			public void onDevSucceed(int score) {
				told.add("succeed " + score);
			}

			public void onDumutipleInfo(List infos) {
			}

			public void onSingleInfo(DevSoftModel info) {
			}
		});
		sdk.setDownProgressStyle(DevInstance.DEV_DOWN_STYLE_SYSTEM);
		sdk.setOpenIntegralWall(true);
		sdk.setSocreUnit("金蛋");
		sdk.setScoreParam(10);
		sdk.setDefalutScore(300);
		// Every test starts after the session request has reached the server.
		await(() -> !server.received("session").isEmpty());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void wallShowsSkinScoreAndThreeGroupsAndBackClosesIt() {
		// Installed before the wall opens, so Tile Trek lands among the apps downloaded before.
		install(TILE);
		DevInstance.getInstance().setListSkin("blue");
		DevFuns wall = openWall();
		View bar = wall.findViewById(90900);
		ImageUtil images = ImageUtil.getInstance();
		// The bar's background matches the blue skin's bitmap and not the green one.
		assertTrue(((BitmapDrawable) bar.getBackground()).getBitmap().sameAs(images.getBitmap(wall, "ge_blue.9.png", null)));
		assertFalse(((BitmapDrawable) bar.getBackground()).getBitmap().sameAs(images.getBitmap(wall, "ge_green.9.png", null)));
		assertEquals("300", ((TextView) wall.findViewById(90902)).getText().toString());
		// Titles and app rows of the three groups; the empty middle group shows only its
		// placeholder.
		assertEquals("[安装试玩获取金蛋: Word Farm, Star Drop] [再次体验获取金蛋: ] [曾下载过的: Tile Trek]", groups(wall));
		List<String> screen = texts(wall.listView);
		for (String shown : new String[] { "安装试玩获取金蛋", "下载送200金蛋", "Catch falling stars", "下载送100金蛋",
				"暂无可以体验的应用", "曾下载过的", "已安装", "Slide tiles home" }) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		ExpandableListAdapter rows = wall.listView.getExpandableListAdapter();
		// g takes 0 and 2 only, skipping group 1, whose only row is the placeholder without an
		// icon.
		for (int g = 0; g < 3; g += 2) {
			for (int c = 0; c < rows.getChildrenCount(g); c++) {
				// Every app icon is scaled to 72 px wide.
				assertEquals(72, ((DevSoftModel) rows.getChild(g, c)).getSoftIcon().getWidth());
			}
		}
		// View 90901 is the back control, and clicking it finishes the wall.
		wall.findViewById(90901).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void rowClickOpensAnInstalledAppWithItsSignToastOrStartsTheDownloadCheck() {
		// The server records Word Farm as earned, which moves it to the second group.
		earnedBefore(103);
		install(WORD);
		DevFuns wall = openWall();
		assertEquals("[安装试玩获取金蛋: Tile Trek, Star Drop] [再次体验获取金蛋: Word Farm] [曾下载过的: ]", groups(wall));
		assertTrue(texts(wall.listView).contains("每日签到送100个金蛋"));
		button(wall, "Star Drop").performClick();
		awaitInstaller();
		// Index 1 because earnedBefore sent the first checkapp request itself.
		assertTrue(server.received("checkapp").get(1).startsWith("appid=101&"));
		assertEquals(DownService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// An installed app's button opens the app and toasts instead of downloading.
		button(wall, "Word Farm").performClick();
		idle();
		assertEquals("运行程序1秒之后可以获取金蛋哦。", ShadowToast.getTextOfLatestToast());
		assertEquals(WORD, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		await(() -> AppConfig.softModels.containsKey(WORD));
		// Once the wall recorded Word Farm, the points service runs with it in the foreground.
		runPointsService(WORD);
		await(() -> !told.isEmpty());
		// With the rate 10 set in setup, the listener hears 100.
		assertEquals("[succeed 100]", told.toString());
		// The sign-in is reported with Word Farm's own download id.
		assertTrue(server.received("signscore").get(0).startsWith("did=103&do=1&signid="));
	}

	@Test
	public void downloadShowsItsProgressAndOpensTheInstallerThenSaysItIsAlreadyDownloading() throws Exception {
		DevFuns wall = openWall();
		button(wall, "Star Drop").performClick();
		// The download has started once DevInstance holds the bound service.
		await(() -> DevInstance.downService != null);
		// the end is posted to the main looper: until it runs, the notification shows the last progress
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		long deadline = System.currentTimeMillis() + 20000;
		Notification shown;
		// Polls notification 5001 every 5 ms for up to 20 s until its title shows the app at 100%.
		while ((shown = shadowOf(notifications).getNotification(5001)) == null
				|| !"Star Drop 100%".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
		// The text shows loaded and total sizes in K, two spaces, then a speed per second.
		assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).matches("\\.\\d+K/\\.\\d+K  .+/s"));
		Intent installer = awaitInstaller();
		// The progress notification is gone once the installer opens.
		assertNull(shadowOf(notifications).getNotification(5001));
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file in the installer intent is a zip whose first entry holds the package name and
		// version.
		try (ZipInputStream apk = new ZipInputStream(new FileInputStream(installer.getData().getPath()))) {
			apk.getNextEntry();
			assertEquals(STAR + " 1.2\n", new String(apk.readAllBytes(), "UTF-8"));
		}

		// A second click while the app is known as downloading only toasts.
		button(wall, "Star Drop").performClick();
		await(() -> ShadowToast.showedToast("Star Drop正在下载中。。"));
	}

	@Test
	public void installedAppEarnsItsPointsTimesTheRateAndMovesToDownloadedBefore() {
		DevFuns wall = openWall();
		button(wall, "Star Drop").performClick();
		awaitInstaller();
		// Cleared so the null check below sees only services started after this line.
		shadowOf(app).clearStartedServices();
		// an app the wall did not download is not the receiver's
		install(TILE);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + TILE)));
		idle();
		// The broadcast for Tile Trek leaves no model recorded and starts no service.
		assertTrue(AppConfig.softModels.isEmpty());
		assertNull(shadowOf(app).getNextStartedService());
		install(STAR);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STAR)));
		idle();
		// The install is stored in the database as installed but not yet scored.
		DevSoftModel recorded = (DevSoftModel) InstalledAppDao.getInstance(app).getUnscoredApps().get(0);
		assertEquals(STAR, recorded.getSoftPack());
		assertEquals(1, recorded.getInstalled());
		// The wall's own row object is what AppConfig tracks for the package.
		assertSame(groupChild(wall, 0, "Star Drop"), AppConfig.softModels.get(STAR));
		runPointsService(STAR);
		// 300 plus Star Drop's 200 makes 500, shown on the wall too.
		await(() -> !told.isEmpty() && groups(wall).endsWith("[曾下载过的: Star Drop]"));
		assertEquals("[succeed 200]", told.toString());
		assertEquals(500, DevInstance.getInstance().getScore());
		assertEquals("500", ((TextView) wall.findViewById(90902)).getText().toString());
		assertTrue(server.received("score").get(0).startsWith("did=5001&do=1&"));
		// Once scored, no app is left unscored and the query gives null.
		assertNull(InstalledAppDao.getInstance(app).getUnscoredApps());
		assertFalse(AppConfig.softModels.containsKey(STAR));
		// The points service stops itself after scoring.
		assertEquals(DevJiFenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// a sign-in app is downloaded without the check and asks for its points with its own id
		told.clear();
		// Word Farm is downloaded without a checkapp request.
		button(wall, "Word Farm").performClick();
		awaitInstaller();
		install(WORD);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + WORD)));
		idle();
		runPointsService(WORD);
		await(() -> !told.isEmpty() && groups(wall).contains("[再次体验获取金蛋: Word Farm]"));
		assertEquals("[succeed 100]", told.toString());
		// 500 plus Word Farm's 100 makes 600, asked for with did 103.
		assertEquals(600, DevInstance.getInstance().getScore());
		assertTrue(server.received("score").get(1).startsWith("did=103&do=1&"));
	}

	@Test
	public void finalizeUnbindsUnregistersTheReceiverAndStopsThePointsService() {
		DevFuns wall = openWall();
		button(wall, "Star Drop").performClick();
		awaitInstaller();
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STAR));
		// The wall's download registered a receiver for ACTION_PACKAGE_ADDED.
		assertTrue(shadowOf(app).hasReceiverForIntent(added));
		// finalize unbinds the download service, unregisters the receiver and stops the points
		// service, each checked below.
		DevInstance.getInstance().finalize(host);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertNull(DownloadNotifier.serviceConnection);
		assertFalse(shadowOf(app).hasReceiverForIntent(added));
		assertEquals(DevJiFenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void wallPlacesRowsByInstallAndSignFieldsAndARefusalShowsTheServerMessage() {
		// Star Drop installed earlier without its points (the database still lists it unscored),
		// Tile Trek scored earlier, Word Farm scored and signing but not on the device
		DevSoftModel unscored = new DevSoftModel();
		unscored.setSoftPack(STAR);
		unscored.setSoftID(101);
		unscored.setInstalled(1);
		unscored.setSoftScoreState(0);
		// Stored as installed with score state 0, the unscored state.
		InstalledAppDao.getInstance(app).insert(unscored);
		install(STAR);
		earnedBefore(102);
		earnedBefore(103);
		DevFuns wall = openWall();
		assertEquals("[安装试玩获取金蛋: ] [再次体验获取金蛋: Word Farm] [曾下载过的: Star Drop, Tile Trek]", groups(wall));
		List<String> screen = texts(wall.listView);
		for (String shown : new String[] { "暂无可以体验的应用", "重新下载", "重新运行可赠送200个金蛋", "Slide tiles home" }) {
			assertTrue(shown + " in " + screen, screen.contains(shown));
		}
		// Tile Trek, scored before and signing, carries sign mark 3.
		assertEquals(3, groupChild(wall, 2, "Tile Trek").getSignmark());

		// An installed app's button opens it instead of downloading.
		button(wall, "Star Drop").performClick();
		idle();
		assertEquals(STAR, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		runPointsService(STAR);
		await(() -> !told.isEmpty());
		// The server refuses, so the listener and the toast give its message and the score stays
		// 300.
		assertEquals("[failed 没有这次下载]", told.toString());
		// Index 2 because the two earnedBefore calls each sent one score request.
		assertTrue(server.received("score").get(2).startsWith("did=101&do=1&"));
		assertEquals("没有这次下载", ShadowToast.getTextOfLatestToast());
		assertEquals(300, DevInstance.getInstance().getScore());
	}

	@Test
	public void wallShowsThePageThatItsRetryBrings() throws Exception {
		server.stop();
		// An anonymous list whose first iteration is empty, so the first page finds no app and the
		// retry the whole catalogue.
		server = new AdServer(new ArrayList<AdServer.App>(AdServer.catalogue()) {
			int asked; // the first page finds no app, the retry the whole catalogue

			public Iterator<AdServer.App> iterator() {
				return asked++ == 0 ? Collections.<AdServer.App>emptyIterator() : super.iterator();
			}
		}).start();
		AppConfig.serverUrl = server.url();
		DevFuns wall = openWall();
		// One list request for the empty page and one for the retry.
		assertEquals(2, server.received("list").size());
		assertEquals("[安装试玩获取金蛋: Word Farm, Tile Trek, Star Drop] [再次体验获取金蛋: ] [曾下载过的: ]", groups(wall));
	}

	@Test
	public void aClosedWallHearsNoMoreInstalls() {
		openWall();
		// Destroying the wall should unhook it from the package listeners.
		wallScreen.destroy();
		DevPkgListListenerManager.geListListenerManager.pushPackageInstalled(WORD, 1, 1); // a sign-in paid
		idle();
		openWall();
		// Exactly one list request per opening; a reload by the destroyed wall would make three.
		assertEquals(2, server.received("list").size());
	}

	/** The server's record of this device: the app was downloaded and its points given. */
	private void earnedBefore(int appid) {
		DevNetUtils net = new DevNetUtils();
		try {
			// checkapp returns the download id, which the score request then spends.
			int did = new JSONObject(net.request(app, server.url() + "u/c/checkapp?appid=" + appid, null, null)).getInt("did");
			net.request(app, server.url() + "u/c/score?did=" + did, null, null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The device installs a package with a launcher activity. */
	private void install(String pkg) {
		// Robolectric needs both the package info and a launcher activity so the SDK can find and
		// start the app.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** The service the SDK started runs with the app in the foreground. */
	private void runPointsService(String pkg) {
		// The foreground task's top activity is the package's main activity, as the points service
		// checks.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Intent started = shadowOf(app).getNextStartedService();
		// Skips other services started earlier until the intent for DevJiFenService.
		while (!DevJiFenService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(DevJiFenService.class, started).create().startCommand(0, 1);
	}

	private DevFuns openWall() {
		DevInstance.loadFuns();
		// loadFuns started DevFuns through the application; the test builds the wall from that
		// intent.
		wallScreen = Robolectric.buildActivity(DevFuns.class, shadowOf(app).getNextStartedActivity()).setup();
		DevFuns wall = wallScreen.get();
		await(() -> wall.isLoadOver);
		// the empty groups get their row two seconds after the page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Rows with id -1 are placeholders without icons; every other row must have its icon
		// loaded.
		await(() -> {
			for (Object group : wall.childData) {
				for (Object row : (List) group) {
					if (((DevSoftModel) row).getSoftID() != -1 && ((DevSoftModel) row).getSoftIcon() == null) return false;
				}
			}
			return true;
		});
		// A further 100 ms lets the list show the icons just loaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return wall;
	}

	private Intent awaitInstaller() {
		// Peeks so an unrelated activity at the head is not consumed; the wait goes on until the
		// head is a VIEW intent.
		await(() -> shadowOf(app).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
		return shadowOf(app).getNextStartedActivity();
	}

	/** Each group's title and the names of its app rows. */
	private static String groups(DevFuns wall) {
		// Builds one bracketed text per group, with placeholder rows (id -1) left out.
		ExpandableListAdapter rows = wall.listView.getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < rows.getGroupCount(); g++) {
			List<String> names = new ArrayList<String>();
			for (int c = 0; c < rows.getChildrenCount(g); c++) {
				if (((DevSoftModel) rows.getChild(g, c)).getSoftID() != -1) names.add(((DevSoftModel) rows.getChild(g, c)).getSoftName());
			}
			sb.append(g > 0 ? " [" : "[").append(rows.getGroup(g)).append(": ").append(String.join(", ", names)).append(']');
		}
		return sb.toString();
	}

	/**
	 * Searches the wall's data, not the views, so the row need not be on screen.
	 */
	private static DevSoftModel groupChild(DevFuns wall, int group, String name) {
		for (Object row : (List) wall.childData.get(group)) {
			if (name.equals(((DevSoftModel) row).getSoftName())) return (DevSoftModel) row;
		}
		throw new AssertionError(name + " not in group " + group);
	}

	/** The button of the list row that shows the name. */
	private static Button button(DevFuns wall, String name) {
		// Only rows laid out as list children are searched; 0x04 is the row button's id.
		for (int i = 0; i < wall.listView.getChildCount(); i++) {
			View row = wall.listView.getChildAt(i);
			if (texts(row).contains(name)) return (Button) row.findViewById(0x04);
		}
		throw new AssertionError(name + " not shown");
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only visible TextViews count, so hidden texts cannot satisfy a contains check.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(BooleanSupplier done) {
		// Twenty seconds, twice waitFor's limit in the demo test, since downloads and installs
		// take longer.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
