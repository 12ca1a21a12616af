/*
 * SQLiteOpenHelper for database version 1 that holds a map from table name to Table. The
 * constructor binds every table to this helper. SQLite calls onCreate when the database file is
 * first made, and it then issues each table's CREATE TABLE on the database passed in. onUpgrade
 * only records that it ran.
 */
package com.cynolix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.Map;

public final class DbHelper extends SQLiteOpenHelper {
	boolean created = false;
	boolean upgraded = false;
	Map tables;

	public DbHelper(Context context, String database,Map tables) 
	{
		super(context, database, null, 1);
		Logger.log("DBHelper");
		this.tables = tables;
		Iterator tit = tables.keySet().iterator();
		while (tit.hasNext())
		{
			((Table)tables.get(tit.next())).setHelper(this);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		Logger.log("onCreate");
		Iterator tit = tables.keySet().iterator();
		while (tit.hasNext())
		{
			((Table)tables.get(tit.next())).create(db);
		}
		Logger.log("onCreate");
		// Set only after every table's create call has returned; a table whose statement failed
		// does not stop it being set.
		created = true;
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		Logger.log("onUpgrade");
		upgraded = true;
	}
}
