/*
 * Main menu of a block puzzle game. On creation and on every resume it loads saved progress into
 * the shared static LevelMaster.tier, then refreshes the start button label and the footer
 * progress text from it. One click listener handles every button: start or continue a level, open
 * the chooser or how-to screen, save and finish, or open a confirm popup that wipes progress.
 * While the popup is open the menu buttons are disabled, and hidePopup enables them again.
 */
package com.calvofen.blockpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvofen.blockpuzzle.util.LevelMaster;
import com.tracking.analytics.SessionTracker;

import java.text.NumberFormat;

public class MainActivity extends Activity implements View.OnClickListener {

	
	/**
	 * Set in onCreate to the most recently created instance; this class never clears it.
	 */
	public static MainActivity ma = null;
	
	private Button buttonStart, buttonChoose, buttonHowto, buttonQuit;
	private Button buttonReset, buttonNoPopup, buttonYesPopup;
	private TextView textFooter, textRef;
	private LinearLayout layoutContent, layoutFooter;
	private LinearLayout layoutShade, layoutDialogPopup;
	private Animation appearContent, appearFooter, appearShade;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		StartupHook.attach(this);
		ma = this;
		initLevelMaster();
		
		buttonStart = findViewById(R.id.buttonStart);
		buttonChoose = findViewById(R.id.buttonChoose);
		buttonHowto = findViewById(R.id.buttonHowto);
		buttonQuit = findViewById(R.id.buttonQuit);
		buttonReset = findViewById(R.id.buttonReset);
		buttonNoPopup = findViewById(R.id.buttonNoPopup);
		buttonYesPopup = findViewById(R.id.buttonYesPopup);
		
		buttonStart.setOnClickListener(this);
		buttonChoose.setOnClickListener(this);
		buttonHowto.setOnClickListener(this);
		buttonQuit.setOnClickListener(this);
		buttonReset.setOnClickListener(this);
		buttonNoPopup.setOnClickListener(this);
		buttonYesPopup.setOnClickListener(this);
		
		textFooter = findViewById(R.id.textFooter);
		textRef = findViewById(R.id.textRef);
		layoutContent = findViewById(R.id.layoutContent);
		layoutFooter = findViewById(R.id.layoutFooter);
		layoutShade = findViewById(R.id.layoutShade);
		layoutDialogPopup = findViewById(R.id.layoutDilaogPopup);
		// Both overlay layers start hidden, so they only appear through showPopup.
		layoutShade.setVisibility(View.INVISIBLE);
		layoutDialogPopup.setVisibility(View.INVISIBLE);
		
