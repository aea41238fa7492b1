/*
 * Stores and reads rows of the installed_app table through a single shared AppDbHelper, converting
 * each row to and from DevSoftModel. Callers get the object from getInstance, then insert rows,
 * query rows whose score_state is 0 or whose intall_state is 1, or change score_state for one
 * package name. Each public method opens a database from the helper, runs one statement and closes
 * the database before it returns. The two query methods hand their cursor to cursorToList, which
 * closes it.
 */
package cn.melvono.vip.feng.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.melvono.vip.feng.db.sqlite.AppDbHelper;
import cn.melvono.vip.feng.model.DevSoftModel;
import cn.melvono.vip.feng.ui.scorewall.utils.DevSignConstant;
import cn.melvono.vip.feng.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppDao {
	/**
	 * Created on the first getInstance call and reused after that; the Context passed on any later
	 * call is ignored.
	 */
	private static InstalledAppDao instance = null;
	private static final String TABLE_NAME = "installed_app";
	private static final String APPNAME = "appname";
	private static final String APPID = "appid";
	private static final String SCORE = "score";
	private static final String SCORE_STATE = "score_state";
	/**
	 * The column name is spelled intall_state, and getInstalledApps also uses that exact spelling
	 * in its query, so the two must change together.
	 */
	private static final String INSTALL_STATE = "intall_state";
	private static final String PACKAGENAME = "packagename";
	private static final String SIGNTYPE = "sign_type";
	private static final String SIGNMARK = "sign_mark";
	private static final String SIGNID = "sign_id";
	private static final String SIGNMESS = "sign_mess";
	/**
	 * Static, and assigned only in the constructor, which runs once, so every call goes through
	 * the helper built from the first Context.
	 */
	private static AppDbHelper dbHelper = null;
	private InstalledAppDao(Context ctx) {
		dbHelper = new AppDbHelper(ctx);
	}

	public static InstalledAppDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new InstalledAppDao(ctx);
		}
		return instance;
	}
	
	/**
	 * Maps every row to a DevSoftModel and closes the cursor on both return paths. An empty cursor
	 * gives null, not an empty list, so callers of both query methods must check for null. The
	 * appid column is read as text and parsed with Integer.valueOf, so a value that is not a
	 * decimal integer throws NumberFormatException.
	 */
	private List cursorToList(Cursor c) {
		int len = c.getCount();
		if (len == 0 || !c.moveToFirst()) {
			c.close();
			return null;
		}
		List list = new ArrayList<>();
		c.moveToFirst();
		for (int i = 0;i < len;i ++) {
			DevSoftModel entity = new DevSoftModel();
			entity.setSoftName(c.getString(c.getColumnIndex(APPNAME)));
			entity.setInstalled(c.getInt(c.getColumnIndex(INSTALL_STATE)));
			entity.setSoftPack(c.getString(c.getColumnIndex(PACKAGENAME)));
			entity.setSoftScore(c.getString(c.getColumnIndex(SCORE)));
			entity.setSoftScoreState(c.getInt(c.getColumnIndex(SCORE_STATE)));
			entity.setSignid(c.getString(c.getColumnIndex(SIGNID)));
			entity.setSignmark(c.getInt(c.getColumnIndex(SIGNMARK)));
			entity.setSignMess(c.getString(c.getColumnIndex(SIGNMESS)));
			entity.setSignType(c.getInt(c.getColumnIndex(SIGNTYPE)));
			entity.setSoftID(Integer.valueOf(c.getString(c.getColumnIndex(APPID))));
			list.add(entity);
			c.moveToNext();
		}
		c.close();
		return list;
	}
	
	/**
	 * Writes every mapped field, plus is_sign_app taken from DevSignConstant.GROUP_POSITION. It
	 * returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long insert(DevSoftModel entity) {
		Logger.debug("DevScore", "插入数据");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(APPNAME, entity.getSoftName());
		values.put(APPID, entity.getSoftID());
		values.put(SCORE, entity.getSoftScore());
		values.put(SCORE_STATE, entity.getSoftScoreState());
		values.put(INSTALL_STATE, entity.getInstalled());
		values.put(PACKAGENAME, entity.getSoftPack());
		values.put(SIGNTYPE, entity.getSignType());
		values.put(SIGNMARK, entity.getSignmark());
		values.put(SIGNID, entity.getSignid());
		values.put(SIGNMESS, entity.getSignMess());
		values.put("is_sign_app", DevSignConstant.GROUP_POSITION);
		long row = db.insert(TABLE_NAME, null, values);
		db.close();
		return row;
	}
	
	/**
	 * 查询未加分数的app
	 */
	public List getUnscoredApps() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows with score_state 0 are the ones selected here; updateScoreState is what changes
		// that value.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where score_state=?", new String[]{"0"});
		List list = cursorToList(cursor);
		db.close();
		return list;
	}
	
	public void updateScoreState(String pkg, int value) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The int value is concatenated into the statement, while the package name is bound as a
		// parameter. For pkg "a.b" and value 1, the row whose packagename is a.b gets score_state
		// 1. If no row matches, nothing changes and the method still logs success.
		String sql = "Update " + TABLE_NAME + " set " + SCORE_STATE + "=" + value + " where " + PACKAGENAME + "=?;";
		Logger.debug("DevScoreDatabase", "sql:" + sql);
		boolean isUpdateSuccess = false;
		try {
			db.execSQL(sql, new Object[]{pkg});
			isUpdateSuccess = true;
		} catch (SQLException e) {  
            Log.i("err", "update failed");  
        }
		// The database is closed whether or not the statement failed; a SQLException is only
		// logged and is not rethrown.
		db.close();
		if (isUpdateSuccess) {
			Logger.debug("DevScoreDatabase", "更新数据库成功");
		}
		
	}
	/**
	 * 获取已安装应用
	 */
	public List getInstalledApps() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Selects rows whose intall_state is 1; the value is bound as the string "1".
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where intall_state=?", new String[]{String.valueOf(1)});
		List list = cursorToList(cursor);
		db.close();
		return list;
	}
}
