package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * Token a!D: a flow may enter from any side, but must leave in direction D (0 up, 1 right, 2 down,
 * 3 left).
 */
public class ArrowTile extends EmptyTile {
	/**
	 * Step per direction in screen coordinates, where y grows downward, so up is (0, -1).
	 */
	private static final int[] DX = { 0, 1, 0, -1 };
	private static final int[] DY = { -1, 0, 1, 0 };
	private static final int[] FRONT = { R.drawable.f_arrow_up, R.drawable.f_arrow_right,
			R.drawable.f_arrow_down, R.drawable.f_arrow_left };
	private final int direction;

	public ArrowTile(int x, int y, int index, int direction) {
		super(x, y, index);
		this.direction = direction;
	}

	/**
	 * Only the one step along direction passes: direction 1 allows (1, 0) alone. Direction must be
	 * 0 to 3, or the arrays throw.
	 */
	@Override
	public boolean exits(int dx, int dy) {
		return dx == DX[direction] && dy == DY[direction];
	}

	@Override
	public int getIconFront() {
		return FRONT[direction];
	}
}
