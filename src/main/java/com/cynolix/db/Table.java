/*
 * Describes one SQLite table. A subclass sets the name and adds columns, whose definitions build
 * up in a comma-joined string. The table then issues CREATE TABLE and other SQL through the helper
 * that DbHelper assigns to it. nextUniqueId hands out increasing ids based on milliseconds.
 */
package com.cynolix.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class Table 
{
	String tableName;
	String columns = "";
	SQLiteOpenHelper helper;
	/**
	 * Static, so ids keep increasing across all tables in the process.
	 */
	private static long lastTime = 0;
	/**
	 * Millisecond timestamp, raised by one past the last id when the clock has not passed it.
	 * Example: three calls at 1000 return 1000, 1001, then 1002.
	 */
	public static long nextUniqueId() 
	{
		long time = System.currentTimeMillis();
		if (time <= lastTime)
		{
			lastTime = lastTime + 1;
		}
		else 
		{
			lastTime = time;
		}
		return lastTime;
	}
	public final void setHelper(final SQLiteOpenHelper helper)
	{
		this.helper = helper;
		Logger.log(this.tableName + ":" + this.helper.toString());
	}
	protected final void setName(final String name)
	{
		tableName = name;
	}
	public final void addPrimaryKeyColumn(final String name, final String type)
	{
		// Example: addPrimaryKeyColumn("id", "INTEGER") followed by addColumn("name", "TEXT")
		// gives "id INTEGER PRIMARY KEY ,name TEXT", so for table t, create issues CREATE TABLE t
		// (id INTEGER PRIMARY KEY ,name TEXT);.
		String column = name + " " + type + " PRIMARY KEY " ;
		columns = SqlUtils.join(columns, column, ",");
	}
	/**
	 * Uses the database that DbHelper.onCreate passes in, because the helper is still opening it
	 * at that point. Returns false and logs when SQLite rejects the statement.
	 */
	public final boolean create(final SQLiteDatabase db)
	{
		String sql = String.format("CREATE TABLE %s (%s);", tableName, columns);
		try {
			Logger.log("SQL IS: " + sql);					
			db.execSQL(sql);
			Logger.log("SQL OK: " + sql);
			return true;
		} catch (SQLException e) {
			Logger.log("Error="+e.getMessage() + "   SQL IS:" + sql);
			return false;
		}


	}
	public final String getName()
	{
		return tableName;
	}
	public final void addColumn(final String name, final String type)
	{
		String column = name + " " + type;
		columns = SqlUtils.join(columns, column, ",");
	}
	/**
	 * Issues the same statement as create but through the helper, for use once the database can be
	 * opened.
	 */
	public final boolean createTable()
	{
		return execute(String.format("CREATE TABLE %s (%s);", tableName, columns)); 
	}
	public final boolean execute(final String sql)
	{
		Logger.log("SQL_Execute:" + sql);
		SQLiteDatabase db;
		boolean ok = false;
		try 
		{
			db = helper.getReadableDatabase();
		} catch (SQLiteException ex)
		{
			Logger.log("Error="+ex.getMessage() + "   SQL IS:" + sql);
			return ok;
		}
		
		try {
			Logger.log("SQL IS: " + sql);					
			db.execSQL(sql);
			Logger.log("SQL OK: " + sql);
			ok = true;
		} catch (SQLException e) {
			Logger.log("Error="+e.getMessage() + "   SQL IS:" + sql);
		}
			
		
		
		return ok;
	}
	/**
	 * Same as execute(sql), with the values bound to the statement's ? marks.
	 */
	public final boolean execute(final String sql, final Object[] args)
	{
		try {
			helper.getWritableDatabase().execSQL(sql, args);
			return true;
		} catch (SQLException e) {
			Logger.log("Error="+e.getMessage() + "   SQL IS:" + sql);
			return false;
		}
	}
	/**
	 * The argument is appended after SELECT * FROM, so pass a table name plus any clauses, such as
	 * "t WHERE id = 1". Null comes back when SQLite throws; otherwise the caller owns the cursor
	 * and must close it.
	 */
	public final Cursor query(final String sql)
	{
		Cursor cursor=null;
		try
		{
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + sql , null);		   				
		} catch (SQLException e)
		{
			Logger.log("Error="+e.getMessage());
		}
   return cursor; 
	}
}
