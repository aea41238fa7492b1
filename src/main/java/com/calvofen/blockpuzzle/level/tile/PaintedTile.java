package com.calvofen.blockpuzzle.level.tile;

/**
 * A tile with a colour that swaps change: the colour and math tiles. Its front is the drawable of
 * its current colour.
 */
abstract class PaintedTile extends EmptyTile {
	private final int[] front;
	int color;

	PaintedTile(int x, int y, int index, int color, int[] front) {
		super(x, y, index);
		this.color = color;
		this.front = front;
	}

	@Override
	public void swap(int a, int b) {
		// Exchanges a and b and leaves other colours alone: swap(0, 3) turns red (3) into blue (0)
		// and blue into red.
		color = color == a ? b : color == b ? a : color;
	}

	@Override
	public int getIconFront() {
		// color must stay 0 to 3 to index the front table.
		return front[color];
	}
}
