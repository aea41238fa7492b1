package com.welrerio.ge.down;

import android.view.View;

import com.welrerio.ge.bean.DownBean;

import java.io.File;

/**
 * Downloads the URL typed in link into the app's files folder "download", under the title typed in
 * title; with no title nothing starts, as the file would have no name.
 */
class ConfirmClickListener implements View.OnClickListener {

	private final MainActivity activity;

	ConfirmClickListener(MainActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String name = activity.title.getText().toString().trim();
		if (name.length() == 0) {
			return;
		}
		DownBean bean = new DownBean();
		bean.setTitle(name);
		// The link is not checked here; a bad one is reported as ERROR_DOWN.
		bean.setLink(activity.link.getText().toString().trim());
		bean.setSavePath(new File(activity.getFilesDir(), "download").getAbsolutePath());
		// The typed title becomes the file name, so a second download under the same title
		// overwrites the first file.
		bean.setSaveFileName(name);
		activity.downBean = bean;
		activity.downService.down(bean);
	}
}
