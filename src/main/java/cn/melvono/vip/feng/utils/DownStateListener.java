// placeholder
package cn.melvono.vip.feng.utils;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.OnDownListener;

class DownStateListener implements OnDownListener {
	DownStateListener(DownloadNotifier notifier) {
	}

	@Override
	public void onDownError(DownBean bean, int code) {
	}

	@Override
	public void onDownStart(DownBean bean) {
	}

	@Override
	public void onDownProgress(DownBean bean, long loaded, long total, double speed) {
	}

	@Override
	public void onDownFinished(DownBean bean, java.io.File file) {
	}
}
