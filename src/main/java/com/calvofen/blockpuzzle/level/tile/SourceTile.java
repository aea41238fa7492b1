package com.calvofen.blockpuzzle.level.tile;

import com.calvofen.blockpuzzle.R;
import com.calvofen.blockpuzzle.level.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Token s!N!C: the source of a flow of colour C (4 is neutral) with N steps of length. The flow
 * is the source followed by the tiles it covered, in step order; its last tile is the head.
 */
public class SourceTile extends FlowTile {
	private final Level level;
	private final int color;
	private int length;
	boolean selected;
	/**
	 * Never empty: the source always sits at index 0, so getLast returns the source until a tile
	 * is added.
	 */
	private final List<FlowTile> flow = new ArrayList<>();

	public SourceTile(Level level, int x, int y, int index, int length, int color) {
		super(x, y, index);
		this.level = level;
		this.length = length;
		this.color = color;
		flow.add(this);
	}

	public int getColor() {
		return color;
	}

	/** The length left. */
	public int getLength() {
		return length;
	}

	/**
	 * Package-private so MathTile can change it. No lower bound is kept here.
	 */
	void addLength(int amount) {
		length += amount;
	}

	/** Adds a covered tile as the new head; the step costs 1. */
	public void add(FlowTile tile) {
		flow.add(tile);
		length--;
	}

	Tile neighbour(FlowTile tile, int offset) {
		// indexOf compares by identity, as Tile does not override equals. Offset -1 on the source
		// and +1 on the head give null.
		int i = flow.indexOf(tile) + offset;
		return i >= 0 && i < flow.size() ? flow.get(i) : null;
	}

	public void selectAll() {
		selected = true;
	}

	public void deselectAll() {
		selected = false;
	}

	public Tile getLast() {
		return flow.get(flow.size() - 1);
	}

	/** Cuts the flow from the tile at index onward; the level is as if those steps were never made. */
	public void removeFlowTile(int index) {
		level.cut(this, index);
	}

	/**
	 * Steps are in tile coordinates with y growing downward, so up is (0, -1).
	 */
	public boolean flowRight() {
		return level.step(this, 1, 0);
	}

	public boolean flowLeft() {
		return level.step(this, -1, 0);
	}

	public boolean flowUp() {
		return level.step(this, 0, -1);
	}

	public boolean flowDown() {
		return level.step(this, 0, 1);
	}

	@Override
	public int getIconFront() {
		return R.drawable.f_sourcetile;
	}

	@Override
	public int getTextColor() {
		return color;
	}

	@Override
	public String toString() {
		return String.valueOf(length);
	}
}
