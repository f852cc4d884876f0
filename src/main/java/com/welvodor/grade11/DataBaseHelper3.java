/*
 * Keeps the context and name at construction and opens nothing until asked; getReadableDatabase
 * opens on first use or after close, and close releases the handle.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens one database file of the databases folder for reading. A missing file is never created:
 * opening it throws SQLiteCantOpenDatabaseException.
 */
public class DataBaseHelper3 {
	private final Context myContext;
	private final String myDbName;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper3(Context context, String dbName) {
		this.myContext = context;
		this.myDbName = dbName;
	}

	/**
	 * Each call opens a new handle and overwrites the field without closing the earlier one.
	 */
	public SQLiteDatabase OpenMyReadableDatabase() {
		myDataBase = SQLiteDatabase.openDatabase(MyUtilities.getFolderPath(myContext) + myDbName, null,
				SQLiteDatabase.OPEN_READONLY);
		return myDataBase;
	}

	public SQLiteDatabase getReadableDatabase() {
		// Opens on first use and again after close(), so a closed helper can be used again.
		if (myDataBase == null || !myDataBase.isOpen()) {
			OpenMyReadableDatabase();
		}
		return myDataBase;
	}

	public void close() {
		// A helper that was never opened has nothing to close.
		if (myDataBase != null) {
			myDataBase.close();
		}
	}
}
