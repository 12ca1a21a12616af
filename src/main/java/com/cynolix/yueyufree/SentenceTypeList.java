/*
 * Loads the distinct Fld07 values of Tbl03, highest first, and returns each one by position
 * through AppJNI.b.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class SentenceTypeList extends QueryResult
{
	private String typesQuery = String.format("SELECT DISTINCT %s FROM %s ORDER BY  %s DESC",
			"Fld07",
			"Tbl03",
			"Fld07");
	
	public SentenceTypeList(DbManager p)
	{
		super(p);
	}
	
	public final int loadTypes()
	{
		return super.query(typesQuery);
	}
	
	public final int getRowCount()
	{
		return super.getCount();
	}
	
	public final String getType(int pos)
	{
		final String v = this.getValue(pos,"Fld07");
		// A null value yields "" without calling AppJNI.b.
		return v == null ? "" : AppJNI.b(v);
	}

}
