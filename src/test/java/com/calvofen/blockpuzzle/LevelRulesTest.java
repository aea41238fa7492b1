package com.calvofen.blockpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvofen.blockpuzzle.level.Level;
import com.calvofen.blockpuzzle.level.tile.EmptyTile;
import com.calvofen.blockpuzzle.level.tile.FlowTile;
import com.calvofen.blockpuzzle.level.tile.SourceTile;
import com.calvofen.blockpuzzle.level.tile.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The puzzle rules of /work/shared/game/RULES.md, played on the level engine. */
public class LevelRulesTest {

	/* Level strings from LevelMaster with their solution lines from solutions.txt, for the levels
	 * that decide a rule. */
	private static final String[][] SOLVED = {
		// 10: a colour tile admits only its colour.
		{ "e:e:s!8!1:e:e:e:e:f:f:e:e:s!10!0:c!1:e:e:e:f:e:e:f:e:e:e:e:f:",
			"000000001111111111\n(2,0) (3,0) (4,0) (4,1) (4,2) (3,2) (3,3) (2,3) (2,2)\n"
			+ "(1,2) (1,1) (1,0) (0,0) (0,1) (0,2) (0,3) (0,4) (1,4) (2,4) (3,4)" },
		// 15: arrows fix the exit.
		{ "f:f:e:a!1:e:f:s!4!0:a!0:e:e:f:f:s!4!1:e:e:f:f:f:f:f:f:f:f:f:f:",
			"00001111\n(1,1) (2,1) (2,0) (3,0) (4,0)\n(2,2) (3,2) (3,1) (4,1) (4,2)" },
		// 19: a math tile of the flow's colour adds its number.
		{ "f:f:f:f:f:f:s!3!2:f:e:f:f:e:f:e:f:f:e:m!2!3:e:f:f:f:f:f:f:",
			"000000\n(1,1) (1,2) (1,3) (2,3) (3,3) (3,2) (3,1)" },
		// 22: a swap recolours the colour tiles; green goes first.
		{ "f:f:f:e:e:f:f:s!3!0:f:c!0:f:f:c!2:f:s!3!2:w!0!2:f:e:e:f:s!1!1:f:f:f:f:",
			"2000111\n(2,1) (2,2) (2,3) (3,3)\n(4,2) (4,1) (4,0) (3,0)\n(0,4) (0,3)" },
		// 29: other colours take a negative number as a gain; arrows may be entered against them.
		{ "f:f:m!2!2:a!3:m!0!-2:a!2:m!2!2:a!3:f:a!0:m!2!2:f:m!2!2:a!1:m!2!2:a!2:f:a!0:m!2!2:f:m!2!2:a!1:a!3:s!1!2:f:",
			"00000000000000000\n(3,4) (3,3) (2,3) (2,2) (3,2) (4,2) (4,1) (4,0) (3,0) (2,0) (2,1) (1,1) (0,1) (0,2) (0,3) (0,4) (1,4) (2,4)" },
		// 45: zero-length sources stay; two swaps recolour the colour tiles.
		{ "f:s!0!3:f:f:f:e:w!2!3:s!5!1:c!3:e:e:f:f:f:e:e:c!0:s!5!2:w!1!0:e:f:f:f:s!0!0:f:",
			"1111212222\n(1,0)\n(2,1) (1,1) (0,1) (0,2) (0,3) (1,3)\n(2,3) (3,3) (4,3) (4,2) (4,1) (3,1)\n(3,4)" },
		// 67: swaps recolour colour and math tiles, not flows or other swaps; their order matters.
		{ "w!0!3:f:e:s!4!2:c!3:e:s!4!3:e:e:e:e:c!1:e:s!3!1:f:s!3!0:e:w!2!1:f:f:w!1!0:e:s!2!3:e:w!0!2:",
			"0000223344311112\n(3,0) (2,0) (2,1) (2,2) (2,3)\n(1,1) (1,2) (1,3) (1,4) (0,4)\n"
			+ "(3,2) (3,1) (4,1) (4,0)\n(0,3) (0,2) (0,1) (0,0)\n(2,4) (3,4) (4,4)" },
	};

