package com.calvofen.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.welrerio.ge.service.DownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
