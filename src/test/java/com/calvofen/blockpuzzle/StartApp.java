package com.calvofen.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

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
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(main));
	}

	@Test
	public void download() {
		// the host's part: when the screen binds DownService, it gets the service's binder
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.setupService(DownService.class).onBind(null));
		com.welrerio.ge.down.MainActivity down = Robolectric.buildActivity(com.welrerio.ge.down.MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(down));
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
		DevFuns wall = Robolectric.buildActivity(DevFuns.class, shadowOf(host).getNextStartedActivity()).setup().get();
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& wall.findViewById(90904).getVisibility() == View.VISIBLE;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println(ScreenText.of(wall));
		server.stop();
	}
}
