/*
 * Overrides query so that its argument is a day value, not SQL. It first runs MAX(Fld01) on Tbl14
 * to record maxId. It then loads rows with Fld11='1' and Fld07 different from Fld12 whose Fld08 to
 * Fld09 range includes the day, ordered by Fld12 and then Fld01. The write methods act only on row
 * 0 and patch it after ExtraTable reports success.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class ReviewSentenceList extends QueryResult
{
	private String maxId="";
	private String baseQuery = String.format("SELECT %s,%s,%s,%s,%s,%s,%s FROM %s  ",
			"Fld01","Fld02","Fld03","Fld04",
			"Fld05","Fld06","Fld12","Tbl14");
	
	ExtraTable progressTable;
	public ReviewSentenceList(DbManager p)
	{
		super(p);
		progressTable = (ExtraTable)(p.getTable("Tbl14"));
	}
	
	@Override
	public final int query(String day)
	{
		String maxIdQuery = String.format("SELECT MAX(%s) as MaxID From %s",
				"Fld01","Tbl14");
		// This query fills the rows only so that MaxID can be read from row 0. An empty table
		// gives null, so maxId becomes "0". The second query then replaces these rows.
		super.query(maxIdQuery);
		
		String targetId = getValue(0,"MaxID");
		if(null != targetId && targetId.length() != 0)
		{
			maxId = targetId;
		}
		else maxId = "0";
		
		String query = baseQuery + 
						String.format("  WHERE %s='1' AND %s!=%s AND %s>=%s AND %s<=%s",
						"Fld11","Fld07","Fld12",
						day,"Fld08",
						day,"Fld09");
		
		query = query + 
				String.format("  ORDER BY %s,%s",
						"Fld12","Fld01");			
		
		return super.query(query);
	}
	
	public final int getRowCount()
	{
		return super.getCount();
	}
	
	public final void setLastSeen(String seenCount)
	{
		// Always uses row 0, which is the first row by Fld12 and then Fld01.
		String currentId = getCurrentId();
		boolean success = progressTable.updateSeenCount(currentId, seenCount);
		
		if(success)
		{
			setValue(0,"Fld12",seenCount);
		}
	}
	
	public final String getCurrentId()
	{
		
		final String v = this.getValue(0, "Fld01");
		return v == null ? "" : v;
	}
	
	public final String getMaxId()
	{
		return maxId.length() != 0 ? maxId : "0";
	}
	
	public final void clearPending()
	{
		String id = getCurrentId();
		boolean success = progressTable.updateTag(id, "0");
		if(success)
		{
			setValue(0,"Fld11","0");
		}
	}
	
	

}
