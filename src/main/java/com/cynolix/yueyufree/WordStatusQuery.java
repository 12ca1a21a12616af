/*
 * Loads the words of one scene from Tbl09, with their record, favorite and read flags left-joined
 * from the stat table Tbl13. Callers can then read row fields and change flags. Each count method
 * replaces the loaded rows. The mark and unmark methods write through StatTable and, on success,
 * patch the same cached row, so callers see the new flag without querying again. Text fields pass
 * through AppJNI.b before they are returned, and null flags read as 0.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class WordStatusQuery extends QueryResult
{
	private StatTable store;
	
	/**
	 * T2.Fld01='Tbl09' is part of the ON clause, so words without a stat row still appear, with
	 * null HasRec, StatID, Favorites and Read.
	 */
	private String sql = String.format("SELECT T1.%s as ID,T1.%s as PuTongHua,T1.%s as YueYu,T1.%s as Spell,T1.%s as Start,T1.%s as Length,T1.%s as SortID,T2.%s as HasRec,T2.%s as StatID,T2.%s as Favorites,T2.%s as Read FROM %s as T1 LEFT JOIN %s as T2 ON T1.%s=T2.%s And T2.%s='%s'",
			"Fld01","Fld03","Fld04","Fld05",
			"Fld07","Fld08","Fld06",
			"Fld03","Fld02","Fld04","Fld05",
			"Tbl09","Tbl13","Fld01","Fld02","Fld01","Tbl09");
	
	public WordStatusQuery(DbManager dbManager) {
		super(dbManager);
		
		store = (StatTable) dbManager.getTable("Tbl13");
	}

	public final int getRowCount()
	{
		return super.getCount();
	}
	
	
	/**
	 * sceneId is inserted without quotes, so it is compared as an SQL value such as 12. Rows are
	 * sorted by SortID.
	 */
	public final int countByScene(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE  T1.%s=%s ORDER BY T1.%s",
				"Fld02",sceneId,"Fld06");
		statement += condition;
		return super.query(statement);
	}
	
	/**
	 * Keeps only words whose stat row has Read equal to 1. Words with no stat row drop out because
	 * their Read is null.
	 */
	public final int countRead(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE  T1.%s=%s AND T2.%s=1 ORDER BY T1.%s", 
				"Fld02", sceneId, "Fld05", "Fld06");
		statement += condition;
		return super.query(statement);
	}
	
	public final void markRecorded(int row)
	{
		// getWordId turns a null ID into an empty string, which makes Long.parseLong throw
		// NumberFormatException.
		long id = Long.parseLong(this.getWordId(row));
		String statID = this.getValue(row, "StatID");
		
		// A null StatID means the join found no stat row, so insertHasRecord creates one. StatID
		// is then set to the id, the value the join would return, so later mark calls on this row
		// take the update branch.
		if (statID == null)
		{
			if(this.store.insertHasRecord("Tbl09",id))
			{
				this.setValue(row,"HasRec","1");
				this.setValue(row,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(this.store.updateHasRecord("Tbl09",id))
			{
				this.setValue(row,"HasRec","1");
			}
		}
	}
	
	public final int countUnread(String sceneId) {
		String statement = sql;
		// The is null test keeps words without a stat row, for which T2.Fld05<>1 alone would be
		// unknown.
		String condition = String.format(" WHERE  T1.%s=%s AND (T2.%s<>1 OR T2.%s is null) ORDER BY T1.%s", 
				"Fld02", sceneId, "Fld05","Fld05", "Fld06");
		statement += condition;
		return super.query(statement);
	}
	
	public final void markFavorite(int row)
	{
		long id = Long.parseLong(this.getWordId(row));
		String statID = this.getValue(row, "StatID");
		
		if (statID == null)
		{
			if(this.store.insertFavorite("Tbl09",id))
			{
				this.setValue(row,"Favorites","1");
				this.setValue(row,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(this.store.updateFavorite("Tbl09",id))
			{
				this.setValue(row,"Favorites","1");
			}
		}
	}
	
	public final int countFavorite(String sceneId) {
		String statement = sql;
		String condition = String.format(" WHERE  T1.%s=%s AND T2.%s=1 ORDER BY T1.%s", 
				"Fld02", sceneId, "Fld04", "Fld06");
		statement += condition;
		return super.query(statement);
	}

	public final void unmarkFavorite(int row)
	{
		long id = Long.parseLong(this.getWordId(row));
		String statID = this.getValue(row, "StatID");
		
		// Even with no stat row this inserts one through insertUnfavorite. On success the cached
		// Favorites becomes 0 in either branch.
		if (statID == null)
		{
			if(this.store.insertUnfavorite("Tbl09",id))
			{
				this.setValue(row,"StatID",Long.toString(id));
				this.setValue(row,"Favorites","0");
			}
		}
		else
		{
			if(this.store.updateUnfavorite("Tbl09",id))
			{
				this.setValue(row,"Favorites","0");
			}
		}
	}
	
	public final void markRead(int row)
	{
		long id = Long.parseLong(this.getWordId(row));
		String statID = this.getValue(row, "StatID");
		
		if (statID == null)
		{
			if(this.store.insertRead("Tbl09",id))
			{
				this.setValue(row,"Read","1");
				this.setValue(row,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(this.store.updateRead("Tbl09",id))
			{
				this.setValue(row,"Read","1");
			}
		}
	}
	
	
	public final String getWordId(int row)
	{
		String value = getValue(row,"ID");
		return value != null ? value : "";
	}
	
	public final String getMandarin(int row)
	{
		String word = this.getValue(row, "PuTongHua");
		return word==null? "":AppJNI.b(word);
	}
	
	public final String getCantonese(int row)
	{
		String word = this.getValue(row, "YueYu");
		return word==null? "":AppJNI.b(word);
	}
	
	public final String getSpell(int row)
	{
		String value = this.getValue(row, "Spell");
		return value==null? "":AppJNI.b(value);
	}
	
	public final String getStart(int row) {
		String value = this.getValue(row, "Start");
		return value == null ? "" : AppJNI.b(value);
	}
	
	public final String getLength(int row) {
		String value = this.getValue(row, "Length");
		return value == null ? "" : AppJNI.b(value);
	}
	
	/**
	 * A missing flag reads as 0. Non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public final int getHasRecord(int row) {
		String value = this.getValue(row, "HasRec");
		if (value == null) value = "0";
		return Integer.parseInt(value);
	}
	
	/**
	 * Unlike getHasRecord, this returns the flag as text, with null mapped to 0.
	 */
	public final String getFavorites(int row) {
		String value = this.getValue(row, "Favorites");
		if (value == null) value = "0";
		return value;
	}
}
