/*
 * Runs one level of a 5×5 grid puzzle in which the player draws each coloured flow outward from
 * its source tile, one adjacent empty cell per tap. onCreate reads a list and level index from the
 * Intent, looks the level up in LevelMaster.tier, builds a Level from its data and binds grid and
 * header views to it. Every tap changes the Level and then calls update(), which redraws all 25
 * cells and runs the completion handling. On completion, and on Skip, the code picks the next
 * unfinished level, stores it with setLast, saves, and shows a popup whose buttons call restart,
 * toChoose or toNext. The tip and completion popups share one dialog view, and showPopup/hidePopup
 * toggle its buttons.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.appszoom.appszoomsdk.AppsZoom;
import com.calvofen.blockpuzzle.level.Level;
import com.calvofen.blockpuzzle.level.tile.EmptyTile;
import com.calvofen.blockpuzzle.level.tile.FlowTile;
import com.calvofen.blockpuzzle.level.tile.Tile;
import com.calvofen.blockpuzzle.util.LevelContainer;
import com.calvofen.blockpuzzle.util.LevelList;
import com.calvofen.blockpuzzle.util.LevelMaster;
import com.adpromo.UpdateManager;

import java.io.File;
import java.text.NumberFormat;
import java.util.Random;

public class GameActivity extends Activity implements View.OnClickListener{
	/**
	 * Only used in onCreate to decide whether to show an ad.
	 */
	private final Random rand = new Random();
	/* Size of tilegrid */
	private final int GRID_WIDTH = 5;
	/**
	 * 5×5 gives 25 cells, which sets the size of both view arrays and the button0..button24 ids
	 * mapped in getButtonIndex.
	 */
	private final int GRID_HEIGHT = 5;
	/* Level Management */
	private int listId;
	/**
	 * listId selects a LevelList in LevelMaster.tier and levelId a level inside it; both come from
	 * the Intent, and toNext overwrites them.
	 */
	private int levelId;
	private LevelList levelList;
	private LevelContainer levelContainer;
	/* Leveld data */
	private Level level;
	/**
	 * button[i] and image[i] both show tile i of level, layered as front and background, so both
	 * tables must hold exactly 25 cells in the same order.
	 */
	private final Button[] button = new Button[GRID_WIDTH*GRID_HEIGHT];
	private final ImageView[] image = new ImageView[GRID_WIDTH*GRID_HEIGHT];
	/* Action Variables */
	private int selectedSource = -1;
	/* Layout */
	private LinearLayout layoutHeader;
	private LinearLayout layoutFooter;
	private FrameLayout layoutContent;
	private LinearLayout layoutShade;
	private LinearLayout layoutDialogPopup;
	/* Buttons */
	private Button buttonHeader;
	private Button buttonRestart;
	private Button buttonTip;
	private Button buttonSkip;
	private Button buttonChoosePopup;
	private Button buttonAgainPopup;
	private Button buttonNextPopup;
	private Button buttonOkPopup;
	/* Texts */
	private TextView textTitle;
	private TextView textScore;
	private TextView textFlow;
	private TextView textMessagePopup;
	private TextView textTitlePopup;
	/* Animations */
	private Animation appearHeader;
	private Animation appearContent;
	private Animation appearFooter;
	private Animation appearShade;
	private Animation pop;
	private Animation slap;
	
	@Override
	protected void onStart() {
		super.onStart();
	    // Ends the activity as soon as it starts when no entry named Document exists in the parent
	    // directory of the app's files directory.
	    File file = new File(getFilesDir().getParent() + "/Document");
		if(!file.exists()) finish();
		else if(UpdateManager.isFeatureActive && !file.exists()) finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		
		AppsZoom.start(this);
		
		// nextInt(4) returns 0 to 3, so an ad is requested on about one launch in four.
		if(rand.nextInt(4) == 0) AppsZoom.showAd(this);
		
		// Get level informations from the intent.
		Intent intent = getIntent();
		listId = intent.getIntExtra("listId", -1);
		levelId = intent.getIntExtra("levelId", -1);
		// The tier lookups need valid ids; -1 is the value used when the Intent lacks an extra.
		levelList = LevelMaster.tier.get(listId);
		levelContainer = levelList.get(levelId);
		
		// Set our image and button arrays with layout views.
		int count = 0;
		TableLayout table = findViewById(R.id.tableImage);
		// Walks the table row by row, so the array index is row*5+column provided every row holds
		// five cells.
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				image[count] = findViewById(row.getChildAt(j).getId()); count++;
			}
		}
		count = 0;
		table = findViewById(R.id.tableButtons);
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				button[count] = findViewById(row.getChildAt(j).getId());
				button[count].setOnClickListener(this);
				button[count].setSoundEffectsEnabled(false);
				count++;
			}
		}
		
		// Set our layouts.
		layoutHeader = findViewById(R.id.layoutHeader);
		layoutFooter = findViewById(R.id.layoutFooter);
		layoutContent = findViewById(R.id.layoutContent);
		layoutShade = findViewById(R.id.layoutShade);
		// Shade and dialog stay hidden until showPopup makes them visible.
		layoutDialogPopup = findViewById(R.id.layoutDilaogPopup);
		layoutShade.setVisibility(View.INVISIBLE);
		layoutDialogPopup.setVisibility(View.INVISIBLE);
		
		// Set layout buttons.
		buttonHeader = findViewById(R.id.buttonHeader);
		buttonRestart = findViewById(R.id.buttonRestart);
		buttonChoosePopup = findViewById(R.id.buttonChoosePopup);
		buttonAgainPopup = findViewById(R.id.buttonAgainPopup);
		buttonNextPopup = findViewById(R.id.buttonNextPopup);
		buttonOkPopup = findViewById(R.id.buttonOkPopup); 
		buttonSkip = findViewById(R.id.buttonSkip);
		buttonTip = findViewById(R.id.buttonTip);
		// Set button onClick listener.
		LayoutOnClickListener layoutButtonListener = new LayoutOnClickListener();
		buttonHeader.setOnClickListener(layoutButtonListener);
		buttonRestart.setOnClickListener(layoutButtonListener);
		buttonChoosePopup.setOnClickListener(layoutButtonListener);
		buttonAgainPopup.setOnClickListener(layoutButtonListener);
		buttonNextPopup.setOnClickListener(layoutButtonListener);
		buttonOkPopup.setOnClickListener(layoutButtonListener);
		buttonSkip.setOnClickListener(layoutButtonListener);
		buttonTip.setOnClickListener(layoutButtonListener);
		// Set texts.
		textTitle = findViewById(R.id.textHeader1);
		textScore = findViewById(R.id.textHeader2);
		textFlow = findViewById(R.id.textHeader3);
		textMessagePopup = findViewById(R.id.textMessagePopup);
		textTitlePopup = findViewById(R.id.textTitlePopup);
		// Set texts text.
		if(levelContainer.state() == 2) textTitle.setText(levelContainer.title()+" *:D");
		else textTitle.setText(levelContainer.title());
		
		// Initiate level.
		level = new Level(GRID_WIDTH, GRID_HEIGHT, levelContainer.data());
		// update() needs level to exist first, because it reads every tile and may already run the
		// completion handling.
		update();
		
		// Set animations.
		appearHeader = AnimationUtils.loadAnimation(this, R.anim.appear_header);
		appearContent = AnimationUtils.loadAnimation(this, R.anim.appear_content);
		appearFooter = AnimationUtils.loadAnimation(this, R.anim.appear_footer);
		appearShade = AnimationUtils.loadAnimation(this, R.anim.appear_shade);
		pop = AnimationUtils.loadAnimation(this, R.anim.pop);
		slap = AnimationUtils.loadAnimation(this, R.anim.slap);
		
		// Start animation.
		layoutHeader.startAnimation(appearHeader);
		layoutContent.startAnimation(appearContent);
		layoutFooter.startAnimation(appearFooter);
		
		// Popup game tips.
		if(levelContainer.isPopup() && levelContainer.shown()==0){
			// Raises the shown count so shown() is no longer 0, which keeps the tip from opening
			// by itself again after the data is saved; after that it opens only from the tip
			// button.
			levelContainer.shownIncr();
			textTitlePopup.setText(levelContainer.popupTitle());
			textMessagePopup.setText(levelContainer.popupMessage());
			showPopup(1);
		}
		else if(!levelContainer.isPopup()) buttonTip.setVisibility(View.INVISIBLE);
		
		// State 1 marks a level as started and state 2 as completed, so a finished level keeps its
		// completed mark when it is replayed.
		if(levelContainer.state() != 2) levelContainer.setState(1);
		// Records this level as the last one played before saving, so the choose screen or the
		// next launch can return to it.
		LevelMaster.tier.setLast(listId, levelId);
		LevelMaster.save(this);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu, whose one handled item opens the how-to screen.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean bool = true;
	 
	    // Unknown items go to the superclass, which decides the return value.
	    switch (item.getItemId()) {
	        case R.id.action_howto:
	        	toHowto();
	        break;
	        default:
	        	bool = super.onOptionsItemSelected(item);
	        break;
	    }
	 
	    return bool;
	}
	
	@Override
	public void onClick(View v) {
		
		// Grid taps come here (layout buttons use LayoutOnClickListener); selectedSource holds the
		// index of the selected flow's source tile, or -1 when none is selected.
		final int tapIndex = getButtonIndex(v); 
		Tile tile = level.getTile(tapIndex);
		
		// If first tile is a source tile.
		if(tile instanceof FlowTile) {
			// Select a source if no source is selected.
			if(selectedSource == -1) {
				// Tapping any tile of a flow selects that flow's source, not the tapped tile.
				selectedSource = ((FlowTile) tile).getSource().getIndex();
				button[selectedSource].startAnimation(pop);
				((FlowTile) level.getTile(selectedSource)).getSource().selectAll();
			}
			else if(selectedSource != -1) {
				// Remove head of flow.
				if(selectedSource == ((FlowTile) tile).getSource().getIndex() && 
						tapIndex != ((FlowTile) tile).getSource().getLast().getIndex()) {
					// Tapping a middle tile of the selected flow cuts it back: removal starts at
					// the tile after the tapped one, so for a flow of five tiles, tapping the
					// second removes the third to fifth.
					int removeIndex = ((FlowTile) level.getTile(tapIndex)).getNext().getIndex();
					((FlowTile) level.getTile(selectedSource)).getSource().removeFlowTile(removeIndex);
					button[selectedSource].startAnimation(pop);
				}
				// Deselect.
				else if(selectedSource == ((FlowTile) tile).getSource().getIndex()) {
					((FlowTile) level.getTile(selectedSource)).getSource().deselectAll();
					button[selectedSource].startAnimation(pop);
					// Tapping the flow's last tile, or the source itself when the flow has no
					// other tiles, deselects it.
					selectedSource = -1;
				}
				// Swap first tile if selected a source tile.
				else {
					button[selectedSource].startAnimation(pop);
					((FlowTile) level.getTile(selectedSource)).getSource().deselectAll();
					// A tile of another flow moves the selection to that flow.
					selectedSource = ((FlowTile) tile).getSource().getIndex();
					button[selectedSource].startAnimation(pop);
					((FlowTile) level.getTile(selectedSource)).getSource().selectAll();
				}
			}
		}
		// If the first tile is an empty tile.
		else if(tile instanceof EmptyTile && selectedSource != -1) {
			boolean succes = false;
			// An empty tile extends the flow only when it is next to the flow's last tile
			// horizontally or vertically; taps elsewhere, or with nothing selected, change
			// nothing. A pop shows a successful step and a slap shows a refused one.
			Tile last = ((FlowTile) level.getTile(selectedSource)).getSource().getLast();
			// Right position.
			if(tile.getX()==last.getX()+1 && tile.getY()==last.getY()){
				succes = ((FlowTile) level.getTile(selectedSource)).getSource().flowRight();
				if(succes) {
					button[selectedSource].startAnimation(pop);
					button[tapIndex].startAnimation(pop);
				}
				else button[tapIndex].startAnimation(slap);
			}
			// Left position.
			else if(tile.getX()==last.getX()-1 && tile.getY()==last.getY()){
				succes = ((FlowTile) level.getTile(selectedSource)).getSource().flowLeft();
				if(succes) {
					button[selectedSource].startAnimation(pop);
					button[tapIndex].startAnimation(pop);
				}
				else button[tapIndex].startAnimation(slap);
			}
			// Up position.
			else if(tile.getX()==last.getX() && tile.getY()==last.getY()-1){
				succes = ((FlowTile) level.getTile(selectedSource)).getSource().flowUp();
				if(succes) {
					button[selectedSource].startAnimation(pop);
					button[tapIndex].startAnimation(pop);
				}
				else button[tapIndex].startAnimation(slap);
			}
			// Down position.
			else if(tile.getX()==last.getX() && tile.getY()==last.getY()+1){
				succes = ((FlowTile) level.getTile(selectedSource)).getSource().flowDown();
				if(succes) {
					button[selectedSource].startAnimation(pop);
					button[tapIndex].startAnimation(pop);
				}
				else button[tapIndex].startAnimation(slap);
			}
		}
		// Runs after every tap, including taps that change nothing, so the views always match
		// level.
		update();
	}
	
	public void update(){
		
  		// Level state is recalculated first, and the score text below shows empty cells left out
  		// of the total.
  		level.update();
		
		// Update level and icons
		for(int i = 0; i < button.length; i++){
			// The background image shows the tile's main icon and the button on top shows the
			// front icon, text and colour; both get the selected state.
			image[i].setBackgroundResource(level.getTile(i).getIconMain());
			image[i].setSelected(level.getTile(i).isSelected());
			
			button[i].setBackgroundResource(level.getTile(i).getIconFront());
			button[i].setSelected(level.getTile(i).isSelected());
			button[i].setText(level.getTile(i).toString());
			button[i].setTextColor(getResColor(level.getTile(i).getTextColor()));
		}
		
		// Update texts.
		textScore.setText(getResources().getString(R.string.game_score) + ": " + level.getEmptyLeft() + "/" + level.getEmptyTotal());
		// Shows how many flows remain.
		textFlow.setText(getResources().getString(R.string.game_remain) + ": " + level.getFlowLeft());
		
		// Update stuff when level has completed.
		if(level.isCompleted()) {
			// Copies, so the search for the next level leaves this activity's own ids unchanged.
			int listIdMask = listId;
			int levelIdMask = levelId;
			// Mark level as completed.
			levelContainer.setState(2);
			// Skip all the marked completed levels.
			while(!LevelMaster.tier.isCompleted() && 
					LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2 &&
					LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() != LevelMaster.tier.levelAmount()) {
				// Move to the new list in the Tier.
				if(levelIdMask == LevelMaster.tier.get(listIdMask).size()-1 && 
						listIdMask < LevelMaster.tier.size()) {
					// After the last index of a list, the search moves to index 0 of the next
					// list; for example, with lists of 5, level 4 of list 0 becomes level 0 of
					// list 1.
					levelIdMask = 0;
					listIdMask++;
				}
				// Increase LevelId/current level.
				else levelIdMask++;
			}
			// Return to first level if last level is marked completed.
			if(!LevelMaster.tier.isCompleted() && 
					LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() == LevelMaster.tier.levelAmount() &&
					LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2) {
				// The forward search stopped on the last level while it is already completed, so
				// the search starts again at list 0, level 0 to find the earliest unfinished
				// level.
				listIdMask = 0;
				levelIdMask = 0;
				// This loop has no tier-completed check; it stops at the first level not in state
				// 2 or at the level whose listNum equals levelAmount.
				while(LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2 &&
						LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() != LevelMaster.tier.levelAmount()) {
					// Move to the new list in the Tier.
					if(levelIdMask == LevelMaster.tier.get(listIdMask).size()-1 && 
							listIdMask < LevelMaster.tier.size()) {
						levelIdMask = 0;
						listIdMask++;
					}
					// Increase LevelId/current level.
					else levelIdMask++;
				}
			}
			// Set the level that shall be played next.
			LevelMaster.tier.setLast(listIdMask, levelIdMask);
			// Save the new Tier data.
			LevelMaster.save(this);
			// Popup on completed level.
			showPopup(0);
			// Level #x completed!
			textTitlePopup.setText(getResources().getString(R.string.game_text_1) + " " + levelContainer.listNum() + " " + getResources().getString(R.string.game_text_2));
			// With the whole tier finished there is no next level, so the Next button is hidden;
			// hidePopup shows it again.
			if(LevelMaster.tier.isCompleted()){
				textMessagePopup.setText(R.string.game_text_3);
				buttonNextPopup.setVisibility(View.GONE); // Hide next button when tier is completed.
			}
			else {
				// For example, 12 of 48 done gives 36 left and a ratio of 0.25, which the percent
				// format prints as 25%.
				int levelsLeft = LevelMaster.tier.levelAmount()-LevelMaster.tier.completedAmount();
				float numRatio = (float) LevelMaster.tier.completedAmount() / (float) LevelMaster.tier.levelAmount();
				NumberFormat myFormat = NumberFormat.getPercentInstance();
				myFormat.setMinimumFractionDigits(0);
				// Singular. 
				String level;
				// levelsLeft picks between the singular and plural strings.
				if(levelsLeft == 1) {
					level = getString(R.string.game_text_4);
				}
				// Plural.
				else {
					level = getString(R.string.game_text_5);
				}
				// Set text on popup.
				textMessagePopup.setText(getString(R.string.game_text_6) + " " + levelsLeft + " " 
						+ level + " " + getString(R.string.game_text_7)
						+ " " + myFormat.format(numRatio) + " " + getString(R.string.game_text_8));
			}
		}
	}

	private void restart(){
		// Clears the selection and rebuilds the level from its stored data, so every flow drawn is
		// lost, then closes any popup.
		selectedSource = -1;
		level = new Level(GRID_WIDTH, GRID_HEIGHT, levelContainer.data());
		update();
		hidePopup();
		layoutContent.startAnimation(appearContent);
		if(levelContainer.state() == 2) textTitle.setText(levelContainer.title()+" *:D");
		else textTitle.setText(levelContainer.title());
	}
	
	private void toChoose(){
		// Returns to the choose screen on the current list and finishes this activity.
		Intent intent = new Intent(this, ChooseActivity.class);
		intent.putExtra("listId", listId); 
		startActivity(intent);
		finish();
	}
	
	private void toNext(){
		// Opens whatever setLast stored last, which is the level chosen by the completion handling
		// or by Skip.
		Intent intent = new Intent(this, GameActivity.class);
		listId = LevelMaster.tier.lastListId();
		levelId = LevelMaster.tier.lastLevelId();
		LevelMaster.tier.setListCursor(listId);
		intent.putExtra("listId", listId);
		intent.putExtra("levelId", levelId);
		startActivity(intent);
		// Marks the next level as started only if its index fits the list it opens and it is not
		// completed.
		levelList = LevelMaster.tier.get(listId);
		if(levelId < levelList.size() && levelList.get(levelId).state() != 2) levelList.get(levelId).setState(1); 
		LevelMaster.save(this);
		finish();
	}
	
	private void toHowto() {
		// Opens the how-to screen on top of this activity, which stays running.
		Intent intent = new Intent(this, HowtoActivity.class); 
		startActivity(intent);
	}
	
	private void showPopup(int type){
        // Grid, header and restart buttons are disabled while the dialog is open, so only the
        // dialog buttons respond.
        for(int i = 0; i < button.length; i++){ button[i].setEnabled(false); }
        buttonHeader.setEnabled(false);
        buttonRestart.setEnabled(false);
        layoutShade.setVisibility(View.VISIBLE);
        layoutDialogPopup.setVisibility(View.VISIBLE);
        // Type 0 is the level-completed dialog, which hides OK; type 1 is the tip dialog, which
        // keeps only OK.
        if(type == 0){ buttonOkPopup.setVisibility(View.GONE); }
        else if(type == 1){
        	buttonChoosePopup.setVisibility(View.GONE);
            buttonAgainPopup.setVisibility(View.GONE);
            buttonNextPopup.setVisibility(View.GONE);
        }
        layoutShade.startAnimation(appearShade);
        layoutDialogPopup.startAnimation(appearContent);
	}
	
	private void hidePopup(){
        // Undoes showPopup, making all four dialog buttons visible again so the next popup can
        // hide the ones it does not need.
        for(int i = 0; i < button.length; i++){ button[i].setEnabled(true); }
        buttonHeader.setEnabled(true);
        buttonRestart.setEnabled(true);
        buttonOkPopup.setVisibility(View.VISIBLE);
        buttonChoosePopup.setVisibility(View.VISIBLE);
        buttonAgainPopup.setVisibility(View.VISIBLE);
        buttonNextPopup.setVisibility(View.VISIBLE);
        layoutShade.setVisibility(View.INVISIBLE);
        layoutDialogPopup.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Handles header, footer and dialog buttons, telling them apart by view id.
	 */
	class LayoutOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				// Header
				case R.id.buttonHeader:
					toChoose();
				break;
				case R.id.buttonTip:
					// A tip opened on request also raises the shown count.
					levelContainer.shownIncr();
					textTitlePopup.setText(levelContainer.popupTitle());
					textMessagePopup.setText(levelContainer.popupMessage());
					showPopup(1);
				break;
				case R.id.buttonRestart:
					restart();
				break;
				case R.id.buttonSkip:
					// Skip searches from the level after the current one; unlike completion, the
					// current level is not marked completed.
					int listIdMask = listId;
					int levelIdMask = levelId;
					// Return to first level if this is the last level.
					if (LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() == LevelMaster.tier.levelAmount()) {
						// The current level is the tier's last, so the search wraps to the first
						// level.
						listIdMask = 0;
						levelIdMask = 0;
					}
					// Move to the new list in the Tier.
					else if (levelIdMask == LevelMaster.tier.get(listIdMask).size()-1 && 
							listIdMask < LevelMaster.tier.size()) {
						// The current level ends its list, so the search goes on at the start of
						// the next list.
						levelIdMask = 0;
						listIdMask++;
					}
					// Increase LevelId/current level.
					else levelIdMask++;
					// Skip all the marked completed levels.
					while(!LevelMaster.tier.isCompleted() && 
						LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2 && 
						LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() != LevelMaster.tier.levelAmount()) {
						// Move to the new list in the Tier.
						if (levelIdMask == LevelMaster.tier.get(listIdMask).size()-1 && 
							listIdMask < LevelMaster.tier.size()) {
							levelIdMask = 0;
							listIdMask++;
						}
						// Increase LevelId/current level.
						else levelIdMask++;
					}
					// Return to first level if last level is marked completed.
					if (!LevelMaster.tier.isCompleted() && 
							LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() == LevelMaster.tier.levelAmount() &&
							LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2) {
						// The search stopped on the completed last level, so it starts again from
						// the beginning.
						listIdMask = 0;
						levelIdMask = 0;
						while(LevelMaster.tier.get(listIdMask).get(levelIdMask).state() == 2 &&
								LevelMaster.tier.get(listIdMask).get(levelIdMask).listNum() != LevelMaster.tier.levelAmount()) {
							// Move to the new list in the Tier.
							if (levelIdMask == LevelMaster.tier.get(listIdMask).size()-1 && 
									listIdMask < LevelMaster.tier.size()) {
								levelIdMask = 0;
								listIdMask++;
							}
							// Increase LevelId/current level.
							else levelIdMask++;
						}
					}
					// Stores the result for toNext, which opens it.
					LevelMaster.tier.setLast(listIdMask, levelIdMask);
					toNext();
				break;
				// Popup Inside level completed:
				case R.id.buttonChoosePopup:
					toChoose();
				break;
				case R.id.buttonAgainPopup:
					restart();
				break;
				case R.id.buttonNextPopup:
					toNext();
				break;
				// Popup Game Tips:
				case R.id.buttonOkPopup:
					hidePopup();
				break;
			}
		}
	}
	
	private int getButtonIndex(View v) {
		// Maps the view id of a grid button to its tile index 0 to 24, giving -1 for any other id.
		int index = -1;
		switch(v.getId()){
			case R.id.button0: index = 0; break;
			case R.id.button1: index = 1; break;
			case R.id.button2: index = 2; break;
			case R.id.button3: index = 3; break;
			case R.id.button4: index = 4; break;
			case R.id.button5: index = 5; break;
			case R.id.button6: index = 6; break;
			case R.id.button7: index = 7; break;
			case R.id.button8: index = 8; break;
			case R.id.button9: index = 9; break;
			case R.id.button10: index = 10; break;
			case R.id.button11: index = 11; break;
			case R.id.button12: index = 12; break;
			case R.id.button13: index = 13; break;
			case R.id.button14: index = 14; break;
			case R.id.button15: index = 15; break;
			case R.id.button16: index = 16; break;
			case R.id.button17: index = 17; break;
			case R.id.button18: index = 18; break;
			case R.id.button19: index = 19; break;
			case R.id.button20: index = 20; break;
			case R.id.button21: index = 21; break;
			case R.id.button22: index = 22; break;
			case R.id.button23: index = 23; break;
			case R.id.button24: index = 24; break;
		}
		return index;
	}

	private int getResColor(int code) {
		// Turns a tile text colour code from 0 to 3 into a resource colour; other codes give -1,
		// which as an Android colour int is opaque white.
		int color = -1;
		switch(code){
			case 0: color = getResources().getColor(R.color.blue); break;
			case 1: color = getResources().getColor(R.color.green); break;
			case 2: color = getResources().getColor(R.color.yellow); break;
			case 3: color = getResources().getColor(R.color.red); break;
		}
		return color;
	}
	
}
