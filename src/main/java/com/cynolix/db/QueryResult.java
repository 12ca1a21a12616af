/*
 * In-memory copy of a query result. query loads every row into a list of maps from column name to
 * string value. Callers then read, edit, insert or remove rows by index, and these changes stay in
 * the list only. The helper comes from the DbManager at construction, so its createHelper must
 * already have run.
 */
package com.cynolix.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueryResult
{
	ArrayList rows = new ArrayList();
	DbHelper helper;
	public QueryResult(final DbManager dbm)
	{
		helper = dbm.getHelper();
	}

	public final int getCount() 
	{
		return rows.size();
	}

	public final int addRow(int position) 
	{
		HashMap row = new HashMap();
		// Positions outside the list append the row at the end
		if (position < 0 || position > rows.size())
			position = rows.size();

		// Example: with three rows, addRow(7) is out of range and inserts an empty map at index 3,
		// returning 3.
		rows.add(position, row);
		return position;
	}

	protected int query(final String sql) 
	{
		try 
		{
			// If opening the database throws, rows has not been cleared yet, so the previous rows
			// and their count remain.
			SQLiteDatabase db = helper.getReadableDatabase();
			rows.clear();
			Logger.log("Sql="+sql);
			Cursor cursor = db.rawQuery(sql,null);
			if (cursor.getCount() > 0) 
			{
				cursor.moveToFirst();
				do 
				{
					Map row = new HashMap();
					for (int i = 0; i < cursor.getColumnCount(); i++) 
					{
						// Every column is read as a string, keyed by its column name.
						row.put(cursor.getColumnName(i), cursor.getString(i));
					}
					rows.add(row);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} 
		catch (SQLException e)
		{
			Logger.log("Error="+e.getMessage());
		}
		return rows.size();
	}

	public final String getValue(int row, String column)
	{
		// Out-of-range rows give an empty string; a column the row lacks gives null.
		if (row>=0 && row<rows.size())
			return (String)((Map) rows.get(row)).get(column);
		else
			return "";
	}

	public final boolean setValue(int row, final String column,final String value)
	{
		if (row>=0 && row<rows.size())
		{
			((Map) rows.get(row)).put(column,value);
			return true;
		}
		else
			return false;

	}

	public final void removeRow(int row) 
	{
		if (row>=0 && row<rows.size())
			rows.remove(row);
	}
}
