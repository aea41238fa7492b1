// placeholder
package com.calvofen.blockpuzzle.level.tile;

public class SourceTile extends FlowTile {
	public void selectAll() {
	}

	public void deselectAll() {
	}

	public Tile getLast() {
		return null;
	}

	public void removeFlowTile(int index) {
	}

	public boolean flowRight() {
		return false;
	}

	public boolean flowLeft() {
		return false;
	}

	public boolean flowUp() {
		return false;
	}

	public boolean flowDown() {
		return false;
	}
}
