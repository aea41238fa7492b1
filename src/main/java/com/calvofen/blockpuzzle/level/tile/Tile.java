package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * One cell of the 5x5 grid. x grows to the right, y grows downward, index = y*width + x.
 */
public class Tile {
	private final int x;
	private final int y;
	private final int index;

	/**
	 * Nothing checks index against x and y. On the 5x5 grid, x 2 and y 3 give index 17.
	 */
	public Tile(int x, int y, int index) {
		this.x = x;
		this.y = y;
		this.index = index;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getIndex() {
		return index;
	}

	/** The ground or flow piece drawn under the button. */
	public int getIconMain() {
		return R.drawable.t_empty;
	}

	/** The tile kind's drawable on the button; 0 leaves the button transparent. */
	public int getIconFront() {
		return 0;
	}

	public boolean isSelected() {
		return false;
	}

	/** Colour code of the button text: 0 blue, 1 green, 2 yellow, 3 red, -1 none. */
	public int getTextColor() {
		// SourceTile returns its own colour here, which may be the neutral 4.
		return -1;
	}

	/** The button text. */
	@Override
	public String toString() {
		return "";
	}
}
