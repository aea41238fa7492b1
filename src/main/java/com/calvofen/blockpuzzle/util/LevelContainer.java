// placeholder
package com.calvofen.blockpuzzle.util;

import java.io.Serializable;

public class LevelContainer implements Serializable {
	int state;
	int shown;
	int listNum;

	public LevelContainer(String title, String data) {
	}

	public LevelContainer(String title, String data, String popupTitle, String popupMessage) {
	}

	public String title() {
		return null;
	}

	public String data() {
		return null;
	}

	public int state() {
		return 0;
	}

	public void setState(int state) {
	}

	public int listNum() {
		return 0;
	}

	public boolean isPopup() {
		return false;
	}

	public int shown() {
		return 0;
	}

	public void shownIncr() {
	}

	public String popupTitle() {
		return null;
	}

	public String popupMessage() {
		return null;
	}
}
