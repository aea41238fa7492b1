package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * Token c!C: only a flow of the tile's current colour may enter it. Swaps recolour it.
 */
public class ColorTile extends PaintedTile {
	private static final int[] FRONT = { R.drawable.f_colortile_blue, R.drawable.f_colortile_green,
			R.drawable.f_colortile_yellow, R.drawable.f_colortile_red };

	public ColorTile(int x, int y, int index, int color) {
		super(x, y, index, color, FRONT);
	}

	/**
	 * Compares with the current colour, so a swap can open or close the tile. A neutral flow (4)
	 * never matches.
	 */
	@Override
	public boolean admits(int color) {
		return color == this.color;
	}
}
