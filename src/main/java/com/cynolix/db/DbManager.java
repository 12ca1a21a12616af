/*
 * Holds the tables of one database and the helper that opens it. Callers add each Table and then
 * call createHelper, which passes this same map to DbHelper so every table is bound to it. After
 * that, execSql and runSqlFile run raw SQL through that helper.
 */
package com.cynolix.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public final class DbManager 
{
	DbHelper helper;
	Context context;
	String dbName;
	/**
	 * Keyed by table name, so adding a second table with the same name replaces the first. Tables
	 * added after createHelper sit in the shared map but never get setHelper called.
	 */
	Map tables = new HashMap();
	
	public DbManager()
	{		
	}
	
	public DbManager(Context context,String dbName) 
	{
		this.context = context;
		this.dbName = dbName;
	}
	public final Table getTable(String tableName)
	{
		return (Table)tables.get(tableName);
	}
	public final void createHelper()
	{
		helper = new DbHelper(context,dbName,tables);
	}
	public final void addTable(Table t)
	{
		tables.put(t.getName(), t);
	}
	public final DbHelper getHelper()
	{
		return helper;
	}
	/**
	 * Runs a text file as one SQL statement per line and stops at the first line execSql rejects.
	 * Errors opening or reading the file are only logged, and true comes back on every path.
	 */
	public final boolean runSqlFile(String fname)
	{
		try
		{
			int i = 0;
			FileReader fr = new FileReader(fname);
			BufferedReader br = new BufferedReader(fr);
			
			while (true)
			{
				String szLine = br.readLine();
				if (szLine == null)
				{
					break;
				}
				if (execSql(szLine) == false)
				{
					Logger.log("RunSQL Err:" + szLine);
					break;
				}
				
				// Logs the zero-based index of the line that just succeeded.
				Logger.log("成功执行行号：" +  Integer.toString(i));
				i++;
			}
			br.close();
			return true;
		}
		catch (Exception e)
		{
			Logger.log(e.getMessage());
		}
		
		return true;
	}	
	public final boolean execSql(final String sql)
	{
		Logger.log("SQL_Execute:" + sql);
		SQLiteDatabase db;
		boolean ok = false;
		try 
		{
			// Needs createHelper to have run first, since helper is only assigned there.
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
}
