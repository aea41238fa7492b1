package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * Token f: a blocked cell that no flow covers.
 */
public class FlatTile extends Tile {

	public FlatTile(int x, int y, int index) {
		super(x, y, index);
	}

	/**
	 * It has no front drawable. It is not an EmptyTile, so it has none of the entry or exit hooks.
	 */
	@Override
	public int getIconMain() {
		return R.drawable.t_flat;
	}
}
