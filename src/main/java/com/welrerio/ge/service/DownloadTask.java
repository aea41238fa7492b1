package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Timer;

/**
 * One try of a download space's bean: a DownloadCheckTask on a Timer watches the request timeout,
 * a DownloadStartRunnable's thread fetches the link into the save path. Without a path the file is
 * the bean's savePath + saveFileName; with an md5 (given or the bean's) mode 1 checks the file.
 */
class DownloadTask implements Runnable {

	final DownService manager;
	private final DownLoaderBean loader;
	private final String path;
	private final String md5;
	/** The body of the server's answer; null while the request waits for it. */
	volatile InputStream response = null;
	/** Retries of a request that timed out before the error is reported. */
	int maxRequestNum = 3;
	private volatile boolean timeout = false;
	private volatile HttpURLConnection connection = null;
	private Timer timer = null;

	DownloadTask(DownService manager, DownLoaderBean loader) {

		this(manager, loader, null, null);
	}

	DownloadTask(DownService manager, DownLoaderBean loader, String path, String md5) {

		this.manager = manager;
		this.loader = loader;
		this.path = path;
		this.md5 = md5;
	}

	@Override
	public void run() {

		DownBean downBean = loader.getDownBean();
		String file = path;
		if (file == null) {
			file = new File(downBean.getSavePath(), downBean.getSaveFileName())
					.getAbsolutePath();
		}
		// Set before the request, so the bean the listener gets already names the file.
		downBean.setAbsolutePath(file);
		timer = new Timer();
		timer.schedule(new DownloadCheckTask(this, loader, timer),
				manager.requestTimeout);
		// The transfer gets its own thread; this pool thread returns at once.
		new Thread(new DownloadStartRunnable(this, downBean, file)).start();
	}

	/**
	 * Called with true by the DownloadCheckTask when no answer came in time: the request is dropped
	 * and this task says nothing more, the check task retries or reports.
	 */
	void requesting(boolean timeout) {

		this.timeout = timeout;
		// Read once, as the transfer thread may set the field at any time. Disconnecting makes its
		// blocked call fail, and its catch then stays silent.
		HttpURLConnection conn = connection;
		if (timeout && conn != null) {
			conn.disconnect();
		}
	}

	void startDown(DownBean bean, String path) {

		File file = new File(path);
		// An md5 given to the constructor overrides the bean's.
		String sum = md5 != null ? md5 : bean.getAbsoluteMd5();
		try {
			connection = (HttpURLConnection) new URL(bean.getLink())
					.openConnection();
			// Only 2xx passes: 404 / 100 is 4. A 204 passes with an empty body.
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + connection.getResponseCode()
						+ " for " + bean.getLink());
			}
			response = connection.getInputStream();
			// The check task fired while the request waited; it now owns the outcome.
			if (timeout) {
				return;
			}
			// -1 when the server gives no length.
			long total = connection.getContentLength();
			// The result of mkdirs is ignored. An unusable folder makes the FileOutputStream
			// throw, which is reported as ERROR_DOWN.
			file.getParentFile().mkdirs();
			if (!save(bean, file, total)) {
				end(bean, DownService.ERROR_CANCEL);
			}
			else if (manager.downloaderMode == 1 && sum != null
					&& sum.length() > 0 && !sum.equalsIgnoreCase(md5(file))) {
				manager.L(loader.getId() + " md5 of " + path + " is not " + sum);
				end(bean, DownService.ERROR_MD5);
			}
			else {
				loader.setRunning(false);
				if (manager.listener != null) {
					manager.listener.onDownFinished(bean, file);
				}
			}
		} catch (Exception e) {
			if (timeout) {
				return;
			}
			manager.L(e);
			end(bean, DownService.ERROR_DOWN);
		} finally {
			// the timeout check has nothing left to watch (a check already running goes on)
			timer.cancel();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Writes the answer into the file and reports progress each time the whole percent changes
	 * (each read when the size is unknown); false when cancelled before the end.
	 */
	private boolean save(DownBean bean, File file, long total) throws IOException {

		OutputStream out = new FileOutputStream(file);
		try {
			if (manager.listener != null) {
				manager.listener.onDownStart(bean);
			}
			long start = System.currentTimeMillis();
			long loaded = 0;
			long percent = -1;
			byte[] buffer = new byte[8192];
			int n;
			while ((n = response.read(buffer)) != -1) {
				// Checked after the read and before the write, so the last chunk read is dropped.
				// What was written so far stays in the file.
				if (loader.isCancelDown()) {
					return false;
				}
				out.write(buffer, 0, n);
				loaded += n;
				// At least 1 ms, so the speed never divides by zero: 1,048,576 bytes in 2,000 ms
				// is 524,288 bytes per second.
				double seconds = Math.max(1, System.currentTimeMillis() - start) / 1000.0;
				// With total 1000, reads reaching 5 and then 9 bytes both sit at 0%, so only the
				// first reports.
				if (manager.listener != null && (total <= 0 || loaded * 100 / total != percent)) {
					percent = total <= 0 ? -1 : loaded * 100 / total;
					manager.listener.onDownProgress(bean, loaded, total, loaded / seconds);
				}
			}
			return true;
		} finally {
			out.close();
		}
	}

	private void end(DownBean bean, int code) {

		loader.setRunning(false);
		if (manager.listener != null) {
			manager.listener.onDownError(bean, code);
		}
	}

	private static String md5(File file) throws Exception {

		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// & 0xff makes the byte unsigned. Two lower-case digits per byte give the usual
			// 32-character form.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
