// placeholder
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

class DownloadTask implements Runnable {
	DownService manager;
	Object response;
	int maxRequestNum;

	DownloadTask(DownService manager, DownLoaderBean loader) {
	}

	DownloadTask(DownService manager, DownLoaderBean loader, String path, String md5) {
	}

	void requesting(boolean requesting) {
	}

	void startDown(DownBean bean, String path) {
	}

	@Override
	public void run() {
	}
}
