/*
 * Applies score wall updates to the UI fields held in the shared devFuns object, one message code
 * at a time. Each code can carry a group index in arg1 and a DevSoftModel in obj, and the handler
 * uses them to change childData, the progress view, the adapter or the score text. Adding an item
 * to a group also starts an IconLoaderThread for that item. The loader's DEV_SET_APP_LIST_ICON
 * reply copies the bitmap into the list and then asks for DEVUISHOWLIST, which refreshes the
 * adapter.
 */
package cn.melvono.vip.feng.ui.scorewall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.List;

class DevMessageHandler extends Handler {
    final DevFuns devFuns;

    DevMessageHandler(DevFuns devFuns) {
        this.devFuns = devFuns;
    }

    @Override
    public void handleMessage(Message msg) {

        // arg1 is the group index into childData for the child-list messages; the other codes
        // ignore it.
        int position = msg.arg1;
        switch (msg.what) {
        // 消息0，ExpandableListView parent 添加成功后，设置其adapter
        case DevFuns.DEVUISHOWLIST:
            // addOnce makes the adapter attach and the group expansion happen once per adapter.
            // ScoreListTask sets it back to true after it swaps in a fresh adapter, so the next
            // DEVUISHOWLIST attaches that adapter. Later DEVUISHOWLIST messages only notify the
            // adapter.
            if (this.devFuns.addOnce == true) {
                this.devFuns.addOnce = false;
                if ((this.devFuns.listView != null)
                        && (this.devFuns.baseAdapter != null)) {
                    this.devFuns.listView.setAdapter(this.devFuns.baseAdapter);
                    if ((this.devFuns.groupData != null)
                            && (this.devFuns.groupData.size() > 0)) {
                        // Every group is expanded so its children show without a tap; for example,
                        // with three groups, groups 0, 1 and 2 are opened.
                        for (int i = 0; i < this.devFuns.groupData.size(); i++) {
                            this.devFuns.listView.expandGroup(i);
                        }
                    }
                }
            }
            if (devFuns.baseAdapter != null)
                devFuns.baseAdapter.notifyDataSetChanged();
            break;

        // 消息1 表示该隐藏等待图标了
        case DevFuns.DEVUIGONEPROGRESS:
            if (devFuns.progress != null)
                devFuns.progress.setVisibility(View.GONE);
            break;

        // 消息2 表示显示等待图标
        case DevFuns.DEVUISHOWPROGRESS:
            if (devFuns.progress != null)
                devFuns.progress.setVisibility(View.VISIBLE);
            break;

        // 消息3，添加一个child的Item
        case DevFuns.DEV_ADD_APP_LIST:
            // With no child lists the item is dropped and no icon load starts. position must be a
            // valid index into childData, or get throws.
            if (this.devFuns.childData == null) {
                break;
            }
            DevSoftModel softmodel1 = (DevSoftModel) msg.obj;
            ((List) this.devFuns.childData.get(position)).add(softmodel1);

            // The loader runs on its own thread. It replies only if the item is still in this
            // group and a bitmap came back.
            IconLoaderThread thread = new IconLoaderThread(devFuns, softmodel1, position);
            thread.start();

            break;
            
            // 消息4，添加一个child的Item
        case DevFuns.DEV_ADD_APP_LIST_FIRST:
            if (this.devFuns.childData == null) {
                break;
            }
            // Same as DEV_ADD_APP_LIST, except the item is inserted at index 0, so it lists before
            // the items already in the group.
            DevSoftModel softmodel2 = (DevSoftModel) msg.obj;
            ((List) this.devFuns.childData.get(position)).add(0, softmodel2);

            IconLoaderThread thread1 = new IconLoaderThread(devFuns, softmodel2, position);
            thread1.start();

            break;

        // 消息5 更新child
        case DevFuns.DEV_SET_APP_LIST_ICON:
            if (this.devFuns.childData == null) {
                break;
            }

            DevSoftModel model = (DevSoftModel) msg.obj;

            // Copies the icon onto every child of the group whose package exactly equals the
            // message model's package. Entries with a null or empty package are skipped.
            for (int i = 0; i < ((List) devFuns.childData.get(position)).size(); i++) {
                String softPack = ((DevSoftModel) ((List) devFuns.childData
                        .get(position)).get(i)).getSoftPack();
                if ((((List) devFuns.childData.get(position)).size() <= 0)
                        || (softPack == null) || (softPack.length() <= 0)
                        || (!softPack.equals(model.getSoftPack()))) {
                    continue;
                }
                ((DevSoftModel) ((List) devFuns.childData
                        .get(position)).get(i))
                        .setSoftIcon(model.getSoftIcon());

            }
            // 通知adapter更新
            devFuns.sendOneMessage(DevFuns.DEVUISHOWLIST);
            break;

        // 消息6，插入
        case DevFuns.DEV_NONE_APP:
            // Replaces the whole group with the single item in obj. A group that EmptyGroupFiller
            // already filled with the same placeholder therefore holds it once, not twice.
            if (this.devFuns.childData != null) {
                DevSoftModel softmodel = (DevSoftModel) msg.obj;
                ((List) this.devFuns.childData.get(position)).clear();
                ((List) this.devFuns.childData.get(position)).add(0, softmodel);

                new IconLoaderThread(devFuns, softmodel, position).start();
            }

            // The adapter is refreshed even when childData is null and nothing was inserted.
            if (devFuns.baseAdapter != null)
                devFuns.baseAdapter.notifyDataSetChanged();
            break;

        // 消息7，更新adapter
        case DevFuns.DEV_UPDATE_UI:
            if (this.devFuns.baseAdapter != null) {
                this.devFuns.baseAdapter.notifyDataSetChanged();
            }
            break;

        // 消息8，更新积分显示
        case DevFuns.DEV_UPDATE_SCORE:
            if (devFuns.tv_egg != null) {
                // Shows the score from scoreUitl as text; the message does nothing while tv_egg is
                // null.
                devFuns.tv_egg.setText(String.valueOf(devFuns.scoreUitl.getScore(devFuns.context)));
            } break;

        default:
            break;
        }
    }
}
