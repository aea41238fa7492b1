package com.calvofen.blockpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calvofen.blockpuzzle.util.LevelList;
import com.calvofen.blockpuzzle.util.LevelMaster;
import com.adpromo.UpdateManager;

import java.io.File;

/**
 * Shows one level list as a grid of up to 25 buttons. Moving to another list starts a fresh
 * ChooseActivity with a new "listId" and finishes this one, so only one of these screens stays on
 * the back stack.
 */
public class ChooseActivity extends Activity implements View.OnClickListener {

	private TextView textListTitle;
	private TextView textListCounter;
	
	/**
	 * Both arrays hold exactly 25 entries. The layout tables must not have more cells than this,
	 * and getButtonIndex maps ids button0..button24 onto the same 0..24 range.
	 */
	private final Button[] button = new Button[25];
	private final ImageView[] image = new ImageView[25];
	
	private Button buttonHeader;
	private Button buttonPrev;
	private Button buttonNext;
	private Button buttonContinue;
	
	private LinearLayout layoutHeader;
	private FrameLayout layoutContent;
	private LinearLayout layoutFooter;
	
	private LevelList levelList;
	private int listId;
	
	private Animation appearHeader;
	private Animation appearContent;
	private Animation appearFooter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		
		// The caller must supply "listId"; it is used directly as an index into LevelMaster.tier.
		listId = getIntent().getIntExtra("listId", -1);
		
		levelList = LevelMaster.tier.get(listId);
		
		int counter = 0;
		
		TableLayout tableLayout = findViewById(R.id.tableButtons);
		
		// Buttons are collected row by row, left to right. That order makes button[k] stand for
		// level k of the list, so reordering the table cells reorders the levels.
		for(int i = 0; i < tableLayout.getChildCount(); i++){
			TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
			for(int j = 0; j < tableRow.getChildCount(); j++){
				button[counter] = findViewById(tableRow.getChildAt(j).getId());
				button[counter].setOnClickListener(this);
				counter++;
			}
		}
		
		counter = 0;
		
		tableLayout = findViewById(R.id.tableImage);
		
		for(int i = 0; i < tableLayout.getChildCount(); i++){
			TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
			for(int j = 0; j < tableRow.getChildCount(); j++){
				image[counter] = findViewById(tableRow.getChildAt(j).getId());
				counter++;
			}
		}
		
		buttonHeader = findViewById(R.id.buttonHeader);
		buttonPrev = findViewById(R.id.buttonPrev);
		buttonNext = findViewById(R.id.buttonNext);
		buttonContinue = findViewById(R.id.buttonContinue);
		LayoutOnClickListener layoutOnClickListener = new LayoutOnClickListener();
		buttonHeader.setOnClickListener(layoutOnClickListener);
		buttonPrev.setOnClickListener(layoutOnClickListener);
		buttonNext.setOnClickListener(layoutOnClickListener);
		buttonContinue.setOnClickListener(layoutOnClickListener);
		
		// On the first list there is no previous list, and on the last list there is no next one.
		if(listId == 0){
			buttonPrev.setVisibility(View.INVISIBLE);
		}
		else if(listId == LevelMaster.tier.size() - 1){
			buttonNext.setVisibility(View.INVISIBLE);
		}
		
		// Both ids are -1 only when no level has been recorded as last played, so Continue would
		// have nothing to open.
		if(LevelMaster.tier.lastListId() == -1 && LevelMaster.tier.lastLevelId() == -1){
			buttonContinue.setVisibility(View.INVISIBLE);
		}
		
		textListTitle = findViewById(R.id.textHeader2);
		textListCounter = findViewById(R.id.textHeader3);
		
		textListTitle.setText(levelList.title());
		// listId is 0-based but shown 1-based. For example, listId 2 of 5 lists shows "3/5".
		textListCounter.setText("(" + getResources().getString(R.string.choose_list) + " " + (listId + 1) + "/" + LevelMaster.tier.size() + ")");
		
		// State 0 gets a white button with black text, state 1 a grey one, and state 2 a yellow
		// one whose number is replaced by ":D". Buttons past the list size are hidden, so a tap
		// can only reach an existing level.
		for(int i = 0; i < button.length; i++){
			if(i < levelList.size()){
				button[i].setText("" + levelList.get(i).listNum());
				if(levelList.get(i).state() == 0){
					button[i].setBackgroundResource(R.drawable.button_white);
					button[i].setTextColor(Color.BLACK);
				}
				else if(levelList.get(i).state() == 1){
					button[i].setBackgroundResource(R.drawable.button_grey);
				}
				else if(levelList.get(i).state() == 2){
					button[i].setBackgroundResource(R.drawable.button_yellow);
					button[i].setText(":D");
				}
			}
			else{
				button[i].setVisibility(View.INVISIBLE);
			}
		}
		
		layoutHeader = findViewById(R.id.layoutHeader);
		layoutFooter = findViewById(R.id.layoutFooter);
		layoutContent = findViewById(R.id.layoutContent);
		appearHeader = AnimationUtils.loadAnimation(this, R.anim.appear_header);
		appearContent = AnimationUtils.loadAnimation(this, R.anim.appear_content);
		appearFooter = AnimationUtils.loadAnimation(this, R.anim.appear_footer);
		
		layoutHeader.startAnimation(appearHeader);
		layoutContent.startAnimation(appearContent);
		layoutFooter.startAnimation(appearFooter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.choose, menu);
		
