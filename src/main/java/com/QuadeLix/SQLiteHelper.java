package com.QuadeLix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps received notifications in one table: autoincrement id, message, full message and time, all
 * as text but the id.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final int database_VERSION = 1;
	private static final String database_NAME = "darshanNotificationDB";
	private static final String table_notification = "darshannotifications";
	private static final String N_ID = "id";
	private static final String N_MESSAGE = "message";
private static final String N_FULLMESSAGE = "fullmessage";
	private static final String N_TIME = "time";

	/**
	 * Order matters: readEntry and getAllEntries read the columns by index 0 to 3.
	 */
	private static final String[] COLUMNS = { N_ID, N_MESSAGE, N_FULLMESSAGE, N_TIME};

	public SQLiteHelper(Context context) {
		super(context, database_NAME, null, database_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// SQL statement to create notification table
		String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + table_notification
				+ " ( " + N_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ N_MESSAGE + " TEXT, " +N_FULLMESSAGE+" TEXT, " + N_TIME + " TEXT )";

		db.execSQL(CREATE_NOTIFICATION_TABLE);

	}

	/**
	 * Any version change drops the table, discarding every stored notification, then recreates it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + table_notification);
		// create fresh table
		this.onCreate(db);

	}

	// ---------------------------------------------------------------------

	/**
	 * CRUD operations (create "add", read "get", update, delete) +
	 * get all entries
	 */

	public void createEntry(sqentry entry) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(N_MESSAGE, entry.getMessage());
		values.put(N_FULLMESSAGE, entry.getFullMessage());
		values.put(N_TIME, entry.getTime());

		// Opens and closes the database per insert; the new row id is discarded.
		db.insert(table_notification, null, values);

		db.close();
	}

	/**
	 * With no row for this id, moveToFirst returns false and the getString calls below throw.
	 */
	public sqentry readEntry(int id) {

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(table_notification, // a. table
				COLUMNS, // b. column names
				" id = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit

		// if we got results get the first one
		if (cursor != null)
			cursor.moveToFirst();

		sqentry entry = new sqentry();
		entry.setId(Integer.parseInt(cursor.getString(0)));
		entry.setMessage(cursor.getString(1));
		entry.setFullMessage(cursor.getString(2));
		entry.setTime(cursor.getString(3));
		cursor.close();
		
		return entry;
	}

	// Get all entries, newest first
	public List<sqentry> getAllEntries() {
		// Ids are AUTOINCREMENT and never reused, so descending id order lists the latest insert
		// first.
		List<sqentry> entries = new LinkedList<sqentry>();

		// 1. build the query
		String query = "SELECT  * FROM " + table_notification + " ORDER BY id DESC";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build entry and add it to list
		sqentry entry = null;
		// An empty table gives an empty list, never null.
		if (cursor.moveToFirst()) {
			do {
				entry = new sqentry();
				entry.setId(Integer.parseInt(cursor.getString(0)));
				entry.setMessage(cursor.getString(1));
				entry.setFullMessage(cursor.getString(2));
				entry.setTime(cursor.getString(3));

				entries.add(entry);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return entries;
	}

	// Updating single entry
	public int updateEntry(sqentry entry) {

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(N_MESSAGE, entry.getMessage());
		values.put(N_FULLMESSAGE, entry.getFullMessage());
		values.put(N_TIME, entry.getTime());


		// 3. updating row
		int i = db.update(
				table_notification, // table
				values, // column/value
				N_ID + " = ?", // selections
				new String[] { String.valueOf(entry.getId()) }); // selection arg																
		// 4. close
		db.close();

		// Rows changed: 0 when no row has the entry's id, otherwise 1 since id is the primary key.
		return i;

	}

	// Deleting single entry
	public void deleteEntry(String entryId) {

		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. delete
		db.delete(table_notification, N_ID + " = ?", new String[] { String.valueOf(entryId) });

		// 3. close
		db.close();

	}
	
}
