// placeholder
package com.calvofen.blockpuzzle.util;

import java.io.Serializable;

public class LevelList implements Serializable {
	public LevelList(String title) {
	}

	public void add(LevelContainer level) {
	}

	public LevelContainer get(int index) {
		return null;
	}

	public int size() {
		return 0;
	}

	public String title() {
		return null;
	}
}
