// placeholder
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

public interface OnDownListener {
	void onDownError(DownBean bean, int code);
}
