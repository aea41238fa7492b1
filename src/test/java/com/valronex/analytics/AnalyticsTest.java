/*
 * Checks two analytics pieces under Robolectric: that CrashHandler, once installed as the default
 * uncaught-exception handler, passes a crash first to its listener with the application and then
 * to the handler installed before it, even after init runs twice; and that DateTimeInfo holds
 * today's date and an hh:mm:ss time that survive a JSON round trip. The crash test replaces the
 * process-wide default handler, so it puts the earlier one back in a finally block.
 */
package com.valronex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valronex.analytics.datetime.DateTimeInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void crashReachesTheListenerThenThePreviousHandlerAndASecondInitDoesNotChainItself() {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Object> seen = new ArrayList<>();
		// A recording handler takes the place of the earlier default, so the test can see whether
		// CrashHandler forwards to it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add("previous " + e.getMessage()));
		try {
			Application app = RuntimeEnvironment.getApplication();
			CrashHandler handler = new CrashHandler();
			handler.setListener((Context context, Throwable error) -> {
				seen.add(context);
				seen.add("listener " + error.getMessage());
			});
			handler.init(app);
			// If the second init took the handler itself as its previous one, the crash would
			// reach the listener more than once and seen would not hold exactly three entries.
			handler.init(app);
			assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

			// The order of the three entries, context and listener message before the previous
			// handler's message, shows the listener runs before the crash is passed on.
			assertEquals(3, seen.size());
			assertSame(app, seen.get(0));
			assertEquals("listener boom", seen.get(1));
			assertEquals("previous boom", seen.get(2));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void dateTimeInfoHoldsNowAndSurvivesJson() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String before = day.format(new Date());
		DateTimeInfo info = new DateTimeInfo();
		// The date is compared with the day both before and after construction, so the check still
		// passes when the test runs across midnight.
		assertTrue(info.date.equals(before) || info.date.equals(day.format(new Date())));
		assertTrue(info.time.matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(info.isInitialized());

		JSONObject json = new JSONObject();
		info.toJson(json);
		DateTimeInfo copy = new DateTimeInfo();
		// Clearing date first shows that fromJson, not the constructor, supplies the value
		// compared below.
		copy.date = null;
		copy.fromJson(json);
		assertEquals(info.date, copy.date);
		assertEquals(info.time, copy.time);

		copy.time = null;
		assertFalse(copy.isInitialized());
	}
}
