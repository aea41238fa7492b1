/*
 * Item-click handler for DevMoreInfo's list. It maps the clicked position to a DevSoftModel in the
 * list it was given, sets DevInstance.isDevIntegraWallOrNormalGE to 0, and starts a
 * DownloadNotifier check on DevMoreInfo's context.
 */
package cn.melvono.vip.feng.ui.info;

import android.view.View;
import android.widget.AdapterView;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.utils.DownloadNotifier;

import java.util.List;

class DevMoreInfoClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    DevMoreInfoClickListener(DevMoreInfo devMoreInfo, List list) {
        info = devMoreInfo;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DevInstance.isDevIntegraWallOrNormalGE = 0;
        // position indexes the held list directly, so the list must match the adapter's rows one
        // to one and hold only DevSoftModel items, or the get or the cast throws.
        DownloadNotifier downloadNotifier = new DownloadNotifier(info.context, (DevSoftModel) list.get(position));
        downloadNotifier.startCheck();
    }

    final DevMoreInfo info;
    private final List list;
}