	@Test
	public void theSolutionsOfTheLevelsThatDecideTheRulesCompleteThem() {
		for (String[] solved : SOLVED) {
			Level level = new Level(5, 5, solved[0]);
			// The first line has one digit per step, naming the flow that moves; each later line
			// is one flow's cells from its source on. For level 15, "00001111" gives flow 0 four
			// steps, then flow 1 four.
			String[] lines = solved[1].split("\n");
			List<List<int[]>> flows = new ArrayList<>();
			for (int i = 1; i < lines.length; i++) {
				List<int[]> cells = new ArrayList<>();
				// One digit per coordinate is enough on a 5 by 5 grid.
				Matcher cell = Pattern.compile("\\((\\d),(\\d)\\)").matcher(lines[i]);
				while (cell.find()) cells.add(new int[] { Integer.parseInt(cell.group(1)), Integer.parseInt(cell.group(2)) });
				flows.add(cells);
			}
			// done[k] counts the steps flow k has made, so from and to are consecutive cells of
			// that flow.
			int[] done = new int[flows.size()];
			for (char c : lines[0].toCharArray()) {
				List<int[]> cells = flows.get(c - '0');
				// update() recounts before isCompleted is read; the level must not be complete
				// before its last step.
				level.update();
				assertFalse(level.isCompleted());
				int[] from = cells.get(done[c - '0']);
				int[] to = cells.get(++done[c - '0']);
				// A flow's source is its first cell, at index x + 5 * y. Consecutive cells must be
				// neighbours, since step() turns every other delta into up.
				assertTrue(solved[0] + " to " + to[0] + "," + to[1], step(level, cells.get(0)[0] + cells.get(0)[1] * 5, to[0] - from[0], to[1] - from[1]));
			}
			level.update();
			assertEquals(0, level.getEmptyLeft());
			assertEquals(0, level.getFlowLeft());
			assertTrue(solved[0], level.isCompleted());
		}
	}

	@Test
	public void aCoveredLevelWithLengthLeftIsNotComplete() {
		// Level 27: green taking the math tile before blue fires the swap gains 5 instead of losing 5.
		Level level = new Level(5, 5, "f:f:f:f:f:f:e:e:w!0!1:f:f:e:m!1!5:e:f:f:s!4!0:f:e:f:f:f:f:s!8!1:f:");
		int blue = 16, green = 23;
		assertTrue(step(level, green, 0, -1) && step(level, green, 0, -1) && step(level, green, -1, 0));
		assertTrue(step(level, blue, 0, -1) && step(level, blue, 0, -1) && step(level, blue, 1, 0) && step(level, blue, 1, 0));
		level.update();
		assertEquals(0, level.getEmptyLeft());
		// All tiles are covered yet 10 length is left, so coverage alone does not complete a
		// level.
		assertEquals(10, level.getFlowLeft());
		assertFalse(level.isCompleted());
		// Cutting green back to its source and redoing it after the swap solves the level.
		source(level, green).removeFlowTile(18);
		assertEquals("8", level.getTile(green).toString());
		assertTrue(level.getTile(12) instanceof EmptyTile && level.getTile(8) instanceof FlowTile);
		assertTrue(step(level, green, 0, -1) && step(level, green, 0, -1) && step(level, green, -1, 0));
		level.update();
		assertTrue(level.isCompleted());
	}

	@Test
	public void refusedStepsReturnFalseAndChangeNothing() {
		// Level 15: blue enters the up arrow at (2,1) from the left, then may only leave upward.
		Level arrows = new Level(5, 5, "f:f:e:a!1:e:f:s!4!0:a!0:e:e:f:f:s!4!1:e:e:f:f:f:f:f:f:f:f:f:f:");
		assertTrue(step(arrows, 6, 1, 0));
		// Blue now stands on the arrow at 7 and can leave only upward.
		assertRefused(arrows, 6, 1, 0);
		assertRefused(arrows, 6, 0, 1); // the green source
		// Level 22: the yellow colour tile at (2,2) refuses blue.
		Level colours = new Level(5, 5, "f:f:f:e:e:f:f:s!3!0:f:c!0:f:f:c!2:f:s!3!2:w!0!2:f:e:e:f:s!1!1:f:f:f:f:");
		assertRefused(colours, 7, 0, 1);
		assertRefused(colours, 7, 0, -1); // off the flat tile
		// Level 5: yellow has no length left after two steps, and green cannot enter yellow's tile.
		Level five = new Level(5, 5, "s!1!0:f:s!2!2:f:f:e:s!2!1:e:f:s!2!0:f:e:e:s!2!3:e:f:e:f:e:e:f:f:f:e:f:");
		assertTrue(step(five, 2, 0, 1) && step(five, 2, 0, 1));
		// Yellow has covered 7 and 12 and has no length left.
		assertRefused(five, 2, -1, 0);
		assertTrue(step(five, 6, 0, 1));
		assertRefused(five, 6, 1, 0);
		assertRefused(five, 0, 0, -1); // off the grid
	}

