// placeholder
package cn.melvono.vip.feng.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DevJiFenService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
