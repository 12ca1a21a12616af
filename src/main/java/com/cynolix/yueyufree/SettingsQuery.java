/*
 * Reads and writes named settings in Tbl11, one row per key, with the key in Fld01 and its value
 * in Fld02. Getters run the shared select with a WHERE on the key and fall back to a fixed default
 * when no row or a null value comes back. Setters run the same lookup first, then choose INSERT or
 * UPDATE from getCount. Each call replaces the previous result set. getLastUpdateTime reads Tbl06
 * instead.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class SettingsQuery extends QueryResult {
	
	/**
	 * Holds Select Fld02 FROM Tbl11 with a trailing space. Each method appends a condition that
	 * starts with its own space.
	 */
	private String sql = "";

	public SettingsQuery(DbManager dbManager) {
		super(dbManager);
		sql = String.format("Select %s FROM %s ",
				"Fld02","Tbl11");		
	}

	/**
	 * Reads the stored database version.
	 * @return the version, or 0 if none is stored
	 */
	public final int getDbVersion() {
		String statement = sql;
		String condition = String.format(" WHERE %s='DBVer' ","Fld01");
		statement += condition;
		super.query(statement);
		// A missing row or a null value yields 0. Stored text that is not a whole number makes
		// Integer.parseInt throw NumberFormatException.
		String res = "0";
		if (super.getCount()>0){
			res = this.getValue(0,"Fld02");
			if (res == null) res = "0";
		}
		return Integer.parseInt(res);
	}
	
	public final int setDbVersion(String version)
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='DBVer' ",
				"Fld01");
		statement += condition;
		super.query(statement);
		
		String command = "";
		// The lookup above must run first, because getCount decides the write: 0 rows gives INSERT
		// and 1 row gives UPDATE. The DBVer row is therefore created once and updated afterwards,
		// and the method returns what query reports for that write.
		if (super.getCount()==0)
		{
			command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
					"Tbl11",
					"Fld01","Fld02",
					"DBVer",version);
		}
		else
		{
			command = String.format("UPDATE %s SET %s='%s' WHERE %s='%s'", 
					"Tbl11",
					"Fld02",version,"Fld01","DBVer");
		}
		return super.query(command);
	}
	
	/**
	 * Uses the same lookup-then-insert-or-update steps as setDbVersion, keyed on MsgLastTM.
	 */
	public final int setLastMsgTime(String time)
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='MsgLastTM' ",
				"Fld01");
		statement += condition;
		super.query(statement);
		
		String command = "";
		if (super.getCount()==0)
		{
			command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
					"Tbl11",
					"Fld01","Fld02",
					"MsgLastTM",time);
		}
		else
		{
			command = String.format("UPDATE %s SET %s='%s' WHERE %s='%s'", 
					"Tbl11",
					"Fld02",time,"Fld01","MsgLastTM");
		}
		return super.query(command);
	}
	
	public final String getLastMsgTime()
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='MsgLastTM'",
				"Fld01");
		statement += condition;
		super.query(statement);
		// This default is returned both when no MsgLastTM row exists and when its value is null.
		String res = "20120101000001";
		if (super.getCount()>0)
		{
			res = this.getValue(0,"Fld02");
			if(res == null)res = "20120101000001";
		}
		
		return res;
	}
	
	public final String getLastSyncDate()
	{
		// Scans every Tbl11 row, not one key, and takes the largest Fld05 in text order, while
		// Limit 0,1 keeps only the first row. A null or empty value falls back to the default.
		String statement = String.format("SELECT %s FROM %s ORDER BY %s DESC Limit 0,1",
				"Fld05","Tbl11","Fld05");
		super.query(statement);
		String res = "2000-01-01";
		if (super.getCount()>0)
		{
			res = this.getValue(0,"Fld05");
			if(res == null || res.length()<=0)res = "2000-01-01";
		}
		
		return res;
	}
	
	public final String getLastUpdateTime()
	{
		// Takes the newest Tbl06 row by Fld10. It selects all ten columns but returns only Fld10,
		// and a null or empty value gives the default.
		String statement = String.format("SELECT %s,%s,%s,%s,%s,%s,%s,%s,%s,%s FROM %s ORDER BY %s DESC Limit 0,1",
				"Fld01","Fld02","Fld03","Fld04",
				"Fld05","Fld06","Fld07","Fld08",
				"Fld09","Fld10",
				"Tbl06","Fld10");
		super.query(statement);
		String res = "2000-01-01";
		if (super.getCount()>0)
		{
			res = this.getValue(0,"Fld10");
			if(res == null || res.length()<=0)res = "2000-01-01";
		}
		return res;
	}
	
	
	public final int setFirstStart()
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='FirstStart' ",
				"Fld01");
		statement += condition;
		super.query(statement);
		
		String command = "";
		// Always stores 1 under FirstStart: the row is inserted on the first call and updated
		// afterwards.
		if (super.getCount()==0)
		{
			command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
					"Tbl11",
					"Fld01","Fld02",
					"FirstStart","1");
		}
		else
		{
			command = String.format("UPDATE %s SET %s='1' WHERE %s='%s'", 
					"Tbl11",
					"Fld02","Fld01","FirstStart");
		}
		return super.query(command);
	}
	
	
	public final int getFirstStart()
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='FirstStart'",
				"Fld01");
		statement += condition;
		super.query(statement);
		String res = "0";
		if (super.getCount()>0)
		{
			res = this.getValue(0,"Fld02");
			if(res == null)res = "0";
		}
		return Integer.parseInt(res);
	}
	
	public final int addSinaWeiboRecommend(){
		// Unlike the set methods, this does not look for an existing row before inserting. The
		// other add...Recommend methods work the same way.
		String command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
				"Tbl11",
				"Fld01","Fld02",
				"SinaWeiboRecommend","1");
		return super.query(command);
	}
	
	public final int addTencentWeiboRecommend(){
		String command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
				"Tbl11",
				"Fld01","Fld02",
				"TencentWeiboRecommend","1");
		return super.query(command);
	}
	
	public final int addTwitterRecommend()
	{
		String command = String.format("INSERT INTO %s(%s,%s) VALUES('%s','%s')", 
				"Tbl11",
				"Fld01","Fld02",
				"TwitterRecommend","1");
		return super.query(command);
	}
	
	public final boolean isTwitterRecommend()
	{
		String statement = sql;
		String condition = String.format(" WHERE %s='TwitterRecommend'",
				"Fld01");
		statement += condition;
		super.query(statement);
		// Returns true only when the value is exactly 1. A missing row or a null value gives
		// false.
		String res = "0";
		if (super.getCount()>0)
		{
			res = this.getValue(0,"Fld02");
			if(res == null)res = "0";
		}
		return res.equals("1");
	}
}
