package com.calvofen.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
