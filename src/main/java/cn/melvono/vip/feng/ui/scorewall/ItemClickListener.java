package cn.melvono.vip.feng.ui.scorewall;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click on the score wall's list: refreshes the list through DevFuns' handler (message 7).
 * App rows take their own clicks through SignClickListener and ScoreClickListener.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final DevFuns devFuns;

	ItemClickListener(DevFuns devFuns) {
		this.devFuns = devFuns;
	}

	/**
	 * Every row sends the same message, whatever its position; the position and id are not read.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.devFuns.sendOneMessage(DevFuns.DEV_UPDATE_UI);
	}
}
