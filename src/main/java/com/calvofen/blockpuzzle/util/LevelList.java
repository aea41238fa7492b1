package com.calvofen.blockpuzzle.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of levels, shown as one page of the choose screen.
 */
public class LevelList implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String title;
	/**
	 * Keeps insertion order, which get(index) follows.
	 */
	private final List<LevelContainer> levels = new ArrayList<>();

	public LevelList(String title) {
		this.title = title;
	}

	public void add(LevelContainer level) {
		levels.add(level);
	}

	public LevelContainer get(int index) {
		// Throws IndexOutOfBoundsException outside 0 to size() - 1.
		return levels.get(index);
	}

	public int size() {
		return levels.size();
	}

	public String title() {
		return title;
	}
}
