/*
 * Loads one child item's icon bitmap on its own thread and hands it back in a
 * DEV_SET_APP_LIST_ICON message carrying the model and its group index. It first checks that an
 * entry with the same package, compared without case, is still in that group. An item removed
 * before the thread runs therefore gets no icon load.
 */
package cn.melvono.vip.feng.ui.scorewall;

import android.graphics.Bitmap;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.List;

class IconLoaderThread extends Thread {
    private DevSoftModel model = null;
    private int position = -1;
    final DevFuns devFuns;

    public IconLoaderThread(DevFuns devFuns, DevSoftModel model,
            int position) {
        this.devFuns = devFuns;
        this.model = model;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.devFuns.childData == null)
            return;
        // The first match ends the thread whether or not a bitmap came back. A model whose package
        // is null never matches, because equalsIgnoreCase returns false for null.
        for (int j = 0; j < ((List) this.devFuns.childData.get(this.position)).size(); j++) {
            String softPack = ((DevSoftModel) ((List) this.devFuns.childData
                    .get(this.position)).get(j)).getSoftPack();
            if ((this.model != null) && (softPack != null)
                    && (softPack.equalsIgnoreCase(this.model.getSoftPack()))) {
                Bitmap icon = this.devFuns.imageUitle.loadBitmap(null, null,
                        this.model.getSoftIconUrl());
                if (icon != null) {
                    // The icon is set on the model that is sent back, and the handler then copies
                    // it to each matching entry in the group.
                    this.model.setSoftIcon(icon);
                    this.devFuns.sendOneMessage(DevFuns.DEV_SET_APP_LIST_ICON, this.model, this.position);
                }
                return;
            }
        }
    }
}
