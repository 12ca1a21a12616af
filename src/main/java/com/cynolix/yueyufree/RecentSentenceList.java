/*
 * Lists Tbl06 sentences whose display date is on or before today. Each is joined with its
 * read-state row in Tbl13, which is keyed by the sentence id and tagged 'Tbl06'. refreshRecent
 * loads up to 30 of the newest rows and then drops those that fail AppUtils.isValidDate;
 * loadLatest loads only the newest. markRead writes through StatTable and then patches the cached
 * row.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DateUtils;
import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class RecentSentenceList extends QueryResult
{
	private StatTable statTable;
	/**
	 * The LEFT JOIN keeps sentences that have no stat row, and for those Read and StatID come back
	 * null. markRead uses that null to choose between insert and update.
	 */
	private String sentenceQuery = String.format(			
		"SELECT T1.%s AS Sentence,T1.%s AS Spell,T1.%s AS HasImage,T1.%s AS DisplayDate," +
		"T1.%s AS Id,T1.%s as Title," +
		"T1.%s AS Start,T1.%s AS Length, T2.%s as Read, T2.%s AS StatID " +
		"FROM %s as T1 " +
		"LEFT JOIN %s as T2 " +
		"ON T1.%s=T2.%s AND T2.%s='%s'",			
		
		"Fld01","Fld02","Fld03","Fld04",
		"Fld05","Fld06",
		"Fld07","Fld08","Fld05","Fld02",
		"Tbl06",
		"Tbl13",
		"Fld05","Fld02","Fld01","Tbl06"
		);	
	
	public RecentSentenceList(DbManager p)
	{
		super(p);
		statTable = (StatTable)(p.getTable("Tbl13"));
	}
	
	public final int refreshRecent()
	{
		// Fld04 is compared as text with DateUtils.formatDateCompact(), so the order is character
		// by character.
		int r = this.query(sentenceQuery + String.format(
				" WHERE  T1.%s<='%s' ORDER BY T1.%s DESC Limit 0,30", 
				"Fld04", DateUtils.formatDateCompact(),
				"Fld04"));
		
		// drop rows whose display date is not valid
		for(int i=0;i<this.getCount();i++)
		{
			if(AppUtils.isValidDate(getDisplayDate(i)) == false)
			{
				removeRow(i);
				// Stepping back after a removal keeps the row that shifts into index i from being
				// skipped. For example, with rows 0 to 2 where row 1 is invalid, row 1 is removed,
				// i returns to 0 and then moves to 1, which is the former row 2.
				i--;
			}
		}
		
		return r;
	}

	public final int loadLatest()
	{
		return this.query(sentenceQuery + String.format(
				" WHERE  T1.%s<='%s' ORDER BY T1.%s DESC Limit 0,1", 
				"Fld04", DateUtils.formatDateCompact(),
				"Fld04"));
	}

	// The entry a screen opened last
	int currentIndex = 0;

	public final void setCurrentIndex(int i)
	{
		currentIndex = i;
	}

	public final int getRowCount()
	{
		return super.getCount();
	}

	public final String getSentence(int i)
	{
		final String v = this.getValue(i, "Sentence");
		return v == null ? "" : v;
	}

	public final String getSpell(int i)
	{
		final String v = this.getValue(i, "Spell");
		return v == null ? "" : v;
	}

	public final String getHasImage(int i)
	{
		final String v = this.getValue(i, "HasImage");
		return v == null ? "" : v;
	}
	
	public final String getDisplayDate(int i)
	{
		final String v = this.getValue(i, "DisplayDate");			
		return v == null ? "" : v;
	}
	
	public final String getTitle(int i)
	{
		final String v = this.getValue(i, "Title");			
		return v == null ? "" : v;
	}
	
	public final void markRead(int pos)
	{
		String v = this.getValue(pos, "Id");
		long id = Long.parseLong(v == null ? "" : v);
		
		// After a successful insert the id is stored as StatID, so the next call on the same row
		// takes the update path.
		if(getValue(pos,"StatID") == null)
		{
			if(statTable.insertRead("Tbl06", id))
			{
				setValue(pos,"Read","1");
				setValue(pos,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(statTable.updateRead("Tbl06", id))
			{
				setValue(pos,"Read","1");
			}
		}
	}

}
