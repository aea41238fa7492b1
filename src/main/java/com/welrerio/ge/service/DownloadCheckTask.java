/*
 * Timer task that checks a DownloadTask's request when it fires. If the owner has no response yet,
 * the task either gives up or retries. It gives up once the retry count reaches maxRequestNum or
 * the download is cancelled. It then reports error code 5 and resets the loader. Otherwise it
 * raises the count and, in mode 1, sends a fresh DownloadTask to the thread pool.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.util.Timer;
import java.util.TimerTask;

class DownloadCheckTask extends TimerTask {

	private final Timer timer;
	private final DownLoaderBean loader;
	final DownloadTask owner;

	DownloadCheckTask(DownloadTask owner, DownLoaderBean loader, Timer timer) {

		this.owner = owner;
		this.loader = loader;
		this.timer = timer;
	}

	@Override
	public void run() {

		// A java.util.Timer thread stops for good on an uncaught exception, so errors are logged
		// here instead.
		try {
			checkDownload(loader);
		} catch (Exception e) {
			owner.manager.L(e);
		}
	}

	private void checkDownload(DownLoaderBean loaderBean) {

		// no response arrived before the timer fired: retry or report the timeout
		if (owner.response == null) {
			owner.requesting(true);
			// Example: with maxRequestNum 3 and a count of 2, the task retries and the count
			// becomes 3. The next timeout meets 3 <= 3 and reports the error.
			if (owner.maxRequestNum <= loaderBean.getRequestDownNum()
					|| loaderBean.isCancelDown()) {
				owner.manager.L(loaderBean.getId()
						+ " 号下载空间，下载为，AOUT_MD5_VERIFY  "
						+ "自动验证md5模式,因down 请求超时，而且已经超过了最大的错误次数,提示错误吧");
				DownBean downBean = loaderBean.getDownBean();
				if (owner.manager.listener != null) {
					owner.manager.listener.onDownError(downBean, 5);
				}
				loaderBean.setDownBean(null);
				loaderBean.setRequestDownNum(0);
				loaderBean.setRunning(false);
				loaderBean.setCancelDown(true);
			}
			else {
				loaderBean
						.setRequestDownNum(loaderBean.getRequestDownNum() + 1);
				loaderBean.setRunning(true);
				DownBean downBean = loaderBean.getDownBean();
				switch (owner.manager.downloaderMode) {
				case 1:
					owner.manager.L(loaderBean.getId() +
							" 号下载空间，下载为，AOUT_MD5_VERIFY  "
							+ "自动验证md5模式,因down 请求超时，重新开启");
					DownloadTask task = null;
					// The task resumes with the saved path and md5 only when both are present and
					// non-empty. Otherwise a plain task starts.
					if (downBean != null && downBean.getAbsoluteMd5() != null
							&& downBean.getAbsolutePath() != null
							&& downBean.getAbsoluteMd5().length() > 0
							&& downBean.getAbsolutePath().length() > 0) {
						task = new DownloadTask(owner.manager, loaderBean,
								downBean.getAbsolutePath(),
								downBean.getAbsoluteMd5());
					}
					else {
						task = new DownloadTask(owner.manager, loaderBean);
					}
					owner.manager.threadPoolExecutor.execute(task);
					break;
				// In other modes the count and running flag change, but no new task is started.
				default:
					break;
				}
			}

		}
		// Runs whether or not a response came, so each timer fires this check only once.
		timer.cancel();
	}

}
