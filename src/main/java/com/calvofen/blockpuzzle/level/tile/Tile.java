// placeholder
package com.calvofen.blockpuzzle.level.tile;

public class Tile {
	public int getX() {
		return 0;
	}

	public int getY() {
		return 0;
	}

	public int getIndex() {
		return 0;
	}

	public int getIconMain() {
		return 0;
	}

	public int getIconFront() {
		return 0;
	}

	public boolean isSelected() {
		return false;
	}

	public int getTextColor() {
		return 0;
	}
}