		appearContent = AnimationUtils.loadAnimation(this, R.anim.appear_content);
		appearFooter = AnimationUtils.loadAnimation(this, R.anim.appear_footer);
		appearShade = AnimationUtils.loadAnimation(this, R.anim.appear_shade);
		layoutContent.startAnimation(appearContent);
		layoutFooter.startAnimation(appearFooter);
		textRef.startAnimation(appearShade);
		
		
		// Runs after initLevelMaster because update reads LevelMaster.tier for the label and
		// footer.
		update();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(MainActivity.this);
	}

	@Override
	protected void onResume() {
		// Loads progress again on each return to this screen, before update reads it. At launch
		// onCreate and onResume both run, so loading and the intro animations happen twice.
		initLevelMaster();
		layoutContent.startAnimation(appearContent);
		layoutFooter.startAnimation(appearFooter);
		textRef.startAnimation(appearShade);
		update();
		super.onResume();
		SessionTracker.onResume(MainActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonStart: toGame(); break;
		case R.id.buttonChoose: toChoose(); break;
		case R.id.buttonHowto: toHowto(); break;
		case R.id.buttonQuit: quit(); break;
		case R.id.buttonReset: showPopup(); break;
		case R.id.buttonNoPopup: hidePopup(); break;
		// After reset, update has already rewritten the footer text, so the footer animation is
		// replayed to show the new text.
		case R.id.buttonYesPopup: reset(); hidePopup();
			layoutFooter.startAnimation(appearFooter); break;
		}
	}
	
	private void initLevelMaster() {
		try {
			LevelMaster tlev = LevelMaster.load(this);
			// If the saved data has as many levels as the current tier, the loaded state is taken.
			// Otherwise getUpdatedMaster combines the saved data with the current tier. Any
			// exception is printed and the tier is left unchanged.
			if (tlev.levelAmount() == LevelMaster.tier.levelAmount()) {
				LevelMaster.tier = LevelMaster.tier.getLoadedMaster(tlev);
			} else {
				LevelMaster.tier = LevelMaster.tier.getUpdatedMaster(tlev, LevelMaster.tier);
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private void update() {
		// Both last ids being -1 is treated as "nothing played yet". The same test is used again
		// in toGame.
		if ((LevelMaster.tier.lastListId() == -1) && (LevelMaster.tier.lastLevelId() == -1)) {
			buttonStart.setText(R.string.main_start);
		} else {
			buttonStart.setText(R.string.main_cont);
		}
		
		// Float division, so 12 completed of 48 gives 0.25, which the percent formatter shows as
		// "25%".
		float per = (float)LevelMaster.tier.completedAmount() / (float)LevelMaster.tier.levelAmount();
		NumberFormat myFormat = NumberFormat.getPercentInstance();
		myFormat.setMinimumFractionDigits(0);
		if ((LevelMaster.tier.lastListId() == -1) && (LevelMaster.tier.lastLevelId() == -1)) {
			textFooter.setText(R.string.main_text_1);
			// With no progress there is nothing to reset, so the reset button is hidden.
			buttonReset.setVisibility(View.INVISIBLE);
		} else {
			textFooter.setText(getResources().getString(R.string.main_text_21) + " " +
					myFormat.format(per) + " " +
					getResources().getString(R.string.main_text_22) + LevelMaster.tier.completedAmount() + "/" +
					LevelMaster.tier.levelAmount() + " " + 
					getResources().getString(R.string.main_text_23));
			buttonReset.setVisibility(View.VISIBLE);
		}
	}
	
	private void showPopup() {
		// All five menu buttons are disabled so that only the popup's yes and no buttons respond
		// while it is shown.
		buttonStart.setEnabled(false);
		buttonChoose.setEnabled(false);
		buttonHowto.setEnabled(false);
		buttonQuit.setEnabled(false);
		buttonReset.setEnabled(false);
		layoutShade.setVisibility(View.VISIBLE);
		layoutDialogPopup.setVisibility(View.VISIBLE);
		layoutShade.startAnimation(appearShade);
		layoutDialogPopup.startAnimation(appearContent);
	}
	
	private void hidePopup() {
		buttonStart.setEnabled(true);
		buttonChoose.setEnabled(true);
		buttonHowto.setEnabled(true);
		buttonQuit.setEnabled(true);
		buttonReset.setEnabled(true);
		layoutShade.setVisibility(View.INVISIBLE);
		layoutDialogPopup.setVisibility(View.INVISIBLE);
	}
	
	private void toChoose() {
		Intent intent = new Intent(this, ChooseActivity.class);
		// The chooser opens at the tier's current list cursor.
		intent.putExtra("listId", LevelMaster.tier.listCursor());
		startActivity(intent);
	}
	
	private void toGame() {

		if ((LevelMaster.tier.lastListId() == -1) && (LevelMaster.tier.lastLevelId() == -1)) {
			Intent intent = new Intent(this, GameActivity.class);
			// On a fresh start the first level of the first list is opened.
			intent.putExtra("listId", 0);
			intent.putExtra("levelId", 0);
			startActivity(intent);
		} else {
			// A level whose state is 2 keeps that state. Any other state is set to 1 before the
			// game screen opens at the last list and level.
			if (LevelMaster.tier.get(LevelMaster.tier.lastListId()).get(LevelMaster.tier.lastLevelId()).state() != 2) {
				LevelMaster.tier.get(LevelMaster.tier.lastListId()).get(LevelMaster.tier.lastLevelId()).setState(1);
			}
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("listId", LevelMaster.tier.lastListId());
			intent.putExtra("levelId", LevelMaster.tier.lastLevelId());
			startActivity(intent);
		}
	}
	

	
	private void toHowto() {
		Intent intent = new Intent(this, HowtoActivity.class);
		startActivity(intent);
	}
	
	private void quit() {
		// Progress is saved before the activity finishes.
		LevelMaster.save(this);
		finish();
	}
	
	private void reset() {
		// The tier is replaced with a new LevelMaster and saved immediately. update then redraws
		// the label and footer from the new tier.
		LevelMaster.tier = new LevelMaster();
		LevelMaster.save(this);
		update();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean ret = true;
		// Only the how-to item is handled here. Any other item goes to the superclass, and its
		// result is returned.
		switch (item.getItemId()) {
	    case R.id.action_howto:
	    	toHowto();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
	    
	    return ret;
	}

}
