// placeholder
package com.welrerio.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welrerio.ge.bean.DownBean;

import java.util.concurrent.ThreadPoolExecutor;

public class DownService extends Service {
	OnDownListener listener;
	int downloaderMode;
	ThreadPoolExecutor threadPoolExecutor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void cancelAll() {
	}

	public void down(DownBean bean) {
	}

	public void setOnDownListener(OnDownListener listener) {
	}

	void L(Throwable error) {
	}

	void L(String message) {
	}
}
