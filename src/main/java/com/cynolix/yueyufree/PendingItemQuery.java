package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

/**
 * Reads Fld01 from Tbl10. Only the pending filter is applied.
 */
public final class PendingItemQuery extends QueryResult {
	
	private String sql = "";

	public PendingItemQuery(DbManager dbManager) {
		super(dbManager);
		sql = String.format("Select %s FROM %s ",
				"Fld01","Tbl10");		
	}

	/**
	 * Queries the items whose status is at most 0.
	 * @return the number of rows found
	 */
	public final int countPending() {
		String statement = sql;
		// Zero and negative values both match. A row with a null Fld02 never does.
		String condition = String.format(" WHERE %s<=0 ","Fld02");
		statement += condition;
		return super.query(statement);
	}
	
	/**
	 * Counts the rows of the last query run, not the whole table.
	 */
	public final int countAll()
	{
		return super.getCount();
	}
	
}
