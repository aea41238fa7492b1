/*
 * Handles the download button in DevOnlyInfo's dialog. It sets three shared flags first, then
 * starts a DownloadNotifier check for the shown model on DevOnlyInfo's context.
 */
package cn.melvono.vip.feng.ui.info;

import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DownloadNotifier;

/**
 * 点击 DevOnlyInfo 的下载按钮时开始下载该广告
 */
class DevOnlyInfoClickListener
        implements android.view.View.OnClickListener {

    DevOnlyInfoClickListener(DevOnlyInfo devOnlyInfo, DevSoftModel loadInfos) {
        info = devOnlyInfo;
        model = loadInfos;
    }

    @Override
    public void onClick(View view) {
        // Unlike the GE list handler, this one also sets DevInstance.isDevIntegraWallOrNormalGE to
        // 0, so all three globals are written before the notifier is built.
        DevInstance.isDevIntegraWallOrNormalGE = 0;
        DevSignConstant.GROUP_POSITION = 0;
        AppConfig.mode = 3;
        DownloadNotifier downloadNotifier = new DownloadNotifier(info.context, model);
        downloadNotifier.startCheck();
    }

    /**
     * Held for its context field, which is read at click time.
     */
    final DevOnlyInfo info;
    private final DevSoftModel model;
}
