/*
 * Creates a versioned SQLite database from statements the caller supplies. onCreate runs each
 * create statement in array order. An upgrade drops every listed table and builds them again from
 * the same statements, so existing rows are lost.
 */
package cn.xiaoneng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of one user (named by the uid) and creates its tables from the statements
 * handed in; an upgrade drops the named tables and creates them again.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private final String[] _createSqls;
	private final String[] _tableNames;

	public DatabaseOpenHelper(Context context, String name, int version, String[] createSqls,
			String[] tableNames) {
		super(context, name, null, version);
		_createSqls = createSqls;
		_tableNames = tableNames;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : _createSqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : _tableNames) {
			// "if exists" lets a table that is listed but was never created pass without error.
			db.execSQL("drop table if exists " + table);
		}
		onCreate(db);
	}
}