	@Test
	public void aCutGivesBackLengthAndUndoesMathAndSwaps() {
		// Level 19: cutting from the math tile takes its +3 back with the steps.
		Level math = new Level(5, 5, "f:f:f:f:f:f:s!3!2:f:e:f:f:e:f:e:f:f:e:m!2!3:e:f:f:f:f:f:f:");
		// Yellow's path is 11, 16, 17, 18: 3 - 4 + 3 from the math tile at 17 = 2.
		assertTrue(step(math, 6, 0, 1) && step(math, 6, 0, 1) && step(math, 6, 1, 0) && step(math, 6, 1, 0));
		assertEquals("2", math.getTile(6).toString());
		assertEquals(R.drawable.t_yellow_top_right, math.getTile(16).getIconMain());
		assertEquals(R.drawable.t_yellow_hor_right_end, math.getTile(18).getIconMain());
		assertEquals(R.drawable.t_yellow_vert_top_end, math.getTile(6).getIconMain());
		// Cutting 17 and 18 returns two lengths but loses the +3: 2 + 2 - 3 = 1.
		source(math, 6).removeFlowTile(17);
		assertEquals("1", math.getTile(6).toString());
		assertTrue(math.getTile(17) instanceof EmptyTile && math.getTile(18) instanceof EmptyTile);
		assertEquals(R.drawable.t_yellow_vert_bott_end, math.getTile(16).getIconMain());
		// Level 22: green's swap let blue onto (2,2); cutting the swap recolours the tiles back and
		// blue's step, no longer allowed, goes with it.
		Level swap = new Level(5, 5, "f:f:f:e:e:f:f:s!3!0:f:c!0:f:f:c!2:f:s!3!2:w!0!2:f:e:e:f:s!1!1:f:f:f:f:");
		// Green steps onto the swap at 15, which recolours tile 9 to yellow and lets blue onto 12
		// and 17.
		assertTrue(step(swap, 20, 0, -1));
		assertEquals(R.drawable.f_colortile_yellow, swap.getTile(9).getIconFront());
		assertTrue(step(swap, 7, 0, 1) && step(swap, 7, 0, 1));
		source(swap, 20).selectAll();
		// Cutting the swap tile returns green's step and blue's two steps: green shows 1 again,
		// blue 3.
		source(swap, 20).removeFlowTile(15);
		assertEquals(R.drawable.f_colortile_blue, swap.getTile(9).getIconFront());
		assertEquals(R.drawable.f_colortile_yellow, swap.getTile(12).getIconFront());
		assertEquals("1", swap.getTile(20).toString());
		assertEquals("3", swap.getTile(7).toString());
		assertTrue(swap.getTile(12) instanceof EmptyTile && swap.getTile(17) instanceof EmptyTile);
		assertTrue(swap.getTile(20).isSelected());
	}

	private static SourceTile source(Level level, int index) {
		return ((FlowTile) level.getTile(index)).getSource();
	}

	private static boolean step(Level level, int source, int dx, int dy) {
		SourceTile s = source(level, source);
		// dx is checked first; any delta that is neither right, left nor down goes up.
		return dx == 1 ? s.flowRight() : dx == -1 ? s.flowLeft() : dy == 1 ? s.flowDown() : s.flowUp();
	}

	private static void assertRefused(Level level, int source, int dx, int dy) {
		String before = board(level);
		assertFalse(step(level, source, dx, dy));
		// A refused step must leave every tile's class, text and icons, and both counts,
		// unchanged.
		assertEquals(before, board(level));
	}

	private static String board(Level level) {
		level.update();
		StringBuilder sb = new StringBuilder(level.getEmptyLeft() + "/" + level.getFlowLeft());
		for (int i = 0; i < 25; i++) {
			Tile t = level.getTile(i);
			sb.append(' ').append(t.getClass().getSimpleName()).append(t).append(t.getIconMain()).append(',').append(t.getIconFront());
		}
		return sb.toString();
	}
}
