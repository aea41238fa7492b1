// placeholder
package com.welrerio.ge.down;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.OnDownListener;

class DownloadListener implements OnDownListener {
	DownloadListener(MainActivity activity) {
	}

	@Override
	public void onDownError(DownBean bean, int code) {
	}
}