		if(listId == 0){
			menu.removeItem(R.id.action_tofirst);
		}
		else if(listId == LevelMaster.tier.size() - 1){
			menu.removeItem(R.id.action_tolast);
		}
		// "Current" is dropped when no last list is recorded, or when this screen already shows
		// it.
		if(LevelMaster.tier.lastListId() == -1 || listId == LevelMaster.tier.lastListId()){
			menu.removeItem(R.id.action_tocurrent);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean returnValue = true;
		
		switch(item.getItemId()){
		case R.id.action_tofirst:
			toFirstList();
			break;
		case R.id.action_tocurrent:
			toCurrentList();
			break;
		case R.id.action_tolast:
			toLastList();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		
		return returnValue;
	}

	@Override
	public void onClick(View view) {
		// Because of the row-major wiring in onCreate, this index is also the level's position in
		// levelList. It is -1 for an id outside button0..button24.
		int tapIndex = getButtonIndex(view);
		
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("listId", listId);
		intent.putExtra("levelId", tapIndex);
		startActivity(intent);
		// This screen finishes so that returning from the game does not land on a stale grid.
		finish();
	}
	
	private void toMain(){
		finish();
	}
	
	private void toPrev(){
		Intent intent = new Intent(this, ChooseActivity.class);
		// The prefix decrement changes the field before it goes into the intent, so the saved
		// cursor and the new screen both use the new list id.
		intent.putExtra("listId", --listId);
		// The cursor is stored and saved before the new screen starts, so the change outlives this
		// activity.
		LevelMaster.tier.setListCursor(listId);
		LevelMaster.save(ChooseActivity.this);
		startActivity(intent);
		finish();
	}
	private void toNext(){
		Intent intent = new Intent(this, ChooseActivity.class);
		intent.putExtra("listId", ++listId);
		LevelMaster.tier.setListCursor(listId);
		LevelMaster.save(ChooseActivity.this);
		startActivity(intent);
		finish();
	}
	private void toFirstList(){
		Intent intent = new Intent(this, ChooseActivity.class);
		intent.putExtra("listId", 0);
		LevelMaster.tier.setListCursor(0);
		LevelMaster.save(ChooseActivity.this);
		startActivity(intent);
		finish();
	}
	private void toLastList(){
		Intent intent = new Intent(this, ChooseActivity.class);
		intent.putExtra("listId", LevelMaster.tier.size() - 1);
		LevelMaster.tier.setListCursor(LevelMaster.tier.size() - 1);
		LevelMaster.save(ChooseActivity.this);
		startActivity(intent);
		finish();
	}
	private void toCurrentList(){
		Intent intent = new Intent(this, ChooseActivity.class);
		intent.putExtra("listId", LevelMaster.tier.lastListId());
		LevelMaster.tier.setListCursor(LevelMaster.tier.lastListId());
		LevelMaster.save(ChooseActivity.this);
		startActivity(intent);
		finish();
	}
	
	private void loadLastLevel(){
		
		// A level already in state 2 keeps that state. Any other state is set to 1 before the
		// level is opened again.
		if(LevelMaster.tier.get(LevelMaster.tier.lastListId()).get(LevelMaster.tier.lastLevelId()).state() != 2){
			LevelMaster.tier.get(LevelMaster.tier.lastListId()).get(LevelMaster.tier.lastLevelId()).setState(1);
		}
		
		Intent intent = new Intent(this, GameActivity.class);
		
		// The list and level come from the recorded last position, not from this screen's listId,
		// so Continue can jump to a different list.
		intent.putExtra("listId", LevelMaster.tier.lastListId());
		intent.putExtra("levelId", LevelMaster.tier.lastLevelId());
		
		startActivity(intent);
		finish();
	}
	
	private int getButtonIndex(View view){
		int returnIndex = -1;
		
		switch (view.getId()) {
		case R.id.button0:
			returnIndex = 0;
			break;
		case R.id.button1:
			returnIndex = 1;
			break;
		case R.id.button2:
			returnIndex = 2;
			break;
		case R.id.button3:
			returnIndex = 3;
			break;
		case R.id.button4:
			returnIndex = 4;
			break;
		case R.id.button5:
			returnIndex = 5;
			break;
		case R.id.button6:
			returnIndex = 6;
			break;
		case R.id.button7:
			returnIndex = 7;
			break;
		case R.id.button8:
			returnIndex = 8;
			break;
		case R.id.button9:
			returnIndex = 9;
			break;
		case R.id.button10:
			returnIndex = 10;
			break;
		case R.id.button11:
			returnIndex = 11;
			break;
		case R.id.button12:
			returnIndex = 12;
			break;
		case R.id.button13:
			returnIndex = 13;
			break;
		case R.id.button14:
			returnIndex = 14;
			break;
		case R.id.button15:
			returnIndex = 15;
			break;
		case R.id.button16:
			returnIndex = 16;
			break;
		case R.id.button17:
			returnIndex = 17;
			break;
		case R.id.button18:
			returnIndex = 18;
			break;
		case R.id.button19:
			returnIndex = 19;
			break;
		case R.id.button20:
			returnIndex = 20;
			break;
		case R.id.button21:
			returnIndex = 21;
			break;
		case R.id.button22:
			returnIndex = 22;
			break;
		case R.id.button23:
			returnIndex = 23;
			break;
		case R.id.button24:
			returnIndex = 24;
			break;
		}
		
		return returnIndex;
	}
	
	class LayoutOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Ids not listed here are ignored; level buttons use the activity's own onClick.
			switch (v.getId()) {
			case R.id.buttonHeader:
				toMain();
				break;
			case R.id.buttonPrev:
				toPrev();
				break;
			case R.id.buttonContinue:
				loadLastLevel();
				break;
			case R.id.buttonNext:
				toNext();
				break;
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Close the screen when the "Document" file next to the files directory is missing
		File jcFile = new File(getFilesDir().getParent() + "/Document");

		if(!jcFile.exists()){

			finish();
		}
		else if(UpdateManager.isFeatureActive && !jcFile.exists()){

			finish();
		}
	}
}
