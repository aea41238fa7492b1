/*
 * Click handler that sets the DevInstance list skin to "red" and then calls the static
 * DevInstance.loadFuns, in that order.
 */
package cn.melvono.vip.feng.ui;

import android.view.View;

class ListSkinClickListener implements View.OnClickListener {
    final DevInstance devInstance;

    ListSkinClickListener(DevInstance devinstance) {
        this.devInstance = devinstance;
    }

    public void onClick(View view) {
        devInstance.setListSkin("red");
        DevInstance.loadFuns();
    }
}
