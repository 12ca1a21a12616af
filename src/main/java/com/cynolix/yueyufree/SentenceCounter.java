/*
 * Counts the Tbl03 sentences of one category, left joined with their Tbl13 stat rows tagged
 * 'Tbl03'. Each count method runs the query and returns the result of QueryResult.query, not the
 * count. getTotalCount must run afterwards to read cnt from row 0.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class SentenceCounter extends QueryResult
{
	private StatTable statTable;
	
	private String countQuery = String.format(
		"SELECT count(*) as cnt " +
		"FROM %s as T1 " +
		"LEFT JOIN %s as T2 " +
		"ON T2.%s='%s' AND T1.%s=T2.%s", 
		"Tbl03",
		"Tbl13",
		"Fld01","Tbl03",
		"Fld01","Fld02"
		);
	
	public SentenceCounter(DbManager p)
	{
		super(p);
		statTable = (StatTable)(p.getTable("Tbl13"));
	}
	
	public final int getTotalCount()
	{
		String ret = this.getValue(0, "cnt");
		// Without a loaded row, cnt is null and the count is read as 0.
		return Integer.parseInt(ret == null ? "0" : ret);
	}

	public final int countByType(String catId)
	{
		// The category id goes through AppJNI.a before it is quoted into the filter.
		String filter = String.format(" WHERE T1.%s='%s'","Fld07",AppJNI.a(catId));
		String query = countQuery + filter;
		return super.query(query);
	}
	
	public final int countReadByType(String catId)
	{
		String filter = String.format(" WHERE T1.%s='%s' AND T2.%s=1 ","Fld07",AppJNI.a(catId),"Fld05");
		String query = countQuery + filter;
		return super.query(query);
	}
	
	public final int countUnreadByType(String catId)
	{
		// Sentences with no stat row have null T2 columns. A null Fld05 fails <>1, so the is null
		// test is what counts those sentences as unread.
		String filter = String.format(" WHERE T1.%s='%s' AND (T2.%s<>1 OR T2.%s is null) ","Fld07",AppJNI.a(catId),"Fld05","Fld05");
		String query = countQuery + filter;
		return super.query(query);
	}
	
	public final int countFavoriteByType(String catId)
	{
		String filter = String.format(" WHERE T1.%s='%s' AND T2.%s=1 ","Fld07",AppJNI.a(catId),"Fld04");
		String query = countQuery + filter;
		return super.query(query);
	}
}
