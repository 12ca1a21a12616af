/*
 * Loads category rows, with name in Fld01 and description in Fld02, from Tbl08. Fld04 picks the
 * kind: 0 for loadScene, 1 for loadPhraseWords and 2 for loadBusiness. Each loader orders by
 * Fld03, replaces the rows through QueryResult.query and returns its result; the getters then read
 * by row position.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class CategoryList extends QueryResult
{
	private String categoryQuery = String.format("SELECT %s,%s FROM %s ",
			"Fld01","Fld02","Tbl08");
	
	public CategoryList(DbManager p)
	{
		super(p);
	}
	
	public final int loadScene()
	{
		String query  = categoryQuery + String.format("WHERE %s=0 ORDER BY %s","Fld04","Fld03");
		return super.query(query);
	}
	
	public final int loadPhraseWords()
	{
		String query  = categoryQuery + String.format("WHERE %s=1 ORDER BY %s","Fld04","Fld03");
		return super.query(query);
	}
	
	public final int loadBusiness()
	{
		String query  = categoryQuery + String.format("WHERE %s=2 ORDER BY %s","Fld04","Fld03");
		return super.query(query);
	}

	public final int getRowCount()
	{
		return super.getCount();
	}

	public final String getName(int pos)
	{
		final String v = this.getValue(pos, "Fld01");
		return v == null ? "" : v;
	}
	
	public final String getDescription(int pos)
	{
		final String v = this.getValue(pos,"Fld02");
		// The description goes through AppJNI.b, while the name is returned as stored. A missing
		// value gives "" without the call.
		return v == null ? "" : AppJNI.b(v);
	}

}
