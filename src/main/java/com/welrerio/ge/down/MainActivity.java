/*
 * Screen that starts and binds the download service, then shows download progress, speed and
 * messages, with confirm and cancel buttons. The service connection, click listeners, download
 * listener and message handler are separate classes that get this activity and work through its
 * package-visible fields. sendMessage posts only a what code, so the view updates run in
 * MessageHandler.
 */
package com.welrerio.ge.down;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvofen.blockpuzzle.R;
import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;
import com.welrerio.ge.util.MMYLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MainActivity extends Activity {

	private Button confirm;
	static final int UPDATE_DOWN_MESS = 1;
	private Button cancel = null;
	EditText link = null;
	EditText title = null;
	DownService downService = null;
	TextView tv_down_mess = null;
	TextView tv_downSpeed = null;
	ProgressBar pb_downloadbar = null;
	StringBuilder downMessage = new StringBuilder();
	DownBean downBean = null;

	private void log(String msg) {

		MMYLog.i(getClass().toString(), msg);
	}

	private void logError(Throwable e) {

		MMYLog.e(getClass().toString(), e);
	}

	private void bindDownService() {

		// The service is started before it is bound, so it keeps running after this activity
		// unbinds.
		Intent intent = new Intent(this, DownService.class);
		startService(intent);
		bindService(intent, new DownServiceConnection(this),
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Converts a byte count to text. Example: 1536 gives 1.5K, and 2097152 gives 2048K, which is
	 * over 1024, so the result is 2.00M. Exactly 1048576 stays as 1024.0K. A count of zero or less
	 * gives an empty string. Because the pattern is "#.0", 512 gives ".5K" with no leading zero.
	 */
	public static String round(double data) {

		String result = "";
		if (data > 0.0) {
			double kData = data / 1024;

			if (kData > 1024) {
				// 如果大于1024K
				DecimalFormat df = new DecimalFormat("#.00");
				result = df.format(new BigDecimal(kData / 1024)) + "M";
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				result = df.format(new BigDecimal(kData)) + "K";
			}
		}
		return result;
	}

	final void sendMessage(final int what) {

		Message message = handler.obtainMessage();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * downService starts as null, so call this only after it has been assigned.
	 */
	final void setDownListener() {

		downService.setOnDownListener(new DownloadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		confirm = findViewById(R.id.button1);
		title = findViewById(R.style.AppTheme);
		link = findViewById(R.style.MyButton);
		cancel = findViewById(R.id.cancel);
		pb_downloadbar = findViewById(R.id.pb_downloadbar);
		tv_down_mess = findViewById(R.id.tv_down_mess);
		tv_downSpeed = findViewById(R.id.tv_downspeed);
		bindDownService();
		cancel.setOnClickListener(new CancelClickListener(this));
		confirm.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	protected void onDestroy() {

		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Set when the field is initialised, so it already exists before onCreate and before any
	 * sendMessage call.
	 */
	Handler handler = new MessageHandler(this);
}
