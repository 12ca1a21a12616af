/*
 * Counts the words of one scene in Tbl09, optionally limited by read or favorite flags from the
 * stat table Tbl13. Each count method runs a single count(*) query. getTotalCount then reads cnt
 * from row 0, so it must follow a count call, and it returns 0 when cnt is null.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class WordCountQuery extends QueryResult
{
	private StatTable store;
	
	/**
	 * T2.Fld01='Tbl09' sits in the ON clause, so words with no stat row are still counted by
	 * countByScene and countUnread.
	 */
	private String sql = String.format("SELECT count(*) as cnt FROM %s as T1 LEFT JOIN %s as T2 ON T2.%s='%s' AND T1.%s=T2.%s",
			"Tbl09","Tbl13","Fld01","Tbl09","Fld01","Fld02");
	
	public WordCountQuery(DbManager dbManager) {
		super(dbManager);
		
		store = (StatTable) dbManager.getTable("Tbl13");
	}

	public final int getTotalCount()
	{
		String value = getValue(0,"cnt");
		value = value!= null?value:"0";
		return Integer.parseInt(value);
	}
	
	
	public final int countByScene(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE T1.%s=%s",
				"Fld02",sceneId);
		statement += condition;
		return super.query(statement);
	}
	
	public final int countRead(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE T1.%s=%s AND T2.%s=1 ", 
				"Fld02", sceneId, "Fld05");
		statement += condition;
		return super.query(statement);
	}

	public final int countUnread(String sceneId) {
		String statement = sql;
		// The is null branch keeps words with no stat row. For them T2.Fld05<>1 alone is unknown,
		// so they would not be counted.
		String condition = String.format(" WHERE T1.%s=%s AND (T2.%s<>1 OR T2.%s is null) ", 
				"Fld02", sceneId, "Fld05","Fld05");
		statement += condition;
		return super.query(statement);
	}
	
	public final int countFavorite(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE T1.%s=%s AND T2.%s=1 ", 
				"Fld02", sceneId, "Fld04");
		statement += condition;
		return super.query(statement);
	}
	
}
