package com.welrerio.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.util.MMYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Downloads DownBeans over HTTP, each in its own download space (DownLoaderBean) by a DownloadTask on
 * the thread pool, and tells the listener about them on the download threads.
 * <p>
 * Binding gives a {@link LocalBinder}: a ServiceConnection gets this service with
 * {@code ((DownService.LocalBinder) binder).getService()}.
 * <p>
 * Error codes given to {@link OnDownListener#onDownError}: {@link #ERROR_DOWN} the request or the
 * transfer failed, {@link #ERROR_MD5} the file's MD5 is not the bean's, {@link #ERROR_TIMEOUT} no
 * answer came in time after the allowed retries (or the download was cancelled while waiting),
 * {@link #ERROR_CANCEL} the transfer stopped for cancelAll().
 */
public class DownService extends Service {

	public static final int ERROR_DOWN = 1;
	public static final int ERROR_MD5 = 2;
	public static final int ERROR_TIMEOUT = 5;
	public static final int ERROR_CANCEL = 6;

	/** Gives the bound service to the caller's ServiceConnection. */
	public class LocalBinder extends Binder {

		public DownService getService() {

			return DownService.this;
		}
	}

	private final IBinder binder = new LocalBinder();
	private final List<DownLoaderBean> loaders = new ArrayList<DownLoaderBean>();
	/**
	 * Volatile: set from the caller's thread, read on the download threads.
	 */
	volatile OnDownListener listener = null;
	/** 1 = AOUT_MD5_VERIFY: a request that timed out is sent again, a file is checked against its bean's MD5. */
	int downloaderMode = 1;
	/** Milliseconds a request may wait for the server's answer before the DownloadCheckTask steps in. */
	int requestTimeout = 15 * 1000;
	/**
	 * Bounds only the short run() calls: each one starts its own transfer thread and returns, so
	 * more than three transfers can run at once.
	 */
	ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors
			.newFixedThreadPool(3);

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	public void down(DownBean bean) {

		L("down " + bean.getLink());
		DownLoaderBean loader;
		synchronized (loaders) {
			// Under the lock, ids stay unique and equal the list position; the list only grows.
			loader = new DownLoaderBean(loaders.size());
			loaders.add(loader);
		}
		loader.setDownBean(bean);
		loader.setRunning(true);
		threadPoolExecutor.execute(new DownloadTask(this, loader));
	}

	public void cancelAll() {

		// Same lock as down, so this iteration never meets a concurrent add.
		synchronized (loaders) {
			for (DownLoaderBean loader : loaders) {
				loader.setCancelDown(true);
			}
		}
	}

	public void setOnDownListener(OnDownListener listener) {

		this.listener = listener;
	}

	void L(Throwable e) {

		MMYLog.e("DownService", e);
	}

	void L(String msg) {

		MMYLog.i("DownService", msg);
	}
}
