/*
 * Drives the SDK's DevInstance demo activity under Robolectric against an AdServer on a local
 * port, and checks each ad view and the score store end to end. Setup starts a server with the
 * catalogue, points AppConfig.serverUrl at it, clears the pop controller singleton, resets
 * AppConfig.mode and gives bindService DownService's binder. Each test builds its demo through
 * create or demo, which count demos, and teardown waits until the server has seen that many offset
 * list requests before stopping it. Listener calls become short strings in heard, and waitFor
 * idles the main looper and polls until a condition holds or ten seconds pass.
 */
package cn.melvono.vip.feng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adserver.AdServer;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.pop.DevPopContro;
import cn.melvono.vip.feng.ui.roulette.DevTurnplate;
import cn.melvono.vip.feng.ui.scorewall.DevFuns;
import cn.melvono.vip.feng.ui.utils.DevAnim;
import cn.melvono.vip.feng.ui.utils.DevAnimation3D;
import cn.melvono.vip.feng.ui.utils.DevListener;
import cn.melvono.vip.feng.ui.utils.DevPkgListListenerManager;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevInstallGetter;
import cn.melvono.vip.feng.utils.ScoreGetterTask;
import com.calvofen.blockpuzzle.R;
import com.welrerio.ge.service.DownService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's demo screen against the stand-in ad server, one test per job. */
@RunWith(RobolectricTestRunner.class)
public class DevInstanceTest {
	/**
	 * Replaced by serve; tests read its received requests by kind, such as session, list and
	 * checkapp, and the query text of each.
	 */
	private AdServer server;
	/** What the listener heard, and the last list it got. */
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set together with the many:N entry in heard, so a test reads it only after waiting for that
	 * entry.
	 */
	private List<DevSoftModel> lastList;
	/**
	 * Turns each callback into plain text such as succeed:20, single:Star Drop or many:3, so tests
	 * can wait on and compare strings; only the list is also kept raw.
	 */
	private final DevListener recorder = new DevListener() {
		public void onDevFailed(String message) {
			hear("failed:" + message);
		}

		public void onDevSucceed(int score) {
			hear("succeed:" + score);
		}

		public void onDumutipleInfo(List infos) {
			lastList = infos;
			hear("many:" + infos.size());
		}

		public void onSingleInfo(DevSoftModel info) {
			hear("single:" + info.getSoftName());
		}
	};

	/**
	 * A call made off the main looper gets a prefix, so a contains check on the bare text fails
	 * for it; each wait on a news item therefore also proves it arrived on the main thread.
	 */
	private void hear(String news) {
		heard.add(Looper.myLooper() == Looper.getMainLooper() ? news : "off the main thread: " + news);
	}

	@Before
	public void serveTheCatalogue() throws Exception {
		// The server must be up and AppConfig.serverUrl set before any demo is created, since the
		// demo's onCreate starts its requests at once.
		serve(AdServer.catalogue());
		// Otherwise the controller left by an earlier test would carry its old screen and state
		// into this one.
		forgetPopController();
		// Tests read mode after a click (3 for the mini banner, 2 for the roulette), so each
		// starts from 0.
		AppConfig.mode = 0;
		// the host's part: a download check binds DownService and gets its binder
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric answers bindService for this component with the binder of a service set up
		// here, since no service is started by the system in the test.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.setupService(DownService.class).onBind(null));
	}

	private void serve(List<AdServer.App> apps) throws Exception {
		// start() returns the server itself, so the field holds the running instance whose url()
		// is used below.
		server = new AdServer(apps).start();
		AppConfig.serverUrl = server.url();
	}

	/** Lets the demos' requests finish first (the inter banner's is the last), so none outlives its test. */
	@After
	public void stopServer() throws Exception {
		// Every created demo sends one list request whose query starts with offset=; waiting for
		// as many as demos means none is still in flight when the server stops. The empty-server
		// test sets demos to 0 so this passes at once.
		waitFor(() -> server.received("list").stream().filter(q -> q.startsWith("offset=")).count() >= demos);
		server.stop();
	}

