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
}
