package com.calvofen.blockpuzzle.util;

import java.io.Serializable;

/**
 * One level of a list: its title, its level string and, for levels with a tip, the popup texts.
 * state, shown and listNum are saved with the progress and copied back by LevelMaster.
 */
public class LevelContainer implements Serializable {
	/**
	 * Fixed, so progress saved by Java serialization still reads back after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	private final String title;
	private final String data;
	private final String popupTitle;
	private final String popupMessage;
	/* 0 new, 1 started, 2 completed. */
	int state;
	/* How often the tip popup has been shown. */
	int shown;
	/* Number of the level over all lists, starting at 1. */
	int listNum;

	public LevelContainer(String title, String data) {
		// No tip: a null popupTitle makes isPopup false.
		this(title, data, null, null);
	}

	public LevelContainer(String title, String data, String popupTitle, String popupMessage) {
		this.title = title;
		this.data = data;
		this.popupTitle = popupTitle;
		this.popupMessage = popupMessage;
	}

	public String title() {
		return title;
	}

	public String data() {
		return data;
	}

	public int state() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 0 until set, since numbering starts at 1.
	 */
	public int listNum() {
		return listNum;
	}

	public boolean isPopup() {
		// Decided by the title alone; the message may still be null.
		return popupTitle != null;
	}

	public int shown() {
		return shown;
	}

	public void shownIncr() {
		shown++;
	}

	public String popupTitle() {
		return popupTitle;
	}

	public String popupMessage() {
		return popupMessage;
	}
}