	/**
	 * Demos created by this test, counted by create and read by stopServer.
	 */
	private int demos;

	/** Creates the demo (its onCreate runs initDev) without idling. */
	private ActivityController<DevInstance> create() {
		demos++;
		return Robolectric.buildActivity(DevInstance.class).create();
	}

	/** The demo, with the test's listener added before any news could reach it. */
	private DevInstance demo() {
		// create() leaves posted work on the main looper unrun, so the listener is in place before
		// any result is delivered.
		DevInstance demo = create().get();
		demo.setOnDevListener(recorder);
		return demo;
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Ten seconds from now; the loop fails the test once the clock passes this.
		long deadline = System.currentTimeMillis() + 10000;
		// The main looper is idled before every check so work that background tasks posted runs;
		// the sleep gives worker threads time between checks.
		for (shadowOf(Looper.getMainLooper()).idle(); !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
			if (System.currentTimeMillis() > deadline) fail("timed out");
			Thread.sleep(10);
		}
	}

	private void waitForRequest(String kind, String query) throws Exception {
		// Matches by query prefix, so appid=101& matches a request for app 101 but not one for app
		// 1010.
		waitFor(() -> server.received(kind).stream().anyMatch(q -> q.startsWith(query)));
	}

	/** The banner's flipper once it holds that many rows. */
	private static ViewFlipper banner(DevInstance demo, int container, int rows) throws Exception {
		// Waits until the container's first child holds exactly rows children, then returns that
		// child as the flipper.
		waitFor(() -> rows(demo, container) == rows);
		return (ViewFlipper) ((ViewGroup) demo.findViewById(container)).getChildAt(0);
	}

	private static int rows(DevInstance demo, int container) {
		ViewGroup layout = demo.findViewById(container);
		// 0 while the container has no child yet, else the child count of its first child.
		return layout.getChildCount() == 0 ? 0 : ((ViewGroup) layout.getChildAt(0)).getChildCount();
	}

