// placeholder
package com.welrerio.ge.down;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(MainActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
