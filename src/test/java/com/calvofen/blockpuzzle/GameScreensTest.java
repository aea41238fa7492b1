/*
 * Robolectric tests that play the app through its activities, clicking views by id and checking
 * the text, visibility, backgrounds and started intents that result. Each test starts from a
 * freshly built MainActivity and an empty static LevelMaster.tier. An intent started by a click is
 * read back with next, which also checks its listId and levelId extras, and is then passed to
 * Robolectric.buildActivity to bring up the following screen. Tests that set level states directly
 * on LevelMaster.tier see those states on the screens they open afterwards, and saved progress is
 * read through LevelMaster.load.
 */
package com.calvofen.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.calvofen.blockpuzzle.util.LevelMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The game's jobs, driven through its screens the way a player reaches them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
	/**
	 * Kept so a test can pause and resume main again, which makes the menu re-read progress and
	 * relabel its buttons.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void startFresh() throws Exception {
		// LevelMaster.tier is static and outlives a test; a fresh one stands for a first start.
		mainController = Robolectric.buildActivity(MainActivity.class).create();
		// Replaced after create but before start, so everything from start onward sees the empty
		// tier.
		LevelMaster.tier = new LevelMaster();
		main = mainController.start().postCreate(null).resume().visible().get();
		// Called for every test, so the file exists before any ChooseActivity or GameActivity is
		// built.
		ScreenText.createDocument(main);
	}

	@After
	public void leaveFresh() {
		// Reset afterwards as well, so states marked by one test do not reach the next test class.
		LevelMaster.tier = new LevelMaster();
	}

	@Test
	public void mainMenuStartsContinuesResetsAndQuits() throws Exception {
		assertEquals("Start", text(main, R.id.buttonStart));
		assertEquals(main.getString(R.string.main_text_1), text(main, R.id.textFooter));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.buttonReset).getVisibility());
		click(main, R.id.buttonStart);
		game(next(main, GameActivity.class, 0, 0));
		// Opening level (0,0) counts as progress: after resume, Start reads Continue even though
		// no level is solved yet.
		mainController.pause().resume();
		assertEquals("Continue", text(main, R.id.buttonStart));
		assertEquals("You have solved 0% of the puzzles, 0/77 levels done.", text(main, R.id.textFooter));

		// Reset asks first. No keeps the progress, and Yes clears it, so lastLevelId drops to -1.
		click(main, R.id.buttonReset);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutDilaogPopup).getVisibility());
		click(main, R.id.buttonNoPopup);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.layoutDilaogPopup).getVisibility());
		assertEquals("Continue", text(main, R.id.buttonStart));
		click(main, R.id.buttonReset);
		click(main, R.id.buttonYesPopup);
		assertEquals("Start", text(main, R.id.buttonStart));
		assertEquals(-1, LevelMaster.load(main).lastLevelId());

		// The file is deleted first, so its presence afterwards shows that Quit writes the
		// progress again.
		main.deleteFile("progress");
		click(main, R.id.buttonQuit);
		assertTrue(main.isFinishing());
		assertTrue(new File(main.getFilesDir(), "progress").exists());
	}

	@Test
	public void howtoOpensFromTheMenuShowsTheRulesAndReturns() {
		click(main, R.id.buttonHowto);
		// Both the menu button and the options item start HowtoActivity. The second intent is the
		// one used to build the screen.
		assertEquals(HowtoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.action_howto);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HowtoActivity.class.getName(), intent.getComponent().getClassName());
		HowtoActivity howto = Robolectric.buildActivity(HowtoActivity.class, intent).setup().get();
		assertEquals(main.getString(R.string.howto_title), text(howto, R.id.textTitle));
		String rules = text(howto, R.id.textView1);
		assertTrue(rules.startsWith(main.getString(R.string.howto_rulestips)));
		// The rules text runs from the howto_rulestips string, through howto_text_1, to
		// howto_text_22 at its end.
		assertTrue(rules.contains(main.getString(R.string.howto_text_1)) && rules.endsWith(main.getString(R.string.howto_text_22)));
		click(howto, R.id.buttonExample);
		assertTrue(howto.isFinishing());
	}

	@Test
	public void chooseShowsTheListsAndOpensLevels() {
		// Level (0,0) done and (0,1) in progress, with (0,1) as the last level. The list then
		// shows ":D" on a yellow button, a grey button, and "3" in black for an untouched level.
		LevelMaster.tier.get(0).get(0).setState(2);
		LevelMaster.tier.get(0).get(1).setState(1);
		LevelMaster.tier.setLast(0, 1);
		click(main, R.id.buttonChoose);
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, next(main, ChooseActivity.class, 0, -1)).setup().get();
		assertEquals("简单", text(choose, R.id.textHeader2));
		assertEquals("(list 1/4)", text(choose, R.id.textHeader3));
		assertEquals(":D", text(choose, R.id.button0));
		assertEquals(R.drawable.button_yellow, shadowOf(choose.findViewById(R.id.button0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button_grey, shadowOf(choose.findViewById(R.id.button1).getBackground()).getCreatedFromResId());
		assertEquals("3", text(choose, R.id.button2));
		assertEquals(Color.BLACK, ((Button) choose.findViewById(R.id.button2)).getCurrentTextColor());
		assertEquals("23", text(choose, R.id.button22));
		// The first list has 23 levels, so the 24th button is hidden, and so is Prev on the first
		// list.
		assertEquals(View.INVISIBLE, choose.findViewById(R.id.button23).getVisibility());
		assertEquals(View.INVISIBLE, choose.findViewById(R.id.buttonPrev).getVisibility());

		click(choose, R.id.button2);
		next(choose, GameActivity.class, 0, 2);
		// Continue opens the last level set above, (0,1).
		click(choose, R.id.buttonContinue);
		next(choose, GameActivity.class, 0, 1);
		shadowOf(choose).clickMenuItem(R.id.action_tolast);
		// tolast opens list 3, the fourth of the "(list 1/4)" header.
		next(choose, ChooseActivity.class, 3, -1);
		shadowOf(choose).clickMenuItem(R.id.action_tocurrent);
		next(choose, ChooseActivity.class, 0, -1);
		click(choose, R.id.buttonNext);
		Intent second = next(choose, ChooseActivity.class, 1, -1);
		assertEquals(1, LevelMaster.tier.listCursor());

		choose = Robolectric.buildActivity(ChooseActivity.class, second).setup().get();
		assertEquals("(list 2/4)", text(choose, R.id.textHeader3));
		assertEquals("24", text(choose, R.id.button0));
		shadowOf(choose).clickMenuItem(R.id.action_tofirst);
		next(choose, ChooseActivity.class, 0, -1);
		click(main, R.id.buttonChoose);
		next(main, ChooseActivity.class, 0, -1);
		// Prev on the second list opens list 0.
		click(choose, R.id.buttonPrev);
		next(choose, ChooseActivity.class, 0, -1);
		click(choose, R.id.buttonHeader);
		assertTrue(choose.isFinishing());
	}

	@Test
	public void playingSelectsExtendsRefusesCutsAndSwitchesFlows() {
		// Level 5: blue 1 at (0,0), yellow 2 at (2,0), green 2 at (1,1), blue 2 at (4,1), red 2 at (3,2).
		GameActivity game = game(level(0, 4));
		assertEquals("Tiles: 9/9", text(game, R.id.textHeader2));
		assertEquals("Remain: 9", text(game, R.id.textHeader3));
		// Tile indices are x + 5·y. Tapping 0 selects the blue source at (0,0), and tapping 5 at
		// (0,1) extends blue by one, so its count drops to 0 and 8 of the 9 free tiles remain.
		tap(game, 0);
		assertTrue(game.findViewById(R.id.button0).isSelected());
		tap(game, 5);
		assertEquals("0", text(game, R.id.button0));
		assertTrue(game.findViewById(R.id.button5).isSelected());
		assertEquals("Tiles: 8/9", text(game, R.id.textHeader2));
		assertEquals("Remain: 8", text(game, R.id.textHeader3));

		// Tapping another source moves the selection to it.
		tap(game, 2);
		assertFalse(game.findViewById(R.id.button0).isSelected());
		assertTrue(game.findViewById(R.id.button2).isSelected());
		// Yellow at (2,0) goes down through 7 and 12 and uses up both of its length, leaving 6/9.
		tap(game, 7);
		tap(game, 12);
		assertEquals("Tiles: 6/9", text(game, R.id.textHeader2));
		// With no length left, the step to 11 is refused: the tile gets a shake animation and the
		// count stays at 6/9.
		tap(game, 11);
		assertTrue(game.findViewById(R.id.button11).getAnimation() instanceof TranslateAnimation);
		assertEquals("Tiles: 6/9", text(game, R.id.textHeader2));

		// Tapping a tile inside the flow cuts it back to there. 12 is freed, yellow shows 1 again,
		// and the count goes back to 7/9.
		tap(game, 7);
		assertEquals("1", text(game, R.id.button2));
		assertEquals("Tiles: 7/9", text(game, R.id.textHeader2));
		assertEquals("Remain: 7", text(game, R.id.textHeader3));
		assertTrue(game.findViewById(R.id.button7).isSelected());
		// Tapping the selected end again clears the selection on the source and the flow.
		tap(game, 7);
		assertFalse(game.findViewById(R.id.button2).isSelected());
		assertFalse(game.findViewById(R.id.button7).isSelected());
	}

	@Test
	public void completingLevelOneShowsThePopupAndLeadsOn() throws Exception {
		click(main, R.id.buttonStart);
		GameActivity game = game(next(main, GameActivity.class, 0, 0));
		// Dismisses the first-time tip. Tiles 6 (1,1) and 11 (1,2) then solve level 1.
		click(game, R.id.buttonOkPopup);
		tap(game, 6);
		tap(game, 11);
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.buttonOkPopup).getVisibility());
		assertEquals("Level 1 completed!", text(game, R.id.textTitlePopup));
		// 77 − 1 = 76 left, and 1/77 ≈ 1.3 % shows as 1 %.
		assertEquals("Only 76 levels left. You have solved 1% of the game.", text(game, R.id.textMessagePopup));
		// Completion saves at once. Level (0,0) now has state 2, and the last level moves on to
		// index 1.
		LevelMaster saved = LevelMaster.load(game);
		assertEquals(2, saved.get(0).get(0).state());
		assertEquals(1, saved.lastLevelId());

		click(game, R.id.buttonAgainPopup);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		// Again replays the same level from the start, and the header gets the ":D" mark of a done
		// level.
		assertEquals("Tiles: 1/1", text(game, R.id.textHeader2));
		assertEquals("Level 1 *:D", text(game, R.id.textHeader1));
		tap(game, 6);
		tap(game, 11);
		click(game, R.id.buttonNextPopup);
		// Next starts level (0,1) and finishes this screen. Choose still starts the first list
		// after that.
		next(game, GameActivity.class, 0, 1);
		assertTrue(game.isFinishing());
		click(game, R.id.buttonChoosePopup);
		next(game, ChooseActivity.class, 0, -1);
	}

	@Test
	public void tipsShowOnceByThemselvesRestartClearsAndSkipPassesDoneLevels() {
		GameActivity game = game(level(0, 0));
		// The first opening of level (0,0) shows its tip by itself, with Next hidden. The second
		// opening shows no tip, and the Tip button brings the tip back.
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		assertEquals(main.getString(R.string.pop_text_1), text(game, R.id.textTitlePopup));
		assertEquals(View.GONE, game.findViewById(R.id.buttonNextPopup).getVisibility());
		click(game, R.id.buttonOkPopup);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		game = game(level(0, 0));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		click(game, R.id.buttonTip);
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutDilaogPopup).getVisibility());
		assertEquals(main.getString(R.string.pop_text_2), text(game, R.id.textMessagePopup));

		game = game(level(0, 4));
		// Level 5 has no tip, so its Tip button is hidden.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.buttonTip).getVisibility());
		tap(game, 0);
		tap(game, 5);
		// Restart removes the flows and the selection. Tapping the empty tile 5 afterwards, with
		// nothing selected, changes nothing.
		click(game, R.id.buttonRestart);
		assertEquals("Tiles: 9/9", text(game, R.id.textHeader2));
		assertFalse(game.findViewById(R.id.button0).isSelected());
		tap(game, 5);
		assertEquals("Tiles: 9/9", text(game, R.id.textHeader2));

		// Level (0,5) is marked done, so Skip from (0,4) passes it and opens (0,6).
		LevelMaster.tier.get(0).get(5).setState(2);
		click(game, R.id.buttonSkip);
		next(game, GameActivity.class, 0, 6);
		// Skip from a list's last level marks the next list's first level, not the left list's.
		game = game(level(1, LevelMaster.tier.get(1).size() - 1));
		click(game, R.id.buttonSkip);
		next(game, GameActivity.class, 2, 0);
		// The skipped-to level becomes state 1, in progress.
		assertEquals(1, LevelMaster.tier.get(2).get(0).state());
		assertEquals(0, LevelMaster.tier.get(1).get(0).state());
	}

	@Test
	public void progressSurvivesARestartOfTheApp() {
		GameActivity game = game(level(0, 0));
		click(game, R.id.buttonOkPopup);
		// Solving level 1 saves state 2, one tip shown, and last level 1. The rebuilt MainActivity
		// reports these as 1/77, that is 1 %.
		tap(game, 6);
		tap(game, 11);
		// A new process builds the levels afresh and reads the progress back in MainActivity.
		LevelMaster.tier = new LevelMaster();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Continue", text(again, R.id.buttonStart));
		assertEquals("You have solved 1% of the puzzles, 1/77 levels done.", text(again, R.id.textFooter));
		assertEquals(2, LevelMaster.tier.get(0).get(0).state());
		assertEquals(1, LevelMaster.tier.get(0).get(0).shown());
		assertEquals(1, LevelMaster.tier.lastLevelId());
	}

	private Intent level(int listId, int levelId) {
		// The extras carry the same list and level ids that next checks on started intents.
		return new Intent(main, GameActivity.class).putExtra("listId", listId).putExtra("levelId", levelId);
	}

	private static GameActivity game(Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is ready for
		// clicks.
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/** The next activity started from a screen, checked for its class and list and level ids. */
	private static Intent next(Activity from, Class<?> type, int listId, int levelId) {
		// Each call takes the next started intent off the shadow, so two clicks need two calls. A
		// missing extra reads as -1, and -1 for levelId means no level was given.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(listId, intent.getIntExtra("listId", -1));
		assertEquals(levelId, intent.getIntExtra("levelId", -1));
		return intent;
	}

	private static void tap(GameActivity game, int tile) {
		// Tile views are found by the id name "button" plus the tile index.
		click(game, game.getResources().getIdentifier("button" + tile, "id", game.getPackageName()));
	}

	private static void click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so clicking a view with no
		// listener fails the test.
		assertTrue(activity.findViewById(id).performClick());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
