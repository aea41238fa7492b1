package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.level.Level;

/**
 * Token e: an uncovered cell a flow may step on. The special cells (colour, arrow, math, swap) are
 * empty tiles with their own rules for entering, leaving and what a step onto them does.
 */
public class EmptyTile extends Tile {

	public EmptyTile(int x, int y, int index) {
		super(x, y, index);
	}

	/** Whether a flow of this colour may step on the tile. */
	public boolean admits(int color) {
		// The default for plain cells: every colour passes, the neutral 4 included.
		return true;
	}

	/** Whether a flow may leave the tile by the step (dx, dy). */
	public boolean exits(int dx, int dy) {
		// Any of the four steps. ArrowTile narrows this to one.
		return true;
	}

	/** Called once a flow has stepped on the tile and paid the step. */
	public void enter(Level level, SourceTile source) {
	}

	/** A swap between colours a and b happened on the board. */
	public void swap(int a, int b) {
	}
}
