package com.calvofen.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adserver.AdServer;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.DevFuns;
import cn.melvono.vip.feng.utils.AppConfig;

import com.welrerio.ge.service.DownService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app's programs under Robolectric, the host here, and prints what their screens show.
 * Run one with the README's start commands, e.g. {@code mvn -q test -Dtest=StartApp#game}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void game() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric queues posted work until the main looper is idled, so this runs it before
		// the screen text is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(main));
	}

	@Test
	public void download() {
		// the host's part: when the screen binds DownService, it gets the service's binder
		Application app = RuntimeEnvironment.getApplication();
		// Binding DownService is answered with the service's real binder. Without this
		// registration the screen's connection would get no DownService binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.setupService(DownService.class).onBind(null));
		com.welrerio.ge.down.MainActivity down = Robolectric.buildActivity(com.welrerio.ge.down.MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(down));
	}

	/** The game screen of the first level, opened by the main menu's Start; creates the Document file first. */
	@Test
	public void play() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ScreenText.createDocument(main);
		main.findViewById(R.id.buttonStart).performClick();
		// Builds the game from the intent that Start sent. getNextStartedActivity gives null if
		// the click started nothing.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(game));
	}

	/** The ad SDK's demo screen against the stand-in ad server, once both banners hold every app. */
	@Test
	public void sdkDemo() throws Exception {
		AdServer server = new AdServer(AdServer.catalogue()).start();
		// Set before the demo screen is built, so the SDK talks to the local server.
		AppConfig.serverUrl = server.url();
		DevInstance demo = Robolectric.buildActivity(DevInstance.class).setup().get();
		ViewGroup mini = demo.findViewById(R.dimen.activity_horizontal_margin);
		ViewGroup inter = demo.findViewById(R.dimen.corner);
		int apps = AdServer.catalogue().size();
		// Polls for up to 10 s, idling the main looper so results posted from network threads are
		// applied. It stops once each banner's first child holds one view per catalogue app (3).
		// On timeout it prints whatever is there without failing.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& (mini.getChildCount() == 0 || inter.getChildCount() == 0
				|| ((ViewGroup) mini.getChildAt(0)).getChildCount() < apps
				|| ((ViewGroup) inter.getChildAt(0)).getChildCount() < apps);) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println(ScreenText.of(demo));
		server.stop();
	}

	/**
	 * The score wall: the stand-in ad server, DevInstance initialized by a host activity as initDev
	 * does it, then loadFuns; printed once the page is in and the empty groups have their row.
	 */
	@Test
	@Config(qualifiers = "w480dp-h1200dp")
	public void wall() throws Exception {
		AdServer server = new AdServer(AdServer.catalogue()).start();
		AppConfig.serverUrl = server.url();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DevInstance sdk = DevInstance.getInstance();
		sdk.initialize(host, "YOUR_APP_KEY", "mumayi");
		sdk.setSocreUnit("金蛋");
		sdk.setScoreParam(10);
		sdk.setDefalutScore(300);
		DevInstance.loadFuns();
		// The wall is built from the intent that loadFuns started from the host activity.
		DevFuns wall = Robolectric.buildActivity(DevFuns.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// Waits up to 10 s for as long as view 90904 stays visible.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& wall.findViewById(90904).getVisibility() == View.VISIBLE;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Advances the looper clock by 2 s so delayed posts run before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println(ScreenText.of(wall));
		server.stop();
	}
}
