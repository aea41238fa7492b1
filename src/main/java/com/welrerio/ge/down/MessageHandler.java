// placeholder
package com.welrerio.ge.down;

import android.os.Handler;

class MessageHandler extends Handler {
	MessageHandler(MainActivity activity) {
	}
}
