/*
 * Holds one manager for the whole process around an SQLiteOpenHelper that can be replaced.
 * initializeInstance must run before getInstance, which otherwise throws. Calling
 * initializeInstance again keeps the same manager but points it at the new helper. The instance
 * methods go to whichever helper was set last.
 */
package cn.xiaoneng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one open user database, shared by every caller; initializeInstance switches it to another
 * user's helper.
 */
public class DatabaseManager {

	private static DatabaseManager _instance = null;
	private SQLiteOpenHelper _helper = null;

	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (_instance == null) {
			_instance = new DatabaseManager();
		}
		_instance._helper = helper;
	}

	public static synchronized DatabaseManager getInstance() {
		if (_instance == null) {
			throw new IllegalStateException("DatabaseManager is not initialized");
		}
		return _instance;
	}

	public static boolean isDatabaseExisted(Context context, String name) {
		return context.getDatabasePath(name).exists();
	}

	public synchronized SQLiteDatabase writableDatabase() {
		return _helper.getWritableDatabase();
	}

	public synchronized SQLiteDatabase readableDatabase() {
		return _helper.getReadableDatabase();
	}

	public synchronized void closeDatabase() {
		_helper.close();
	}
}
