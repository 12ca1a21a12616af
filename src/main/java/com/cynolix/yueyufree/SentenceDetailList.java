/*
 * Loads full Tbl03 sentence rows of one category, left joined with their Tbl13 stat row that holds
 * the recorded, favorite and read flags. The countBy methods load the matching rows, and
 * getRowCount gives how many there are. Text getters pass stored values through AppJNI.b. Each
 * flag method writes through StatTable, inserting a stat row when StatID is null and updating it
 * otherwise, and patches the cached row only on success.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class SentenceDetailList extends QueryResult
{
	HistoryTable sentenceTable;
	StatTable statTable;
	/**
	 * StatID is T2.Fld02, which is null when no stat row joins.
	 */
	private String joinQuery = String.format(
	"SELECT T1.%s as ID,T1.%s as Sentence,T1.%s as Spell,T1.%s as Explain," +
	"T1.%s as Example,T1.%s as Allusion,T1.%s as Type," +
	"T1.%s as Start,T1.%s as Length," +
	"T2.%s as HasRec,T2.%s as StatID,T2.%s as Favorites,T2.%s as Read "+
	"FROM %s as T1 " +
	"LEFT JOIN %s as T2 " +
	"ON T1.%s=T2.%s AND T2.%s='%s' ", 
			"Fld01","Fld02","Fld03","Fld04",
			"Fld05","Fld06","Fld07",
			"Fld08","Fld09",
			"Fld03","Fld02","Fld04","Fld05",
			"Tbl03",
			"Tbl13",
			"Fld01","Fld02","Fld01","Tbl03"
			);
	
	public SentenceDetailList(DbManager p)
	{
		super(p);
		sentenceTable = (HistoryTable)(p.getTable("Tbl03"));
		statTable = (StatTable)(p.getTable("Tbl13"));
	}
	
	public final int getRowCount()
	{
		return super.getCount();
	}

	public final int countByType(String catId)
	{
		String filter = String.format(" WHERE   T1.%s='%s'  ","Fld07",AppJNI.a(catId));
		String query = joinQuery + filter;
		return super.query(query);
	}
	
	public final int countReadByType(String catId)
	{
		String filter = String.format(" WHERE  T1.%s='%s' AND T2.%s=1 ","Fld07",AppJNI.a(catId),"Fld05");
		String query = joinQuery + filter;
		return super.query(query);
	}
	
	public final void markRecorded(int pos)
	{
		long id = Long.parseLong(this.getValue(pos, "ID"));
		
		if(getValue(pos,"StatID") == null)
		{
			// After a successful insert StatID is set to the sentence id, so a later flag change
			// on this row takes the update path and adds no second stat row.
			if(statTable.insertHasRecord("Tbl03", id))
			{
				setValue(pos,"HasRec","1");
				setValue(pos,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(statTable.updateHasRecord("Tbl03", id))
			{
				setValue(pos,"HasRec","1");
			}
		}
	}
	
	public final int countUnreadByType(String catId)
	{
		// Sentences with no stat row have a null Fld05, and the is null test counts them as
		// unread.
		String filter = String.format(" WHERE  T1.%s='%s' AND (T2.%s<>1 OR T2.%s is null) ","Fld07",AppJNI.a(catId),"Fld05","Fld05");
		String query = joinQuery + filter;
		return super.query(query);
	}
	
	public final void addFavorite(int pos)
	{
		long id = Long.parseLong(this.getValue(pos, "ID"));
		
		if(getValue(pos,"StatID") == null)
		{
			if(statTable.insertFavorite("Tbl03", id))
			{
				setValue(pos,"Favorites","1");
				setValue(pos,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(statTable.updateFavorite("Tbl03", id))
			{
				setValue(pos,"Favorites","1");
			}
		}
	}
	
	public final int countFavoriteByType(String catId)
	{
		String filter = String.format(" WHERE  T1.%s='%s' AND T2.%s=1 ","Fld07",AppJNI.a(catId),"Fld04");
		String query = joinQuery + filter;
		return super.query(query);
	}
	
	public final void removeFavorite(int pos)
	{
		long id = Long.parseLong(this.getValue(pos, "ID"));
		
		// Even with no stat row, an unfavorite row is inserted, so the sentence gains a StatID and
		// Favorites becomes "0".
		if(getValue(pos,"StatID") == null)
		{
			if(statTable.insertUnfavorite("Tbl03", id))
			{
				setValue(pos,"StatID",Long.toString(id));
				setValue(pos,"Favorites","0");
			}
		}
		else
		{
			if(statTable.updateUnfavorite("Tbl03", id))
			{
				setValue(pos,"Favorites","0");
			}
		}
	}
	
	public final void markRead(int pos)
	{
		long id = Long.parseLong(this.getValue(pos, "ID"));
		
		if(getValue(pos,"StatID") == null)
		{
			if(statTable.insertRead("Tbl03", id))
			{
				setValue(pos,"Read","1");
				setValue(pos,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(statTable.updateRead("Tbl03", id))
			{
				setValue(pos,"Read","1");
			}
		}
	}
	
	public final String getSentence(int pos)
	{
		final String v = this.getValue(pos, "Sentence");
		// Only values that are present go through AppJNI.b; null gives "" directly.
		return v == null ? "" : AppJNI.b(v);
	}

	public final String getSpell(int pos)
	{
		final String v = this.getValue(pos, "Spell");
		return v == null ? "" : AppJNI.b(v);
	}

	public final String getExplain(int pos)
	{
		final String v = this.getValue(pos, "Explain");
		return v == null ? "" : AppJNI.b(v);
	}

	public final String getExample(int pos)
	{
		final String v = this.getValue(pos, "Example");
		return v == null ? "" : AppJNI.b(v);
	}

	public final String getAllusion(int pos)
	{
		final String v = this.getValue(pos, "Allusion");
		return v == null ? "" : AppJNI.b(v);
	}

	public final String getType(int pos)
	{
		final String v = this.getValue(pos, "Type");
		return v == null ? "" : AppJNI.b(v);
	}
	
	/**
	 * Start and Length also go through AppJNI.b and are returned as text, not numbers.
	 */
	public final String getStart(int pos)
	{
		final String v = this.getValue(pos, "Start");
		return v == null ? "" : AppJNI.b(v);
	}
	
	public final String getLength(int pos)
	{
		final String v = this.getValue(pos, "Length");
		return v == null ? "" : AppJNI.b(v);
	}
	
	public final int getHasRec(int pos)
	{
		final String v = this.getValue(pos, "HasRec");
		// HasRec is null when no stat row joins and is then read as 0. A non-numeric value makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(v==null?"0":v);
	}
	
	public final String getFavorites(int pos)
	{
		final String v = this.getValue(pos, "Favorites");
		// Unlike the text getters, a null Favorites yields "0", the same value that removeFavorite
		// writes.
		return v == null ? "0" : v;
	}
}
