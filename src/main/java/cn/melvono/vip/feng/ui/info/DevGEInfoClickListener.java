/*
 * Starts a download check for one ad model when a button in a row of DevMoreInfo's GE info list is
 * clicked. Each click first writes shared static state, then builds a DownloadNotifier on the
 * adapter's context and calls startCheck.
 */
package cn.melvono.vip.feng.ui.info;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;

class DevGEInfoClickListener
        implements android.view.View.OnClickListener {

    DevGEInfoClickListener(DevMoreInfo.GEInfoListAdapter adapter, DevSoftModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    /**
     * Sets GROUP_POSITION and the mode globally before the check starts; DownloadNotifier may read
     * them during startCheck.
     */
    public void onClick(View view) {
        DevSignConstant.GROUP_POSITION = 0;
        AppConfig.mode = 3;
        DownloadNotifier downloadNotifier = new DownloadNotifier(adapter.context, model);
        downloadNotifier.startCheck();
    }

    /**
     * Package-visible so that the adapter's context field is read at click time, not at
     * construction.
     */
    final DevMoreInfo.GEInfoListAdapter adapter;
    private final DevSoftModel model;
}
