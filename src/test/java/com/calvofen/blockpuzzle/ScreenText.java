/*
 * Renders an activity as text for reading what it shows. The method of starts with a header line
 * holding the activity's class name, then walks the decor view tree depth-first, writing one line
 * for each shown view. createDocument creates a marker file next to the app's files directory.
 */
package com.calvofen.blockpuzzle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/** What a screen shows a person: each visible text, button, field and progress bar, in layout order. */
final class ScreenText {

	private ScreenText() {
	}

	static String of(Activity activity) {
		StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + " ==\n");
		walk(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void walk(View view, StringBuilder sb) {
		// Returning before the children means a hidden group hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// EditText and Button are both TextViews, so they are checked first; otherwise they would
		// print as plain text.
		if (view instanceof EditText) {
			sb.append("[field] ").append(((EditText) view).getText()).append(" (").append(((EditText) view).getHint()).append(")\n");
		} else if (view instanceof Button) {
			sb.append("[button] ").append(((Button) view).getText()).append('\n');
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ProgressBar && ((ProgressBar) view).getMax() > 0 && !((ProgressBar) view).isIndeterminate()) {
			sb.append("[progress] ").append(((ProgressBar) view).getProgress()).append('/').append(((ProgressBar) view).getMax()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), sb);
		}
	}

	/** The file whose presence ChooseActivity and GameActivity check in onStart; the host's setup creates it. */
	static void createDocument(Activity activity) throws Exception {
		// The parent of the files directory is the app's own data directory. createNewFile leaves
		// an existing file as it is.
		new File(activity.getFilesDir().getParent(), "Document").createNewFile();
	}
}
