/*
 * Holds a fixed bean and path and calls owner.startDown with them, so a download start can be
 * handed to another thread.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

class DownloadStartRunnable implements Runnable {

	private final DownBean downBean;
	private final String path;
	final DownloadTask owner;

	DownloadStartRunnable(DownloadTask owner, DownBean downBean, String path) {

		this.owner = owner;
		this.downBean = downBean;
		this.path = path;
	}

	@Override
	public void run() {

		owner.startDown(downBean, path);
	}

}
