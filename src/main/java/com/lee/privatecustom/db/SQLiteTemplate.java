/*
 * Thin helper over the SQLiteDatabase from one DBManager: each write or query opens the database
 * from the helper, runs one statement and, when isClose is set, closes it in finally, even after
 * an exception. Query results pass row by row through a caller-supplied RowMapper in cursor order.
 * The shared singleton's statement methods are synchronized, so calls from different threads run
 * one at a time.
 */
package com.lee.privatecustom.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lee.privatecustom.db.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs DBBuss's statements on the database of a DBManager; rows are turned into beans by a
 * RowMapper.
 */
public class SQLiteTemplate {

	private static SQLiteTemplate instance;
	private DBManager dbManager;
	/** true: the database is closed after each statement */
	private boolean isClose;

	private SQLiteTemplate(DBManager dbManager, boolean isClose) {
		this.dbManager = dbManager;
		this.isClose = isClose;
	}

	/**
	 * Only the first call builds the instance; dbManager and isClose passed on later calls are
	 * ignored.
	 */
	public static synchronized SQLiteTemplate getInstance(DBManager dbManager, boolean isClose) {
		if (instance == null) {
			instance = new SQLiteTemplate(dbManager, isClose);
		}
		return instance;
	}

	public interface RowMapper<T> {
		T mapRow(Cursor cursor, int rowNum);
	}

	public synchronized long insert(String table, ContentValues content) {
		SQLiteDatabase db = dbManager.getWritableDatabase();
		try {
			// Returns the new row id, or -1 when SQLite rejects the row.
			return db.insert(table, null, content);
		} finally {
			closeDb(db);
		}
	}

	public int updateById(String table, String id, ContentValues values) {
		return update(table, "id=?", id, values);
	}

	public int updateSubsById(String table, String id, ContentValues values) {
		return update(table, "subscription_id=?", id, values);
	}

	public int updateCustomerById(String table, String id, ContentValues values) {
		return update(table, "phone_cust=?", id, values);
	}

	/**
	 * The id binds to the single ? of where; the result is the count of changed rows, 0 when none
	 * matched.
	 */
	private synchronized int update(String table, String where, String id, ContentValues values) {
		SQLiteDatabase db = dbManager.getWritableDatabase();
		try {
			return db.update(table, values, where, new String[] { id });
		} finally {
			closeDb(db);
		}
	}

	public synchronized void execSQL(String sql) {
		SQLiteDatabase db = dbManager.getWritableDatabase();
		try {
			db.execSQL(sql);
		} finally {
			closeDb(db);
		}
	}

	/** The first row, or null when there is none. */
	public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
		List<T> list = queryForList(rowMapper, sql, args);
		// Every matching row is mapped before the first is picked, so a wide query costs as much
		// as queryForList.
		return list.size() > 0 ? list.get(0) : null;
	}

	public synchronized <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = dbManager.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				list.add(rowMapper.mapRow(cursor, cursor.getPosition()));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDb(db);
		}
		return list;
	}

	private void closeDb(SQLiteDatabase db) {
		if (isClose) {
			db.close();
		}
	}
}
