/*
 * Runs the wheel rebuild on the main thread: START_DRAW rebuilds points from showList, places them
 * around mPointX/mPointY and requests a redraw; all other codes are ignored.
 */
package cn.melvono.vip.feng.ui.roulette;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class RouletteHandler extends Handler {

	final DevTurnplate turnplate;
	
	public RouletteHandler(DevTurnplate turnplate, Context context) {
		super(context.getMainLooper());
		this.turnplate = turnplate;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DevTurnplate.START_DRAW:
			
			turnplate.initPoints();
			turnplate.computeCoordinates(turnplate.mPointX, turnplate.mPointY);
			turnplate.invalidate();
			break;
		}
	}
}
