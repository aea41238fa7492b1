package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

import java.io.File;

/**
 * What DownService tells about each download: the screen's DownloadListener and the SDK's
 * DownStateListener implement it. Speed is in bytes per second; error codes are DownService's.
 */
public interface OnDownListener {
	void onDownStart(DownBean bean);

	/**
	 * The wall's notification shows loaded and total in K with the speed per second, as "Star Drop
	 * 100%" once loaded reaches total.
	 */
	void onDownProgress(DownBean bean, long loaded, long total, double speed);

	/**
	 * file is the finished download; the wall hands it to the package installer.
	 */
	void onDownFinished(DownBean bean, File file);

	void onDownError(DownBean bean, int code);
}
