package com.calvofen.blockpuzzle.level;

import com.calvofen.blockpuzzle.level.tile.ArrowTile;
import com.calvofen.blockpuzzle.level.tile.ColorTile;
import com.calvofen.blockpuzzle.level.tile.EmptyTile;
import com.calvofen.blockpuzzle.level.tile.FlatTile;
import com.calvofen.blockpuzzle.level.tile.FlowTile;
import com.calvofen.blockpuzzle.level.tile.MathTile;
import com.calvofen.blockpuzzle.level.tile.SourceTile;
import com.calvofen.blockpuzzle.level.tile.SwapTile;
import com.calvofen.blockpuzzle.level.tile.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * A level on the grid, built from its level string: width*height tokens, each followed by ':',
 * in row-major order (f, e, s!N!C, c!C, a!D, m!C!N, w!A!B). It is complete when every tile but
 * the f tiles is covered and every flow has exactly 0 length left.
 */
public class Level {
	private final int width;
	private final int height;
	private final String data;
	/* The tiles as parsed; covered tiles stay here under their flow. */
	private Tile[] ground;
	/* The tiles as shown: a covered tile is replaced by its FlowTile. */
	private Tile[] tiles;
	/* Every step made, in order: source index, tile index, dx, dy. */
	private List<int[]> steps;
	private int emptyLeft;
	private int emptyTotal;
	private int flowLeft;
	private boolean completed;

	public Level(int width, int height, String data) {
		this.width = width;
		this.height = height;
		this.data = data;
		load();
	}

	private void load() {
		// split drops trailing empty strings, so "f:e:" gives just "f" and "e". Fewer than
		// width*height tokens makes the loop throw ArrayIndexOutOfBoundsException.
		String[] token = data.split(":");
		ground = new Tile[width * height];
		for (int i = 0; i < ground.length; i++) {
			// "s!3!1" splits into "s", "3" and "1", which are passed to SourceTile in that order.
			String[] p = token[i].split("!");
			int x = i % width;
			int y = i / width;
			switch (p[0]) {
				case "s": ground[i] = new SourceTile(this, x, y, i, Integer.parseInt(p[1]), Integer.parseInt(p[2])); break;
				case "c": ground[i] = new ColorTile(x, y, i, Integer.parseInt(p[1])); break;
				case "a": ground[i] = new ArrowTile(x, y, i, Integer.parseInt(p[1])); break;
				case "m": ground[i] = new MathTile(x, y, i, Integer.parseInt(p[1]), Integer.parseInt(p[2])); break;
				case "w": ground[i] = new SwapTile(x, y, i, Integer.parseInt(p[1]), Integer.parseInt(p[2])); break;
				case "e": ground[i] = new EmptyTile(x, y, i); break;
				// Any unknown letter, not only f, becomes a FlatTile.
				default: ground[i] = new FlatTile(x, y, i); break;
			}
		}
		// This is a shallow copy: both arrays share the tile objects until a FlowTile replaces one
		// in tiles.
		tiles = ground.clone();
		// load also forgets the steps; cut relies on this when it builds the level again.
		steps = new ArrayList<>();
	}

	public Tile getTile(int index) {
		return tiles[index];
	}

	/**
	 * Moves the head of the source's flow by (dx, dy) if the rules allow it: the step stays on the
	 * grid, the flow has length left, the head may be left that way (arrows), and the tile there
	 * is uncovered and admits the flow's colour. Returns whether the step was made.
	 */
	public boolean step(SourceTile source, int dx, int dy) {
		FlowTile last = (FlowTile) source.getLast();
		int x = last.getX() + dx;
		int y = last.getY() + dy;
		// x and y are checked apart, so a step off the right edge cannot wrap to the next row
		// through the index.
		if (x < 0 || x >= width || y < 0 || y >= height || source.getLength() < 1 || !last.exits(dx, dy)) return false;
		Tile tile = tiles[y * width + x];
		if (!(tile instanceof EmptyTile) || !((EmptyTile) tile).admits(source.getColor())) return false;
		FlowTile flow = new FlowTile(source, (EmptyTile) tile);
		// The FlowTile takes the tile's place before enter runs, so enter sees the tile as
		// covered.
		tiles[flow.getIndex()] = flow;
		source.add(flow);
		((EmptyTile) tile).enter(this, source);
		// Only steps that were made are recorded, so cut's replay repeats exactly the moves that
		// succeeded.
		steps.add(new int[] { source.getIndex(), flow.getIndex(), dx, dy });
		return true;
	}

	/**
	 * Removes the source's step onto the tile at index and its later steps: the level is built
	 * again and the other steps are replayed in their order. A flow whose step no longer holds
	 * without the removed ones stops there.
	 */
	public void cut(SourceTile source, int index) {
		// Kept before load replaces steps and tiles; the replay fills steps again through step.
		List<int[]> made = steps;
		Tile[] shown = tiles;
		load();
		List<Integer> stopped = new ArrayList<>();
		for (int[] step : made) {
			// Once a source is stopped, all its later steps are skipped. If source 4 stepped onto
			// tiles 5, 6 and 7, cutting at 6 replays 5 and drops 6 and 7.
			if (step[0] == source.getIndex() && step[1] == index) stopped.add(step[0]);
			// The source is looked up by index in the new tiles, because the objects in made
			// belong to the old build.
			if (!stopped.contains(step[0]) && !step((SourceTile) tiles[step[0]], step[2], step[3])) stopped.add(step[0]);
		}
		for (Tile tile : shown) {
			// The selection is carried over to the new source at the same index.
			if (tile instanceof SourceTile && tile.isSelected()) ((SourceTile) tiles[tile.getIndex()]).selectAll();
		}
	}

	/** Swaps colours a and b on every colour and math tile. */
	public void swap(int a, int b) {
		// This walks ground rather than tiles, so covered tiles are swapped too.
		for (Tile tile : ground) {
			if (tile instanceof EmptyTile) ((EmptyTile) tile).swap(a, b);
		}
	}

	/** Counts the tiles left to cover and the length left, and whether the level is complete. */
	public void update() {
		// Call this after step or cut; the getters answer only the last count.
		emptyLeft = 0;
		emptyTotal = 0;
		flowLeft = 0;
		completed = true;
		for (int i = 0; i < tiles.length; i++) {
			// emptyTotal counts every coverable tile as parsed, covered or not.
			if (ground[i] instanceof EmptyTile) emptyTotal++;
			if (tiles[i] instanceof EmptyTile) emptyLeft++;
			if (tiles[i] instanceof SourceTile) {
				flowLeft += ((SourceTile) tiles[i]).getLength();
				if (((SourceTile) tiles[i]).getLength() != 0) completed = false;
			}
		}
		// One uncovered tile is enough to leave the level incomplete, even when every flow has 0
		// length left.
		if (emptyLeft > 0) completed = false;
	}

	public int getEmptyLeft() {
		return emptyLeft;
	}

	public int getEmptyTotal() {
		return emptyTotal;
	}

	public int getFlowLeft() {
		return flowLeft;
	}

	public boolean isCompleted() {
		return completed;
	}
}