	/**
	 * Depth-first search that includes root itself and follows child order, so get(0) is the first
	 * match in layout order.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	private static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		// Each text ends with a newline, so a check like Tile Trek\nSlide tiles home matches two
		// adjacent TextViews.
		for (TextView view : views(root, TextView.class)) sb.append(view.getText()).append('\n');
		return sb.toString();
	}

	private static View shownDialog(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View root = dialog.getWindow().getDecorView();
			// The isShowing check skips dialogs that were shown earlier and already dismissed; the
			// first showing dialog whose text contains the argument wins, else null.
			if (dialog.isShowing() && texts(root).contains(text)) return root;
		}
		return null;
	}

	/** A private field's value (the roulette keeps its state private). */
	private static Object get(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so the field must be
			// declared there and not in a superclass.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The pop controller is a lasting singleton; each demo gets a new one. */
	private static void forgetPopController() throws Exception {
		// Nulling the static field makes the next access build a fresh controller for the new
		// demo.
		Field field = DevPopContro.class.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	@Test
	public void startUpReadsTheDeviceStartsTheSessionAndSeedsTheScoreOnce() throws Exception {
		// Cleared first so the wait below proves this demo's start built the animations.
		DevAnim.geInstance().upInSet = null;
		DevInstance demo = demo();
		// Start-up is done once the session request has arrived and the animation set exists
		// again.
		waitFor(() -> !server.received("session").isEmpty() && DevAnim.geInstance().upInSet != null);
		assertEquals("YOUR_APP_KEY", DevInstance.DEVUID);
		assertEquals("mumayi", DevInstance.DEVPID);
		// The session query leads with the host's package name, then the device model.
		assertTrue(server.received("session").get(0).startsWith("pkg=com.calvofen.blockpuzzle&model="));
		boolean registered = false;
		// Scans every receiver registered on the application for a DevInstallGetter whose filter
		// has ACTION_PACKAGE_ADDED.
		for (ShadowApplication.Wrapper w : shadowOf(demo.getApplication()).getRegisteredReceivers()) {
			registered |= w.broadcastReceiver instanceof DevInstallGetter && w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED);
		}
		assertTrue(registered);
		// The default 300 is seeded only once: a later setDefalutScore(500) leaves the stored 300
		// in place.
		assertEquals(300, demo.getScore());
		demo.setDefalutScore(500);
		assertEquals(300, demo.getScore());

		// A new initialize with another key makes DEVUID take that key, and the score read
		// afterwards becomes 0.
		DevInstance.getInstance().initialize(demo, "10000", "mumayi");
		waitFor(() -> demo.getScore() == 0);
		assertEquals("10000", DevInstance.DEVUID);
		// as the framework creates the screen that an intent launches
		assertTrue(new AppComponentFactory().instantiateActivity(getClass().getClassLoader(), DevInstance.class.getName(), null) instanceof DevInstance);
	}

	@Test
	public void singleInfoReachesTheListenerAndItsDialogDownloads() throws Exception {
		demo();
		// The info reaches the listener and its dialog, found by its download button text, shows.
		waitFor(() -> heard.contains("single:Star Drop") && shownDialog("免费下载") != null);
		View dialog = shownDialog("免费下载");
		String text = texts(dialog);
		// Name with version, size, summary and description all appear in the dialog's texts.
		for (String shown : new String[] { "Star Drop V1.2", "3.5M", "Catch falling stars", "Tilt to catch the stars" }) {
			assertTrue(shown, text.contains(shown));
		}
		int pictures = 0;
		for (ImageView image : views(dialog, ImageView.class)) {
			if (image.getVisibility() == View.VISIBLE && image.getBackground() != null) pictures++;
		}
		assertEquals(3, pictures); // the logo and two screenshots
		// Clicking the dialog's first button starts the download check, seen as a checkapp request
		// for app 101.
		views(dialog, Button.class).get(0).performClick();
		waitForRequest("checkapp", "appid=101&");
	}

	@Test
	public void listReachesTheListenerAndARowClickDownloads() throws Exception {
		demo();
		// The list dialog is found by the text of its second app.
		waitFor(() -> heard.contains("many:3") && shownDialog("Tile Trek") != null);
		ListView list = views(shownDialog("Tile Trek"), ListView.class).get(0);
		assertEquals(3, list.getAdapter().getCount());
		// getView(1, ...) builds the second row; its first child carries the row's click handler,
		// which asks checkapp about app 102.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		assertTrue(texts(row).contains("Tile Trek\nSlide tiles home"));
		row.getChildAt(0).performClick();
		waitForRequest("checkapp", "appid=102&");
	}

	@Test
	public void popShowsTheFirstAppUntilClosedOrClicked() throws Exception {
		DevInstance demo = demo();
		// The SDK's AsyncTasks run one after another, and the list follows the pop.
		waitForRequest("list", "ver=");
		demo.showPopGe(demo);
		Dialog pop = ShadowDialog.getLatestDialog();
		List<ImageView> images = views(pop.getWindow().getDecorView(), ImageView.class);
		// The first image holds the ad picture, the second the close mark.
		assertNotNull(images.get(0).getDrawable());
		assertNotNull(images.get(1).getDrawable()); // the close mark
		// Clicking the close mark dismisses the pop.
		images.get(1).performClick();
		assertFalse(pop.isShowing());

		demo.showPopGe(demo);
		pop = ShadowDialog.getLatestDialog();
		// Clicking the picture both dismisses the pop and starts a download.
		views(pop.getWindow().getDecorView(), ImageView.class).get(0).performClick();
		assertFalse(pop.isShowing());
		waitForRequest("checkapp", "appid=102&"); // the closed first app was dropped

		// closePopGe dismisses the pop that showPopGe just opened.
		demo.showPopGe(demo);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		demo.closePopGe();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void popLeavesOutAnAppWhosePictureDidNotLoad() throws Exception {
		// Makes the server fail app 101's pop picture, so the pop must show app 102 instead.
		server.lost.add("/img/101/pop.png");
		DevInstance demo = demo();
		waitForRequest("list", "ver=");
		// Counted before showing, so exactly one more dialog proves the pop still appeared.
		int shown = ShadowDialog.getShownDialogs().size();
		demo.showPopGe(demo);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(0).performClick();
		waitForRequest("checkapp", "appid=102&");
	}

	@Test
	public void miniBannerFlipsColouredRowsThatDownloadOrOpenTheWall() throws Exception {
		DevInstance demo = demo();
		// The mini banner's container sits under the view id R.dimen.activity_horizontal_margin
		// and must reach 3 rows.
		ViewFlipper flipper = banner(demo, R.dimen.activity_horizontal_margin, 3);
		View container = demo.findViewById(R.dimen.activity_horizontal_margin);
		assertEquals(Color.RED, ((ColorDrawable) container.getBackground()).getColor());
		assertTrue(flipper.isFlipping());
		TextView row = views(flipper.getChildAt(0), TextView.class).get(0);
		// Each row's text starts with one space, followed by the app's summary.
		assertEquals(" Catch falling stars", row.getText().toString());
		assertEquals(Color.GREEN, row.getCurrentTextColor());
		assertNotNull(row.getCompoundDrawables()[0]); // the icon
		// A banner click first counts as an ad (mode 3) and asks checkapp about the first app.
		flipper.performClick();
		assertEquals(3, AppConfig.mode); // an ad
		waitForRequest("checkapp", "appid=101&");

		// After openFunsByAnyClick(true) the same click opens DevFuns instead.
		demo.openFunsByAnyClick(true);
		flipper.performClick();
		assertEquals(DevFuns.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		demo.setMiniVisible(View.GONE);
		// The test idles before reading visibility, so the change is expected to arrive through
		// the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, container.getVisibility());
		demo.setMiniAnimationType(DevInstance.DEVMINILEFT);
		// DEVMINILEFT swaps in the shared left-in animation object itself.
		assertSame(DevAnim.geInstance().leftInSet, flipper.getInAnimation());
	}

	@Test
	public void interBannerFlipsPicturesThatActByLinkType() throws Exception {
		DevInstance demo = demo();
		// The inter banner's container sits under the id R.dimen.corner and must reach 3 pictures.
		ViewFlipper flipper = banner(demo, R.dimen.corner, 3);
		assertNotNull(((ImageView) flipper.getChildAt(0)).getDrawable());
		// After showNext the click acts on the second picture, link type 2, which opens a browser
		// at app 102's download URL.
		flipper.showNext();
		flipper.performClick(); // 2: browser
		Intent browse = shadowOf(demo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(server.url() + "down/102.apk", browse.getDataString());
		flipper.showNext();
		flipper.performClick(); // 3: wall
		assertEquals(DevFuns.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		flipper.showNext();
		flipper.performClick(); // link type 1: download
		waitForRequest("checkapp", "appid=101&");
		assertEquals(1, server.received("checkapp").size()); // only the download ad is checked, once

		// As with the mini banner, the visibility change is read after idling.
		demo.setInterVisible(View.INVISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, demo.findViewById(R.dimen.corner).getVisibility());
		demo.setInterAnimationType(DevInstance.DEVINTERSPACEY);
		// DEVINTERSPACEY puts a DevAnimation3D on the flipper itself.
		assertTrue(flipper.getAnimation() instanceof DevAnimation3D);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time 0 and no meta state; used to replay a press, move and release
		// at chosen points.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void rouletteShowsUninstalledAppsOnAWheelThatTurnsAndDownloads() throws Exception {
		// Tile Trek is on the device, so the wheel leaves it out.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.tiletrek";
		DevInstance demo = demo();
		shadowOf(demo.getPackageManager()).installPackage(installed);
		DevTurnplate plate;
		synchronized (server) { // the package list changes while the wheel's apps are still loading
			// Cleared so the new wheel loads its list anew instead of reusing one left by another
			// test.
			DevTurnplate.showList = null;
			plate = new DevTurnplate(demo, null, false);
			DevPkgListListenerManager.geListListenerManager.pushRoulette("com.example.stardrop");
			shadowOf(Looper.getMainLooper()).idle();
		}
		demo.addContentView(plate, new ViewGroup.LayoutParams(-1, -1));
		// The wheel's points exist once its apps have loaded.
		waitFor(() -> get(plate, "points") != null);
		// Of the catalogue's three apps, installed Tile Trek is left out, leaving two with Word
		// Farm second.
		assertEquals(2, DevTurnplate.showList.size());
		assertEquals("Word Farm", ((DevSoftModel) DevTurnplate.showList.get(1)).getSoftName());
		// A 320 by 470 bitmap stands in for the screen so onDraw can lay out the icon and wheel.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		plate.onDraw(canvas);
		int iconWidth = (Integer) get(plate, "iconWidth"), iconHeight = (Integer) get(plate, "iconHeight");
		assertTrue(iconWidth > 0); // the floating icon was drawn
		// The view takes a touch's position less the icon's size; the icon sits at (0, lastY).
		for (int step : new int[] { -iconHeight - 10, iconHeight + 10 }) { // a drag up, then back down, opens nothing
			// Starts the drag at the icon's current y plus its height, the position the view
			// expects for the icon's top.
			float from = iconHeight + (Integer) get(plate, "lastY");
			touch(plate, MotionEvent.ACTION_DOWN, iconWidth, from);
			touch(plate, MotionEvent.ACTION_MOVE, iconWidth, from + step);
			touch(plate, MotionEvent.ACTION_UP, iconWidth, from + step);
			assertFalse((Boolean) get(plate, "isShowRoullte"));
		}
		// A press and release at the icon without moving opens the wheel.
		float iconY = iconHeight + (Integer) get(plate, "lastY");
		touch(plate, MotionEvent.ACTION_DOWN, iconWidth, iconY);
		touch(plate, MotionEvent.ACTION_UP, iconWidth, iconY);
		assertTrue((Boolean) get(plate, "isShowRoullte"));

		// Drawing the open wheel computes each point's position and angle.
		plate.onDraw(canvas);
		Object[] points = (Object[]) get(plate, "points");
		// points[1] is the second app, Word Farm, whose id is 103 as the checkapp request below
		// shows.
		float x = (Float) get(points[1], "x"), y = (Float) get(points[1], "y");
		touch(plate, MotionEvent.ACTION_DOWN, x, y);
		plate.onDraw(canvas); // a frame between press and release, as on a device
		touch(plate, MotionEvent.ACTION_UP, x, y);
		assertEquals(2, AppConfig.mode); // the roulette
		waitForRequest("checkapp", "appid=103&");

		plate.onDraw(canvas);
		// Dragging from the first point to the second turns the wheel, so the first point's angle
		// changes.
		int angle = (Integer) get(points[0], "angle");
		touch(plate, MotionEvent.ACTION_DOWN, (Float) get(points[0], "x"), (Float) get(points[0], "y"));
		touch(plate, MotionEvent.ACTION_MOVE, x, y);
		assertNotEquals(angle, get(points[0], "angle"));

		DevTurnplate.showList.add(DevTurnplate.showList.get(0)); // the list grows while the wheel shows
		// The listener posts the rebuild; after idling there are 3 points for the 3 entries.
		plate.onRouletteListener("com.example.stardrop");
		plate.onDraw(canvas); // a frame before the handler rebuilds the points
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((Object[]) get(plate, "points")).length);
	}

	@Test
	public void scoreUnitAndRateLastAcrossRestarts() throws Exception {
		// Built without the test's listener, since only the score store is checked here.
		ActivityController<DevInstance> first = create();
		DevInstance demo = first.get();
		// 300 plus 50 is 350; taking 400 fails and leaves 350, taking 100 succeeds and leaves 250.
		assertTrue(demo.addScore(50));
		assertEquals(350, demo.getScore());
		assertFalse(demo.minusScore(400));
		assertTrue(demo.minusScore(100));
		assertEquals(250, demo.getScore());
		// 70 is stored before the screen is destroyed.
		demo.setScore(70);
		first.destroy();

		// A new demo reads the stored 70 rather than the default 300, and the unit and rate set
		// earlier.
		DevInstance again = create().get();
		assertEquals(70, again.getScore());
		assertEquals("金蛋", again.getScoreUnit());
		assertEquals(10f, again.getScoreParam(), 0);
	}

	@Test
	public void listenersHearTheScoreServiceOnTheMainThread() throws Exception {
		DevInstance demo = demo();
		// The success is pushed from the test thread and the failure from a separate worker below.
		new ScoreGetterTask(demo).onAdSucceed("com.example.stardrop", 20);
		Thread worker = new Thread(() -> DevInstance.listenerManager.pushAdFailed("此应用已获得过积分"));
		worker.start();
		worker.join();
		// heard holds the bare texts only if both calls arrived on the main thread.
		waitFor(() -> heard.contains("succeed:20") && heard.contains("failed:此应用已获得过积分"));
	}

	@Test
	public void aServerWithNothingToShowLeavesEveryViewEmpty() throws Exception {
		server.stop();
		// The first demo gets an empty catalogue.
		serve(new ArrayList<AdServer.App>()); // answers status 0
		DevInstance demo = demo();
		waitForFailures();
		// The second demo finds no server at all.
		server.stop(); // answers nothing
		forgetPopController();
		// Cleared so the second wait sees only the second demo's logs.
		ShadowLog.reset();
		DevInstance again = demo();
		waitForFailures();
		for (DevInstance screen : new DevInstance[] { demo, again }) {
			assertEquals(0, rows(screen, R.dimen.activity_horizontal_margin));
			assertEquals(0, rows(screen, R.dimen.corner));
		}
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// Neither demo told the listener anything.
		assertTrue(heard.isEmpty());
		again.showPopGe(again);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// Showing the pop with nothing loaded gives no dialog but a toast.
		assertEquals("蓝鲸科技插屏广告图片加载失败", ShadowToast.getTextOfLatestToast());
		// The second demo's list request never reached a server, so stopServer must not wait for
		// it.
		demos = 0;
	}

	/** Each part logs the reply it turned down (the pop logs nothing else). */
	private static void waitForFailures() throws Exception {
		// The empty text makes any message under the DevPop tag count.
		waitFor(() -> logged("DevPop", "") && logged("DevSDK", "analysisJsonException") && logged("GEDumutiple", "analysisJsonException")
				&& logged("GEMini", "analysisJsonException") && logged("GEInter", "analysisJsonException"));
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}

	@Test
	public void parsersCapTheListAndDefaultTheMissingSignFields() throws Exception {
		DevInstance demo = demo();
		waitFor(() -> heard.contains("many:3"));
		DevSoftModel plain = lastList.get(0), signing = lastList.get(2);
		// Row 0 has no sign fields: type 0, mark 3, an empty id and message that join with no
		// space, status 0.
		assertEquals("0 3  0", plain.getSignType() + " " + plain.getSignmark() + " " + plain.getSignid() + plain.getSignMess() + " " + plain.getSignStatus());
		assertEquals("1 1 s103 每日签到送10 1", signing.getSignType() + " " + signing.getSignmark() + " " + signing.getSignid() + " "
				+ signing.getSignMess() + " " + signing.getSignStatus());
		// Asking for 2 caps the same three-app list at 2.
		demo.loadManyInfo(2, false);
		waitFor(() -> heard.contains("many:2"));
	}
}
