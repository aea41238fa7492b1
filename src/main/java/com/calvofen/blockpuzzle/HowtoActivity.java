package com.calvofen.blockpuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows how to play: the rules and tips texts howto_text_1..22 under their heading. The back button
 * returns to the screen that opened it.
 */
public class HowtoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howto);
		
		StringBuilder text = new StringBuilder(getString(R.string.howto_rulestips));
		// howto_text_1 to howto_text_22 must all exist: getIdentifier answers 0 for a missing one,
		// and getString(0) throws.
		for (int i = 1; i <= 22; i++) {
			text.append('\n').append(getString(getResources().getIdentifier("howto_text_" + i, "string", getPackageName())));
		}
		((TextView) findViewById(R.id.textView1)).setText(text);
		findViewById(R.id.buttonExample).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
