package com.calvofen.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithItsMenuButtonsAndTheFirstRunFooter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Start", ((Button) main.findViewById(R.id.buttonStart)).getText().toString());
		for (int id : new int[] { R.id.buttonChoose, R.id.buttonHowto, R.id.buttonQuit }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		assertEquals(main.getString(R.string.main_text_1), ((TextView) main.findViewById(R.id.textFooter)).getText().toString());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.buttonReset).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.layoutDilaogPopup).getVisibility());
		assertTrue(ScreenText.of(main).contains("[button] Start"));
	}
}
