// placeholder
package cn.melvono.vip.feng.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DevInstallGetter extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
