package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;

/**
 * A cell covered by a flow. It keeps the tile it covers, whose front, text and exit rule still
 * apply.
 */
public class FlowTile extends Tile {
	/*
	 * Flow pieces per colour (0 blue, 1 green, 2 yellow, 3 red), indexed by the sides the flow
	 * passes through: 1 right, 2 left, 4 up, 8 down.
	 */
	private static final int[][] PIECE = {
		{
			R.drawable.t_blue_single, R.drawable.t_blue_hor_left_end, R.drawable.t_blue_hor_right_end, R.drawable.t_blue_hor,
			R.drawable.t_blue_vert_bott_end, R.drawable.t_blue_top_right, R.drawable.t_blue_top_left, 0,
			R.drawable.t_blue_vert_top_end, R.drawable.t_blue_bott_right, R.drawable.t_blue_bott_left, 0,
			R.drawable.t_blue_vert },
		{
			R.drawable.t_green_single, R.drawable.t_green_hor_left_end, R.drawable.t_green_hor_right_end, R.drawable.t_green_hor,
			R.drawable.t_green_vert_bott_end, R.drawable.t_green_top_right, R.drawable.t_green_top_left, 0,
			R.drawable.t_green_vert_top_end, R.drawable.t_green_bott_right, R.drawable.t_green_bott_left, 0,
			R.drawable.t_green_vert },
		{
			R.drawable.t_yellow_single, R.drawable.t_yellow_hor_left_end, R.drawable.t_yellow_hor_right_end, R.drawable.t_yellow_hor,
			R.drawable.t_yellow_vert_bott_end, R.drawable.t_yellow_top_right, R.drawable.t_yellow_top_left, 0,
			R.drawable.t_yellow_vert_top_end, R.drawable.t_yellow_bott_right, R.drawable.t_yellow_bott_left, 0,
			R.drawable.t_yellow_vert },
		{
			R.drawable.t_red_single, R.drawable.t_red_hor_left_end, R.drawable.t_red_hor_right_end, R.drawable.t_red_hor,
			R.drawable.t_red_vert_bott_end, R.drawable.t_red_top_right, R.drawable.t_red_top_left, 0,
			R.drawable.t_red_vert_top_end, R.drawable.t_red_bott_right, R.drawable.t_red_bott_left, 0,
			R.drawable.t_red_vert }
	};
	/**
	 * For a source this is the tile itself.
	 */
	private final SourceTile source;
	private final EmptyTile ground;

	public FlowTile(SourceTile source, EmptyTile ground) {
		super(ground.getX(), ground.getY(), ground.getIndex());
		this.source = source;
		this.ground = ground;
	}

	/* A source is the first tile of its own flow and covers nothing. */
	FlowTile(int x, int y, int index) {
		super(x, y, index);
		this.source = (SourceTile) this;
		this.ground = null;
	}

	public SourceTile getSource() {
		return source;
	}

	/** The tile after this one in the flow, null at the head. */
	public Tile getNext() {
		return source.neighbour(this, 1);
	}

	/** Whether the flow may leave this tile by the step (dx, dy). */
	public boolean exits(int dx, int dy) {
		// A null ground means the source, which may leave in any direction.
		return ground == null || ground.exits(dx, dy);
	}

	@Override
	public int getIconMain() {
		int color = source.getColor();
		// The neutral colour 4 and above has no piece set and draws as plain ground.
		if (color >= PIECE.length) return R.drawable.t_empty;
		// The sides of the previous and next tiles are ORed. Previous on the left (2) and next
		// below (8) give 10, bott_left; a lone source gives 0, single. Entries 7 and 11 would need
		// three sides and are never reached.
		return PIECE[color][side(source.neighbour(this, -1)) | side(getNext())];
	}

	private int side(Tile tile) {
		if (tile == null) return 0;
		int dx = tile.getX() - getX();
		int dy = tile.getY() - getY();
		// Expects an adjacent tile: anything that is not right, left or up counts as down.
		return dx == 1 ? 1 : dx == -1 ? 2 : dy == -1 ? 4 : 8;
	}

	@Override
	public int getIconFront() {
		// ground is null only on a source, and SourceTile overrides this, getTextColor and
		// toString.
		return ground.getIconFront();
	}

	@Override
	public boolean isSelected() {
		// Selection is kept on the source, so the whole flow highlights together.
		return source.selected;
	}

	@Override
	public int getTextColor() {
		return ground.getTextColor();
	}

	@Override
	public String toString() {
		return ground.toString();
	}
}
