package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;
import com.calvofen.blockpuzzle.level.Level;

/**
 * Token m!C!N: any flow may enter. A flow of the tile's current colour gains N length, any other
 * flow loses N. Swaps recolour it.
 */
public class MathTile extends PaintedTile {
	private static final int[] FRONT = { R.drawable.f_mathtile_blue, R.drawable.f_mathtile_green,
			R.drawable.f_mathtile_yellow, R.drawable.f_mathtile_red };
	private final int amount;

	public MathTile(int x, int y, int index, int color, int amount) {
		super(x, y, index, color, FRONT);
		this.amount = amount;
	}

	@Override
	public void enter(Level level, SourceTile source) {
		// Uses the colour at entry time. With amount 2, a matching flow nets +1 after the step's
		// cost and any other flow nets -3; a neutral flow always loses.
		source.addLength(source.getColor() == color ? amount : -amount);
	}

	@Override
	public int getTextColor() {
		return color;
	}

	@Override
	public String toString() {
		return String.valueOf(amount);
	}
}
