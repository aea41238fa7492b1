// placeholder
package cn.melvono.vip.feng.ui.utils;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.List;

public class DevListenerManager {
	public void addListener(DevListener listener) {
	}

	public void pushSingleInfo(DevSoftModel info) {
	}

	public void pushDumutipleInfo(List infos) {
	}

	public void pushAdSucceed(int score) {
	}

	public void pushAdFailed(String message) {
	}
}
