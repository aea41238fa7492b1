package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;
import com.calvofen.blockpuzzle.level.Level;

/**
 * Token w!A!B: any flow may enter. Stepping on it swaps colours A and B on every colour and math
 * tile of the board; flows and other swap tiles keep their colours.
 */
public class SwapTile extends EmptyTile {
	private final int a;
	private final int b;

	public SwapTile(int x, int y, int index, int a, int b) {
		super(x, y, index);
		this.a = a;
		this.b = b;
	}

	/**
	 * The pair a, b is fixed: this tile itself never recolours.
	 */
	@Override
	public void enter(Level level, SourceTile source) {
		level.swap(a, b);
	}

	@Override
	public int getIconFront() {
		// The drawables are named by the unordered pair: b blue, g green, y yellow, r red.
		switch ((1 << a) | (1 << b)) {
			case 3: return R.drawable.f_swaptile_bg;
			case 5: return R.drawable.f_swaptile_by;
			case 9: return R.drawable.f_swaptile_rb;
			case 6: return R.drawable.f_swaptile_gy;
			case 10: return R.drawable.f_swaptile_gr;
			default: return R.drawable.f_swaptile_yr;
		}
	}
}
