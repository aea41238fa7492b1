// placeholder
package com.calvofen.blockpuzzle.level;

import com.calvofen.blockpuzzle.level.tile.Tile;

public class Level {
	public Level(int width, int height, String data) {
	}

	public Tile getTile(int index) {
		return null;
	}

	public void update() {
	}

	public int getEmptyLeft() {
		return 0;
	}

	public int getEmptyTotal() {
		return 0;
	}

	public int getFlowLeft() {
		return 0;
	}

	public boolean isCompleted() {
		return false;
	}
}
