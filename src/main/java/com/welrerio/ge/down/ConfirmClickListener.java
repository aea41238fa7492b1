// placeholder
package com.welrerio.ge.down;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	ConfirmClickListener(MainActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
