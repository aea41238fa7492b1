package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * Token c!C: only a flow of the tile's current colour may enter it. Swaps recolour it.
 */
public class ColorTile extends EmptyTile {
	private static final int[] FRONT = { R.drawable.f_colortile_blue, R.drawable.f_colortile_green,
			R.drawable.f_colortile_yellow, R.drawable.f_colortile_red };
	private int color;

	public ColorTile(int x, int y, int index, int color) {
		super(x, y, index);
		this.color = color;
	}

	@Override
	public boolean admits(int color) {
		return color == this.color;
	}

	@Override
	public void swap(int a, int b) {
		color = swapped(color, a, b);
	}

	@Override
	public int getIconFront() {
		return FRONT[color];
	}
}
