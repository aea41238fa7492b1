package cn.melvono.vip.feng.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's database with the installed_app table that InstalledAppDao reads and writes;
 * the column names (including "intall_state") are the ones the DAO uses.
 */
public class AppDbHelper extends SQLiteOpenHelper {
	/**
	 * The database file shares its name with nothing else in the SDK, and InstalledAppDao opens
	 * the same file through this helper.
	 */
	private static final String DB_NAME = "dev_installed_app.db";
	private static final int DB_VERSION = 1;

	public AppDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists installed_app ("
				+ "_id integer primary key autoincrement, appname text, appid text, score text, "
				+ "score_state integer, intall_state integer, packagename text, sign_type integer, "
				+ "sign_mark integer, sign_id text, sign_mess text, is_sign_app integer)");
	}

	/**
	 * Empty: raising DB_VERSION leaves an existing installed_app table as it is, so a new column
	 * needs its own statement here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
