/*
 * The constructor only keeps the context; openDataBase builds the path from the download folder
 * and the name it is given, stores the handle, and getReadableDatabase then returns it.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens a downloaded database file of the databases folder. A missing file is never created.
 */
public class DataBaseHelper {
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	/**
	 * The dbName here is not kept; only the name passed to openDataBase picks the file.
	 */
	public DataBaseHelper(Context context, String dbName) {
		this.myContext = context;
	}

	/**
	 * Opens the file read-write. A missing file ends in java.sql.SQLException.
	 */
	public void openDataBase(String dbName) throws java.sql.SQLException {
		// The folder path is joined by plain concatenation, so it must already end with a
		// separator.
		File dbFile = new File(MyUtilities.getFolderPath(myContext) + dbName);
		if (!dbFile.exists()) {
			throw new java.sql.SQLException("File Not Found: " + dbName);
		}
		myDataBase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Returns null until openDataBase succeeds; the handle it gives was opened read-write.
	 */
	public SQLiteDatabase getReadableDatabase() {
		return myDataBase;
	}
}
