/*
 * Gives each empty group of the score wall one placeholder item carrying a no-apps note, so no
 * group is shown with zero children. For each group it fills, it also sends DEV_NONE_APP, whose
 * handler clears the group, reinserts the placeholder and refreshes the adapter.
 */
package cn.melvono.vip.feng.ui.scorewall;

import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.utils.Logger;

import java.util.List;

class EmptyGroupFiller implements Runnable {
    final ScoreListTask task;

    EmptyGroupFiller(ScoreListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ((this.task.devFuns.groupData == null)
                || (this.task.devFuns.childData == null))
            return;
        // Walks the groupData indices and reads childData at the same index, so childData needs at
        // least as many entries as groupData.
        for (int i = 0;; i++) {
            if (i >= this.task.devFuns.groupData.size())
                return;
            if ((this.task.devFuns.childData.get(i) != null)
                    && (((List) this.task.devFuns.childData.get(i)).size() < 1)) {

            	 Logger.debug("DevWallExpandalbe", "groupPosition:" + i + "-- childsize:" + ((List) this.task.devFuns.childData.get(i)).size());
                 
            	DevSoftModel placeholder = new DevSoftModel();
                placeholder.setSoftComm("暂无可以体验的应用");
                ((List) this.task.devFuns.childData.get(i))
                        .add(placeholder);
                this.task.devFuns.sendOneMessage(DevFuns.DEV_NONE_APP, placeholder, i);
            }
        }
    }
}
