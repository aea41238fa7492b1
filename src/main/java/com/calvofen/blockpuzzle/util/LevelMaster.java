/*
 * Holds the game's four fixed level lists and the player's progress in one serializable object.
 * The public static instance tier is built at class load, and the constructor hardcodes every
 * level's layout string and optional pop-up texts read from Android resources. save writes tier to
 * the app-private file "progress", and load reads that file back. getLoadedMaster or
 * getUpdatedMaster then copies progress (each level's state and shown fields plus the cursor
 * fields) onto level content freshly built by code, so level changes in code take effect while
 * progress stays. count numbers levels across lists, and levelAmount, completedAmount and
 * isCompleted compare totals.
 */
package com.calvofen.blockpuzzle.util;

import android.content.Context;
import android.content.res.Resources;

import com.calvofen.blockpuzzle.MainActivity;
import com.calvofen.blockpuzzle.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LevelMaster implements Serializable
{
	/**
	 * Fixed so that a "progress" file written earlier still deserializes after compatible changes
	 * to this class; a mismatch makes readObject throw InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance that save writes; it is built when the class is first initialized, so
	 * MainActivity.ma must already be set by then, because the constructor reads resources through
	 * it.
	 */
	public static LevelMaster tier = new LevelMaster();
	/**
	 * Lists in the order add was called; get(i) and the copy loops index by this position.
	 */
	private List<LevelList> lists;
	/**
	 * Next number to hand out as a level's listNum; it starts at 1, so after all adds it is one
	 * more than the number of levels.
	 */
	private int count;
	private int listCursor;
	/**
	 * Both stay -1 until setLast or their setters store values.
	 */
	private int lastListId;
	private int lastLevelId;
	
	
	/**
	 * Every construction, including the ones inside getLoadedMaster, rebuilds all level content
	 * from code and needs MainActivity.ma to be non-null.
	 */
	public LevelMaster()
	{
		lists = new ArrayList<>();
		count = 1;
		listCursor = 0;
		lastListId = -1;
		lastLevelId = -1;
		
		// Runs last so that count is already 1 when add numbers the levels.
		initLevelContent();
	}
	
	/**
	 * Builds four lists, adds them in order and numbers every level. Counting the calls: list1
	 * holds Levels 1 to 23, list2 holds 24 to 41, list3 holds 42 to 53 and list4 holds 54 to 77.
	 * add gives them listNum 1 to 77, leaving count at 78. Some containers take two extra resource
	 * strings and others take only a name and a layout string.
	 */
	private void initLevelContent()
	{
		// Resources come from the activity's static reference, not from a Context argument, which
		// is why this class cannot be built before that activity exists.
		Resources res = MainActivity.ma.getResources();
		LevelList list1 = new LevelList("简单");
		list1.add(new LevelContainer("Level 1", "f:f:f:f:f:f:s!1!1:f:f:f:f:e:f:f:f:f:f:f:f:f:f:f:f:f:f:", res.getString(R.string.pop_text_1), res.getString(R.string.pop_text_2)));
		list1.add(new LevelContainer("Level 2", "f:f:f:f:f:f:e:f:f:f:f:e:e:e:f:f:f:f:s!4!0:f:f:f:f:f:f:", res.getString(R.string.pop_text_3), res.getString(R.string.pop_text_4)));
		list1.add(new LevelContainer("Level 3", "f:f:f:f:f:f:f:e:s!1!1:f:f:s!4!2:f:f:f:f:e:e:e:e:f:f:f:f:f:", res.getString(R.string.pop_text_5), res.getString(R.string.pop_text_6)));
		list1.add(new LevelContainer("Level 4", "f:f:f:f:f:f:s!5!0:f:f:f:f:e:f:s!3!2:f:f:e:e:e:e:f:f:e:e:e:", res.getString(R.string.pop_text_7), res.getString(R.string.pop_text_8)));
		list1.add(new LevelContainer("Level 5", 
			"s!1!0:f:s!2!2:f:f:e:s!2!1:e:f:s!2!0:f:e:e:s!2!3:e:f:e:f:e:e:f:f:f:e:f:"));
		list1.add(new LevelContainer("Level 6", 
			"f:f:f:f:f:f:s!1!2:e:s!1!1:f:f:e:f:e:f:f:s!3!0:e:e:f:f:f:f:f:f:"));
		list1.add(new LevelContainer("Level 7", 
			"s!1!0:s!2!1:s!3!2:s!4!3:f:e:e:e:e:f:f:e:e:e:f:f:f:e:e:f:f:f:f:e:f:", res.getString(R.string.pop_text_9), res.getString(R.string.pop_text_10)));
		list1.add(new LevelContainer("Level 8", 
			"s!14!1:f:f:f:f:e:e:e:f:f:e:e:e:e:e:e:e:e:e:f:e:e:f:f:f:"));
		list1.add(new LevelContainer("Level 9", 
			"s!6!3:s!5!2:e:e:e:e:e:e:e:e:e:e:e:f:f:e:e:f:s!8!0:e:e:e:e:e:e:"));
		list1.add(new LevelContainer("Level 10", 
			"e:e:s!8!1:e:e:e:e:f:f:e:e:s!10!0:c!1:e:e:e:f:e:e:f:e:e:e:e:f:", res.getString(R.string.pop_text_11), res.getString(R.string.pop_text_12)));
		list1.add(new LevelContainer("Level 11", 
			"f:f:f:s!6!0:f:f:s!2!1:e:e:f:f:c!0:c!1:e:f:f:e:e:e:f:f:f:f:f:f:"));
		list1.add(new LevelContainer("Level 12", 
			"f:e:e:e:e:f:s!7!2:s!4!0:s!4!1:e:f:f:e:e:e:c!0:e:e:e:c!2:f:f:c!1:e:f:"));
		list1.add(new LevelContainer("Level 13", 
			"c!3:s!5!3:c!1:e:f:e:f:e:f:f:c!3:e:c!1:e:e:f:e:s!10!1:f:e:f:f:c!1:e:e:"));
		
		list1.add(new LevelContainer("Level 14", 
			"s!3!3:e:e:f:s!5!2:e:c!0:e:f:e:e:c!1:e:e:e:e:e:c!2:s!5!1:f:s!4!0:e:e:e:f:"));
		list1.add(new LevelContainer("Level 15", 
			"f:f:e:a!1:e:f:s!4!0:a!0:e:e:f:f:s!4!1:e:e:f:f:f:f:f:f:f:f:f:f:", res.getString(R.string.pop_text_13), res.getString(R.string.pop_text_14)));
		list1.add(new LevelContainer("Level 16", 
			"f:f:f:f:f:f:a!2:e:a!3:s!5!0:e:e:e:e:e:f:a!1:e:a!0:f:f:s!3!2:s!4!1:e:f:"));
		
		list1.add(new LevelContainer("Level 17", 
			"a!2:s!9!0:e:f:f:e:e:e:e:a!3:e:a!3:a!1:e:c!1:e:f:e:e:f:e:e:e:s!9!1:f:"));
		list1.add(new LevelContainer("Level 18", 
			"f:f:c!3:f:f:e:c!1:a!0:c!0:e:f:a!0:e:a!0:f:f:e:e:e:f:f:s!4!1:s!4!3:s!4!0:f:"));
		list1.add(new LevelContainer("Level 19", 
			"f:f:f:f:f:f:s!3!2:f:e:f:f:e:f:e:f:f:e:m!2!3:e:f:f:f:f:f:f:", res.getString(R.string.pop_text_15), res.getString(R.string.pop_text_16)));
		list1.add(new LevelContainer("Level 20", 
			"f:f:e:e:f:f:s!3!1:f:m!0!2:f:f:m!1!-1:f:e:f:f:e:f:e:f:f:f:f:s!3!0:f:", res.getString(R.string.pop_text_17), res.getString(R.string.pop_text_18)));
		list1.add(new LevelContainer("Level 21", 
			"f:f:f:f:f:f:m!3!1:e:s!2!3:f:f:e:f:e:f:f:s!4!1:e:m!0!1:f:f:f:f:f:f:", res.getString(R.string.pop_text_19), res.getString(R.string.pop_text_20)));
		
		list1.add(new LevelContainer("Level 22", 
			"f:f:f:e:e:f:f:s!3!0:f:c!0:f:f:c!2:f:s!3!2:w!0!2:f:e:e:f:s!1!1:f:f:f:f:", res.getString(R.string.pop_text_21), res.getString(R.string.pop_text_22)));
		list1.add(new LevelContainer("Level 23 ", 
			"f:f:f:s!1!1:s!1!2:f:f:s!1!0:m!2!2:m!0!3:f:f:c!1:e:e:w!1!2:s!1!3:f:e:e:s!1!4:w!2!0:f:f:e:", res.getString(R.string.pop_text_23), res.getString(R.string.pop_text_24)));
		
		LevelList list2 = new LevelList("普通");
		list2.add(new LevelContainer("Level 24", 
			"f:f:f:s!3!2:f:f:s!4!0:f:e:f:f:e:e:e:f:s!2!1:e:e:e:f:e:e:e:s!1!3:f:"));
		list2.add(new LevelContainer("Level 25", 
			"f:f:a!1:e:f:f:f:s!4!0:e:e:f:s!4!2:f:f:e:e:a!3:f:e:e:e:e:f:a!0:s!4!1:"));
		list2.add(new LevelContainer("Level 26", 
			"f:f:f:f:f:f:e:e:c!0:e:s!3!1:a!0:e:e:e:e:a!1:e:a!0:e:s!4!3:s!4!2:e:e:s!4!0:"));
		list2.add(new LevelContainer("Level 27", 
			"f:f:f:f:f:f:e:e:w!0!1:f:f:e:m!1!5:e:f:f:s!4!0:f:e:f:f:f:f:s!8!1:f:"));
		list2.add(new LevelContainer("Level 28", 
			"f:e:s!5!3:f:f:c!0:e:f:s!1!1:f:e:w!2!1:a!1:m!2!1:f:w!0!3:e:m!1!1:f:f:f:f:s!2!2:f:f:"));
		list2.add(new LevelContainer("Level 29", 
			"f:f:m!2!2:a!3:m!0!-2:a!2:m!2!2:a!3:f:a!0:m!2!2:f:m!2!2:a!1:m!2!2:a!2:f:a!0:m!2!2:f:m!2!2:a!1:a!3:s!1!2:f:"));
		list2.add(new LevelContainer("Level 30", 
			"e:e:s!8!0:e:e:e:s!9!1:f:f:a!2:e:f:e:a!3:e:e:e:e:f:e:f:f:c!0:e:e:"));
		list2.add(new LevelContainer("Level 31", 
			"f:e:e:e:e:e:e:e:f:e:e:f:s!3!2:s!4!1:e:e:f:e:e:e:s!4!0:f:s!4!3:f:e:"));
		list2.add(new LevelContainer("Level 32", 
			"e:e:e:f:f:e:f:s!9!0:f:f:e:e:c!1:e:e:e:e:f:f:e:c!0:s!7!1:e:e:e:"));
		list2.add(new LevelContainer("Level 33", 
			"e:e:c!0:e:e:e:f:s!4!0:f:e:c!1:s!4!1:c!3:e:c!3:f:f:e:f:f:f:f:c!3:e:s!6!3:"));
		list2.add(new LevelContainer("Level 34", 
			"e:w!3!0:e:f:f:e:m!0!-2:e:c!2:e:s!3!2:e:w!2!0:e:e:f:e:f:e:s!3!3:f:s!3!0:f:s!3!1:f:"));
		list2.add(new LevelContainer("Level 35", 
			"c!2:f:c!1:e:s!4!1:e:e:c!3:e:e:s!4!2:e:e:e:f:e:e:s!4!3:e:f:s!4!0:e:c!0:f:f:"));
		list2.add(new LevelContainer("Level 36", 
			"f:s!6!1:e:f:f:f:f:e:e:s!6!0:e:e:e:e:e:m!3!-1:e:e:e:e:e:e:f:s!3!2:e:"));
		list2.add(new LevelContainer("Level 37", 
			"e:s!8!3:e:s!3!0:f:m!2!-1:e:a!2:e:s!2!2:e:a!0:e:m!3!1:s!3!0:e:e:s!3!1:e:e:e:e:c!2:w!3!2:e:"));
		list2.add(new LevelContainer("Level 38", 
			"f:e:e:f:f:e:e:e:f:f:e:e:s!2!2:e:f:e:s!3!1:f:s!1!3:e:s!3!0:f:f:f:s!1!2:"));
		list2.add(new LevelContainer("Level 39", 
			"f:e:e:e:s!5!0:f:e:e:e:f:e:e:e:e:s!6!1:e:e:e:e:e:s!6!3:e:e:f:f:"));
		list2.add(new LevelContainer("Level 40", 
			"e:e:s!6!3:s!4!2:e:e:e:e:e:e:e:e:f:e:e:e:e:e:e:e:e:s!4!1:s!6!0:e:e:"));
		list2.add(new LevelContainer("Level 41", 
			"s!8!1:e:a!3:f:f:a!1:e:e:a!3:f:f:a!1:e:e:a!3:f:f:a!1:e:s!6!3:f:f:f:a!1:e:"));
		
		LevelList list3 = new LevelList("进阶");
		list3.add(new LevelContainer("Level 42", 
			"f:f:e:s!5!0:f:f:e:e:e:f:f:e:f:e:f:f:e:e:e:f:f:s!5!1:e:f:f:"));
		list3.add(new LevelContainer("Level 43", 
			"s!3!1:e:s!1!3:e:s!3!0:a!1:a!0:e:a!0:a!3:s!1!3:e:f:e:s!1!2:a!1:a!2:e:a!2:a!3:s!3!0:e:s!1!2:e:s!3!1:"));
		list3.add(new LevelContainer("Level 44", 
			"f:s!1!0:s!1!3:f:f:f:m!0!1:e:e:s!1!1:m!1!1:m!0!2:f:m!0!2:m!1!1:s!1!1:e:e:m!0!1:f:f:f:s!1!3:s!1!0:f:"));
		list3.add(new LevelContainer("Level 45", 
			"f:s!0!3:f:f:f:e:w!2!3:s!5!1:c!3:e:e:f:f:f:e:e:c!0:s!5!2:w!1!0:e:f:f:f:s!0!0:f:"));
		list3.add(new LevelContainer("Level 46", 
			"s!5!2:e:e:e:s!5!2:f:e:e:e:f:f:e:s!2!0:e:f:e:a!3:f:a!1:e:s!1!3:e:f:e:s!1!3:"));
		list3.add(new LevelContainer("Level 47", 
			"s!1!3:w!0!2:w!0!1:s!1!0:f:c!2:f:f:s!2!2:f:s!1!1:c!0:f:m!1!1:s!2!1:f:s!1!2:f:f:m!3!1:f:s!1!0:w!3!2:w!3!1:s!1!3:"));
		list3.add(new LevelContainer("Level 48", 
			"f:e:f:e:e:s!1!0:s!1!2:s!3!3:e:f:e:f:f:f:e:f:e:s!3!3:s!1!2:s!1!0:e:e:f:e:f:"));
		list3.add(new LevelContainer("Level 49", 
			"s!3!0:e:a!2:a!2:a!3:s!6!1:f:e:e:e:a!2:e:f:e:a!0:e:e:e:f:s!6!1:a!1:a!0:a!0:e:s!3!0:"));
		list3.add(new LevelContainer("Level 50", 
			"f:s!2!3:s!1!2:s!2!3:f:e:c!3:c!2:c!3:e:e:c!2:f:c!2:e:a!1:e:e:e:a!3:s!4!2:f:s!1!0:f:s!4!2:"));
		list3.add(new LevelContainer("Level 51", 
			"f:e:e:e:s!7!0:f:e:m!0!4:s!5!1:a!2:e:a!3:f:a!1:e:a!0:s!5!2:m!3!4:e:f:s!7!3:e:e:e:f:"));
		list3.add(new LevelContainer("Level 52", 
			"s!1!1:f:f:f:s!1!1:m!1!3:e:f:e:m!1!3:m!1!1:c!1:f:c!1:m!1!1:e:e:f:e:e:s!1!2:m!2!1:f:m!2!1:s!1!2:"));
		list3.add(new LevelContainer("Level 53", 
			"e:e:e:f:f:e:f:s!7!3:a!3:f:e:e:f:e:e:f:a!1:s!7!1:f:e:f:f:e:e:e:"));
		
		LevelList list4 = new LevelList("复杂");
		list4.add(new LevelContainer("Level 54", 
			"s!3!0:e:e:e:e:e:e:e:e:e:e:e:e:e:e:s!9!3:e:s!3!1:e:e:s!2!0:e:s!3!2:e:e:"));
		list4.add(new LevelContainer("Level 55", 
			"f:f:e:e:e:c!1:e:e:e:e:s!4!2:e:c!2:e:e:s!5!0:f:s!10!1:e:e:e:e:e:e:e:"));
		list4.add(new LevelContainer("Level 56", 
			"f:e:e:m!0!4:f:e:m!3!-1:e:e:f:a!0:a!3:e:e:s!4!0:s!4!2:e:e:e:e:f:s!4!3:e:e:f:"));
		list4.add(new LevelContainer("Level 57", 
			"f:f:e:f:f:e:e:e:f:e:s!4!1:s!2!3:e:e:e:e:e:e:s!3!0:e:s!5!2:e:e:f:f:"));
		list4.add(new LevelContainer("Level 58", 
			"s!5!1:e:e:e:s!5!3:e:c!0:w!0!1:c!2:s!1!0:e:w!1!2:e:f:f:e:w!3!0:e:c!1:s!3!2:f:f:f:f:f:"));
		list4.add(new LevelContainer("Level 59", 
			"e:e:e:a!2:s!5!2:e:e:s!10!3:e:c!3:e:e:e:a!3:e:e:e:a!0:e:e:s!6!1:e:e:e:f:"));
		list4.add(new LevelContainer("Level 60", 
			"s!3!1:a!2:c!1:e:f:m!2!1:a!1:m!1!3:m!1!3:f:e:m!1!3:e:a!3:e:m!2!1:s!1!2:f:s!1!0:m!0!1:m!2!1:m!2!1:m!2!1:e:f:"));
		list4.add(new LevelContainer("Level 61", 
			"s!7!3:e:e:e:s!8!2:s!2!0:e:c!0:e:e:e:c!0:e:e:e:e:c!2:c!3:f:e:s!3!0:e:e:e:e:"));
		list4.add(new LevelContainer("Level 62", 
			"s!5!1:f:f:f:f:e:e:w!1!0:c!1:e:f:c!0:e:f:e:s!8!0:e:m!1!-1:e:e:f:f:f:f:f:"));
		list4.add(new LevelContainer("Level 63", 
			"f:f:f:f:s!3!2:f:e:e:s!3!1:e:f:e:e:e:e:s!3!0:e:e:f:f:f:f:f:f:f:"));
		list4.add(new LevelContainer("Level 64", 
			"s!13!2:e:e:a!1:e:e:a!3:e:f:e:e:s!4!1:s!4!3:e:e:e:e:a!1:e:e:e:e:e:e:e:"));
		list4.add(new LevelContainer("Level 65", 
			"e:m!1!1:a!3:m!1!2:a!3:a!2:e:m!1!3:a!3:m!1!2:m!1!3:a!2:s!3!1:m!1!2:a!0:e:a!1:m!1!2:a!0:m!1!2:a!1:m!1!2:a!1:m!1!2:a!0:"));
		list4.add(new LevelContainer("Level 66", 
			"e:s!2!1:f:f:e:e:e:m!3!5:e:e:e:w!3!1:e:e:s!10!2:e:c!0:e:s!3!0:e:e:e:e:a!3:e:"));
		list4.add(new LevelContainer("Level 67", 
			"w!0!3:f:e:s!4!2:c!3:e:s!4!3:e:e:e:e:c!1:e:s!3!1:f:s!3!0:e:w!2!1:f:f:w!1!0:e:s!2!3:e:w!0!2:"));
		list4.add(new LevelContainer("Level 68", 
			"e:e:e:e:s!5!2:s!5!0:c!3:e:c!0:e:e:s!4!1:e:f:e:e:s!4!3:e:e:e:e:c!1:f:c!2:f:"));
		list4.add(new LevelContainer("Level 69", 
			"f:f:f:s!1!1:f:w!1!3:s!1!2:f:m!3!2:f:f:s!3!0:f:e:f:f:e:e:w!0!2:f:f:f:c!2:f:f:"));
		list4.add(new LevelContainer("Level 70", 
			"s!4!3:e:e:f:f:e:e:e:a!3:e:s!3!1:a!2:m!1!3:m!3!2:e:e:e:e:s!7!0:e:e:m!1!3:e:f:f:"));
		list4.add(new LevelContainer("Level 71",
			"m!1!-1:m!3!1:m!0!-3:m!2!2:e:s!1!3:a!0:a!2:s!1!2:e:s!1!1:a!0:a!2:s!1!0:m!0!1:m!2!-1:a!0:m!1!-1:e:m!3!-1:e:m!0!3:m!1!-1:m!0!1:m!2!-1:"));
		list4.add(new LevelContainer("Level 72", 
			"e:c!1:e:e:f:e:s!11!2:e:e:f:e:e:f:c!2:e:s!8!1:e:c!2:f:e:e:e:e:e:e:"));
		list4.add(new LevelContainer("Level 73",
			"s!1!0:m!0!1:m!3!1:m!2!2:s!1!2:f:m!3!-2:m!1!2:m!2!-1:m!1!1:f:m!2!1:m!1!-1:s!1!3:m!0!-1:m!3!2:m!1!-1:m!3!1:m!0!-1:m!3!-1:m!0!1:f:s!1!1:m!2!-1:m!1!1:"));
		list4.add(new LevelContainer("Level 74", 
			"e:e:e:e:f:e:f:f:s!8!0:f:e:e:e:e:e:f:m!3!-2:e:e:e:f:s!7!3:e:e:e:"));
		list4.add(new LevelContainer("Level 75", 
			"a!2:e:a!2:e:f:e:a!0:e:a!0:e:f:f:e:a!2:a!0:e:a!2:e:e:e:s!19!3:e:a!0:f:f:"));
		list4.add(new LevelContainer("Level 76", 
			"s!4!0:e:e:e:e:s!7!1:e:e:e:s!3!2:s!3!3:e:e:e:e:e:e:e:e:e:e:e:e:e:s!3!1:"));
		list4.add(new LevelContainer("Level 77", 
			"s!1!1:m!1!1:m!2!-1:m!3!-1:e:s!1!2:m!3!-1:m!0!-1:m!1!1:m!0!1:f:s!1!0:m!2!1:e:m!0!1:f:m!1!-1:m!1!-1:e:m!1!-1:f:m!3!-1:m!0!1:m!2!-1:m!1!-1:"));
		
		// The order of these calls fixes both list indexes and listNum values; reordering them
		// would renumber levels and move saved progress onto other levels, since the copy methods
		// match levels by position.
		add(list1);
		add(list2);
		add(list3);
		add(list4);
	}
	
	/**
	 * Called with an object from load. Deserialization does not run this constructor, so the
	 * loaded object keeps whatever level content was saved. A fresh instance is built from code
	 * and only the progress values are copied from loaded, matching levels by list index and level
	 * index. Precondition: loaded must not have more lists, or more levels in any list, than the
	 * fresh content, or get throws IndexOutOfBoundsException. Fresh levels beyond the saved ones
	 * keep their default state.
	 */
	public LevelMaster getLoadedMaster(LevelMaster loaded)
	{
		LevelMaster result = new LevelMaster();

		// count is taken from the saved object, so levelAmount reports the saved level total
		// rather than the freshly built one if the two differ.
		result.count = loaded.count;
		result.listCursor = loaded.listCursor;
		result.lastListId = loaded.lastListId;
		result.lastLevelId = loaded.lastLevelId;
		
		for(int i = 0; i < loaded.lists.size(); i++)
		{
			LevelList currentList = loaded.lists.get(i);
			for(int j = 0; j < currentList.size(); j++)
			{
				LevelContainer currentContainer = currentList.get(j);
				// Only state and shown carry over; names, layout strings and texts stay as built
				// by code.
				result.get(i).get(j).state = currentContainer.state;
				result.get(i).get(j).shown = currentContainer.shown;
			}
		}
		
		return result;
	}
	
	/**
	 * Unlike getLoadedMaster, it builds nothing: newVer itself is modified and returned. newVer
	 * keeps its own count and content, while oldVer supplies the cursor fields and each level's
	 * state and shown by position. The same bound applies: oldVer's lists and levels must fit
	 * within newVer's, or get throws IndexOutOfBoundsException.
	 */
	public LevelMaster getUpdatedMaster(LevelMaster oldVer, LevelMaster newVer)
	{
		LevelMaster result = newVer;

		// Keeps newVer's own total, so levelAmount matches the content that is actually present.
		result.count = newVer.count;
		result.listCursor = oldVer.listCursor;
		result.lastListId = oldVer.lastListId;
		result.lastLevelId = oldVer.lastLevelId;
		
		for(int i = 0; i < oldVer.lists.size(); i++)
		{
			LevelList currentList = oldVer.lists.get(i);
			for(int j = 0; j < currentList.size(); j++)
			{
				LevelContainer currentContainer = currentList.get(j);
				result.get(i).get(j).state = currentContainer.state;
				result.get(i).get(j).shown = currentContainer.shown;
			}
		}
		
		return result;
	}
	
	/**
	 * Serializes the static tier, not this or a caller-supplied object, and returns true only if
	 * writing and closing succeeded. Any IOException, including NotSerializableException if
	 * LevelList or LevelContainer cannot be serialized, is printed and yields false.
	 */
	public static boolean save(Context context)
	{
		boolean result = false;
		
		FileOutputStream fos;
		ObjectOutputStream os;
		try
		{
	    	// MODE_PRIVATE replaces any earlier "progress" file in app-private storage; load opens
	    	// the same name.
	    	fos = context.openFileOutput("progress", Context.MODE_PRIVATE);
	    	os = new ObjectOutputStream(fos);
	    	// Writes the whole object graph: all lists, containers, count and the cursor fields.
	    	os.writeObject(tier);
	    	os.close();
	    	result = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns the object read from "progress" without rebuilding content; callers pass it through
	 * getLoadedMaster or getUpdatedMaster to refresh level data. A missing file throws
	 * FileNotFoundException from openFileInput, and a class missing at read time throws
	 * ClassNotFoundException; both reach the caller.
	 */
	public static LevelMaster load(Context context) throws ClassNotFoundException, IOException
	{
		LevelMaster result = null;
		FileInputStream fis;
		ObjectInputStream is;
    	// Opened outside the try block, so if opening fails there is nothing for finally to close.
    	fis = context.openFileInput("progress");
    	try
    	{
    		is = new ObjectInputStream(fis); 
    		// The cast throws ClassCastException if the file holds some other object type.
    		result = (LevelMaster) is.readObject();
    		is.close();
    	}
    	finally
    	{
    		// Closes the file stream even when building the object stream or reading fails.
    		fis.close();
    	}
		
		return result;
	}
	
	/**
	 * Appends a list after giving each of its levels the next sequential listNum. For example,
	 * when list2 is added count is 24, so its 18 levels get 24 to 41 and count becomes 42. Adding
	 * the same list twice renumbers its levels and stores it twice.
	 */
	public void add(LevelList levelList)
	{
		for(int i = 0; i < levelList.size(); i++)
		{
			// Post-increment gives the current value, then advances count for the next level.
			levelList.get(i).listNum = count++;
		}
		lists.add(levelList);
	}
	
	/**
	 * Index is the list's position in add order; an out-of-range index throws
	 * IndexOutOfBoundsException.
	 */
	public LevelList get(int i)
	{
		return lists.get(i);
	}
	
	public int size()
	{
		return lists.size();
	}
	
	/**
	 * Subtracts the starting value 1; with the built-in content this gives 77.
	 */
	public int levelAmount()
	{
		return count-1;
	}
	
	/**
	 * Walks every level of every list and counts those whose state() returns 2; with no such level
	 * it returns 0.
	 */
	public int completedAmount()
	{
		int result = 0;
		for(int i = 0; i < lists.size(); i++)
		{
			for(int j = 0; j < lists.get(i).size(); j++)
			{
				if(lists.get(i).get(j).state() == 2)
				{
					result++;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * True only when that count equals levelAmount, for example 77 of 77. If count was copied from
	 * a save with a different level total, the comparison uses that copied total.
	 */
	public boolean isCompleted()
	{
		boolean result = false;
		
		if(completedAmount() == levelAmount())
		{
			result = true;
		}
		
		return result;
	}
	
	public int listCursor()
	{
		return listCursor;
	}
	
	public void setListCursor(int listCursor)
	{
		this.listCursor = listCursor;
	}
	
	public int lastListId()
	{
		return lastListId;
	}
	
	public void setLastListId(int lastListId)
	{
		this.lastListId = lastListId;
	}
	
	public int lastLevelId()
	{
		return lastLevelId;
	}
	
	public void setLastLevelId(int lastLevelId)
	{
		this.lastLevelId = lastLevelId;
	}
	
	/**
	 * Sets both values together.
	 */
	public void setLast(int lastListId, int lastLevelId)
	{
		this.lastListId = lastListId;
		this.lastLevelId = lastLevelId;
	}
}
