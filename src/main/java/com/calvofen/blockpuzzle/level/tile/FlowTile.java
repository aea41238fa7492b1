// placeholder
package com.calvofen.blockpuzzle.level.tile;

public class FlowTile extends Tile {
	public SourceTile getSource() {
		return null;
	}

	public Tile getNext() {
		return null;
	}
}
