/*
 * Reads every record of Tbl15, highest Fld_ID first, and passes inserts and deletions to
 * PointsTable. Writes leave the loaded rows untouched, so loadAll must run again to show them.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class PointsRecordList extends QueryResult 
{
	private PointsTable pointsTable;
	private String logQuery = String.format("SELECT %s,%s,%s,%s,%s,%s FROM %s ORDER BY  %s DESC",
			"Fld_ID",
			"Fld_Points",
			"Fld_Action",
			"Fld_State",
			"Fld_Source",
			"Fld_Note",	
			"Tbl15", 
			"Fld_ID");
	
	public PointsRecordList(DbManager p)
	{
		super(p);
		this.pointsTable = (PointsTable)p.getTable("Tbl15");
	}
	
	public final boolean addRecord(String points, String action, String state, String source, String note)
	{
		return pointsTable.insertPoints(points, action, state, source, note);
	}
	
	public final int loadAll()
	{		
		return super.query(logQuery);
	}
	
	/**
	 * The id goes to deletePointsUpTo as a string, and that method decides which records it
	 * covers.
	 */
	public final boolean deleteRecord(String upToId)
	{
		return this.pointsTable.deletePointsUpTo(upToId);
	}
	
	public final int getRowCount()
	{
		return super.getCount();
	}
}
