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

	/** The game screen of the first level, opened by the main menu's Start; creates the Document file first. */
	@Test
	public void play() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ScreenText.createDocument(main);
		main.findViewById(R.id.buttonStart).performClick();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(ScreenText.of(game));
	}
}
