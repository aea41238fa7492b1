/*
 * Dismisses the pop dialog on click, then drops the shown ad from the list.
 */
package cn.melvono.vip.feng.ui.pop;

import android.view.View;

class DevPopCloseListener implements View.OnClickListener {
	final DevPop pop;

	DevPopCloseListener(DevPop pop) {
		this.pop = pop;
	}

	public void onClick(View v) {
		pop.aDialog.dismiss();
		pop.refreshPopList();
	}
}
