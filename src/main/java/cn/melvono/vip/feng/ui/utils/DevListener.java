/*
 * Callbacks the host registers with DevListenerManager, which calls them on the main thread.
 */
package cn.melvono.vip.feng.ui.utils;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.List;

public interface DevListener {
	void onDevFailed(String message);

	void onDevSucceed(int score);

	void onDumutipleInfo(List infos);

	void onSingleInfo(DevSoftModel info);
}
