/*
 * Click listener that closes the given DevFuns activity through its finish method.
 */
package cn.melvono.vip.feng.ui.scorewall;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final DevFuns devFuns;

	BackClickListener(DevFuns devFuns) {
		this.devFuns = devFuns;
	}

	@Override
	public void onClick(View view) {
		this.devFuns.finish();
	}
}
