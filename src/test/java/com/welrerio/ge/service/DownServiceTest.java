/*
 * Drives DownService against two local servers: a JDK HttpServer serving two seeded random bodies
 * and one that stalls after 16384 bytes until the test releases it, and a raw ServerSocket that
 * accepts connections and never answers. Screen tests bind the service to the download
 * MainActivity, type a title and URL, press confirm and poll the main looper until the status text
 * changes. The last test calls down directly and records each finished or error event from a
 * listener. stopServers releases any stalled transfer and closes every server and held socket.
 */
package com.welrerio.ge.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvofen.blockpuzzle.R;
import com.sun.net.httpserver.HttpServer;
import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.down.MainActivity;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {

	/**
	 * Fixed seeds give the same bytes on each run, and the two sizes differ, so a file saved under
	 * the wrong title fails the byte comparison.
	 */
	private final byte[] first = bytes(100000, 1);
	private final byte[] second = bytes(30000, 2);
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Sockets accepted by the silent server; their count is the number of connections the service
	 * opened.
	 */
	private final List<Socket> silentRequests = new CopyOnWriteArrayList<Socket>();
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private HttpServer server;
	private ServerSocket silent;
	private DownService service;

	@Before
	public void startServers() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets a handler blocked on release sit without stopping other requests from
		// being served.
		server.setExecutor(Executors.newCachedThreadPool());
		serve("/first.bin", first, first.length);
		serve("/second.bin", second, second.length);
		// slow.bin sends the first body's first 16384 bytes, then waits on release.
		serve("/slow.bin", first, 16384);
		server.start();
		silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		// Accepted sockets are never read or written, so a request to them never gets an answer;
		// the loop ends when close makes accept throw.
		Thread accept = new Thread(() -> {
			try {
				while (true) silentRequests.add(silent.accept());
			} catch (Exception closed) {
			}
		});
		// As a daemon the accept thread never keeps the JVM alive after the tests.
		accept.setDaemon(true);
		accept.start();
		service = Robolectric.setupService(DownService.class);
		// Kept short so the requests to the silent server end well inside await's 15-second limit.
		service.requestTimeout = 300;
	}

	/** Serves the bytes; after the first {@code pause} bytes it waits until the test releases it. */
	private void serve(String path, byte[] body, int pause) {
		server.createContext(path, exchange -> {
			// The full length is announced up front, so a stalled transfer looks unfinished to the
			// client rather than complete.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body, 0, pause);
				out.flush();
				// Only slow.bin pauses; for the other paths pause equals the body length.
				if (pause < body.length) {
					release.await();
					out.write(body, pause, body.length - pause);
				}
			} catch (Exception stopped) {
			}
		});
	}

	@After
	public void stopServers() throws Exception {
		// Counting down first lets a handler stuck in release.await finish before the server
		// stops.
		release.countDown();
		server.stop(0);
		silent.close();
		for (Socket s : silentRequests) s.close();
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private String silentUrl() {
		return "http://127.0.0.1:" + silent.getLocalPort() + "/never";
	}

	private static byte[] bytes(int size, long seed) {
		byte[] b = new byte[size];
		new Random(seed).nextBytes(b);
		return b;
	}

	/**
	 * Each pass runs the main looper's pending tasks so UI updates posted by the service land
	 * before the condition is checked; it fails after 15 seconds.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) fail("timed out");
			Thread.sleep(10);
		}
	}

	/** The screen as a device starts it: the service's binder is handed over when it binds. */
	private MainActivity startScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Registering the binder makes the screen's bindService receive the service set up in
		// startServers.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownService.class), service.onBind(null));
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void confirm(MainActivity screen, String title, String url) {
		((EditText) screen.findViewById(R.style.AppTheme)).setText(title);
		((EditText) screen.findViewById(R.style.MyButton)).setText(url);
		screen.findViewById(R.id.button1).performClick();
	}

	private static String message(MainActivity screen) {
		return ((TextView) screen.findViewById(R.id.tv_down_mess)).getText().toString();
	}

	@Test
	public void confirmDownloadsTheTypedUrlAndShowsItsProgress() throws Exception {
		MainActivity screen = startScreen();
		ProgressBar bar = screen.findViewById(R.id.pb_downloadbar);
		TextView speed = screen.findViewById(R.id.tv_downspeed);
		String[] titles = { "first.bin", "second.bin" };
		byte[][] bodies = { first, second };
		// with no title no download starts, so no file takes the download folder's place
		confirm(screen, "", url("/first.bin"));
		// An empty title leaves the pool with no threads, showing nothing was started.
		assertEquals(0, service.threadPoolExecutor.getPoolSize());
		for (int i = 0; i < 2; i++) {
			String title = titles[i];
			confirm(screen, title, url("/" + title));
			await(() -> message(screen).startsWith(title + " finished"));
			File saved = new File(new File(screen.getFilesDir(), "download"), title);
			assertEquals(title + " finished: " + saved.getAbsolutePath(), message(screen));
			assertArrayEquals(bodies[i], Files.readAllBytes(saved.toPath()));
			assertEquals(bar.getMax(), bar.getProgress());
			// Speed text is digits and dots followed by K or M and "/s", for example "12.5K/s".
			assertTrue(speed.getText().toString(), speed.getText().toString().matches("[0-9.]+[KM]/s"));
		}
	}

	@Test
	public void aUrlThatNeverAnswersEndsInErrorFive() throws Exception {
		MainActivity screen = startScreen();
		confirm(screen, "never.bin", silentUrl());
		await(() -> message(screen).contains("error"));
		assertEquals("never.bin failed, error 5", message(screen));
	}

	@Test
	public void cancelStopsWritingTheRunningDownload() throws Exception {
		MainActivity screen = startScreen();
		confirm(screen, "slow.bin", url("/slow.bin"));
		File saved = new File(new File(screen.getFilesDir(), "download"), "slow.bin");
		// Cancel is pressed only once the first 16384 bytes are on disk and before release, so the
		// rest arrives after the cancel; the length staying 16384 shows none of it was written.
		await(() -> saved.length() == 16384);
		screen.findViewById(R.id.cancel).performClick();
		release.countDown();
		await(() -> message(screen).contains("cancelled"));
		assertEquals(16384, saved.length());
		assertTrue(((ProgressBar) screen.findViewById(R.id.pb_downloadbar)).getProgress() < 100);
	}

	private DownBean down(String title, String link, String md5) {
		DownBean bean = new DownBean();
		bean.setTitle(title);
		bean.setLink(link);
		bean.setSavePath(RuntimeEnvironment.getApplication().getFilesDir().getPath());
		bean.setSaveFileName(title);
		bean.setAbsoluteMd5(md5);
		service.down(bean);
		return bean;
	}

	private void awaitEvents(int n) throws InterruptedException {
		await(() -> events.size() >= n);
	}

	@Test
	public void timeoutsAreRetriedThreeTimesUnlessCancelledAndFilesAreCheckedAgainstTheirMd5() throws Exception {
		service.setOnDownListener(new OnDownListener() {
			public void onDownStart(DownBean bean) {
			}

			public void onDownProgress(DownBean bean, long loaded, long total, double speed) {
			}

			public void onDownFinished(DownBean bean, File file) {
				events.add(bean.getTitle() + " finished");
			}

			public void onDownError(DownBean bean, int code) {
				events.add(bean.getTitle() + " error " + code);
			}
		});
		down("never", silentUrl(), null);
		awaitEvents(1);
		assertEquals("never error 5", events.get(0));
		// Four connections to the silent server: the first try plus three retries, all ending in
		// error 5.
		assertEquals(4, silentRequests.size());

		for (Socket s : silentRequests) s.close();
		silentRequests.clear();
		down("cancelled", silentUrl(), null);
		// Cancelling right after down leaves a single connection with no retries, yet the listener
		// still gets error 5.
		service.cancelAll();
		awaitEvents(2);
		assertEquals("cancelled error 5", events.get(1));
		assertEquals(1, silentRequests.size());

		// BigInteger drops leading zeros, so the hex digest is padded to 32 digits and uppercased
		// before being given as the expected MD5.
		String md5 = new BigInteger(1, MessageDigest.getInstance("MD5").digest(second)).toString(16);
		down("good", url("/second.bin"), String.format("%32s", md5).replace(' ', '0').toUpperCase());
		awaitEvents(3);
		down("bad", url("/second.bin"), "0123456789abcdef0123456789abcdef");
		awaitEvents(4);
		down("missing", url("/missing.bin"), null);
		awaitEvents(5);
		// The expected order shows a digest mismatch reports error 2 and a path the server does
		// not serve reports error 1.
		assertEquals("[never error 5, cancelled error 5, good finished, bad error 2, missing error 1]",
				events.toString());
	}
}
