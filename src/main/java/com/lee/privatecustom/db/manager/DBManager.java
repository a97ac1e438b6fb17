/*
 * Singleton SQLiteOpenHelper; onCreate runs only when the database file is new, executing the
 * create statements in list order.
 */
package com.lee.privatecustom.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lee.privatecustom.db.constant.DBConstants;

/**
 * Opens the app's local database; a new database gets every table of DBConstants.DB_CREATE_LIST.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Raising it makes SQLiteOpenHelper call onUpgrade, which is empty, so existing tables stay as
	 * they are.
	 */
	private static final int VERSION = 1;
	private static DBManager instance;

	private DBManager(Context context, String dbName) {
		super(context, dbName, null, VERSION);
	}

	public static synchronized DBManager getInstance(Context context, String dbName) {
		if (instance == null) {
			// The first dbName wins; the application context keeps the singleton from holding an
			// Activity.
			instance = new DBManager(context.getApplicationContext(), dbName);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : DBConstants.DB_CREATE_LIST) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
