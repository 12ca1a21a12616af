package com.cynolix.yueyufree;

import android.database.Cursor;

import com.cynolix.db.DbManager;

/**
 * Remote settings: the Fld02 of the Tbl11 row whose Fld01 is the key. Those rows arrive with the
 * server's data update.
 */
public final class CloudVars
{
	private static DbManager database;

	static void init(DbManager dbManager)
	{
		database = dbManager;
	}

	public static String getVar(String key, String defaultValue)
	{
		Cursor c = database.getHelper().getReadableDatabase().rawQuery(
				"SELECT Fld02 FROM Tbl11 WHERE Fld01=?", new String[] {key});
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return v == null ? defaultValue : v;
	}
}
