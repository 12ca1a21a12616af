/*
 * Loads the examples of one word from Tbl07, each left-joined to its read-status row in Tbl13, and
 * marks single rows as read. Because T2.Fld01='Tbl07' sits in the ON clause, examples with no stat
 * row still appear, with null Read and StatID. markRead writes through StatTable and then patches
 * the cached row, so callers see the change without querying again.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class ExampleReadQuery  extends QueryResult
{
	private StatTable store;
	
	private String sql = "";
	
	public ExampleReadQuery(DbManager dbManager) {
		super(dbManager);
		
		sql = String.format("SELECT T1.%s AS ID,T1.%s as Name,T1.%s as Spell,T1.%s as Example,T2.%s as Read, T2.%s AS StatID FROM %s as T1 LEFT JOIN %s as T2 ON T1.%s=T2.%s AND T2.%s='%s'",
				"Fld06","Fld01","Fld02","Fld03",
				"Fld05","Fld02",//T2 Record Fields
				"Tbl07","Tbl13","Fld06","Fld02","Fld01","Tbl07");
		
		store = (StatTable) dbManager.getTable("Tbl13");
	}
	
	/**
	 * Queries the examples of a word.
	 * @param wordId  the id of the word
	 * @return the number of rows found
	 */
	public final int queryByWord(String wordId) {
		String statement = sql;
		String condition = String.format(" WHERE  T1.%s='%s' ORDER BY T1.%s",
				"Fld04",wordId,"Fld05");
		statement += condition;
		return super.query(statement);
	}
	
	public final String getSpell(int row)
	{
		String value = this.getValue(row, "Spell");
		return value==null? "":AppJNI.b(value);
	}
	
	public final void markRead(int row)
	{
		String temp = this.getValue(row, "ID");
		// A null ID becomes an empty string here, which makes Long.parseLong throw
		// NumberFormatException.
		long id = Long.parseLong(temp==null?"":temp);
		temp = this.getValue(row, "StatID");
		
		// A null StatID means the join found no stat row, so one is inserted. StatID then takes
		// the id, which is what a fresh query would join.
		if (temp == null)
		{
			if(this.store.insertRead("Tbl07",id))
			{
				this.setValue(row,"Read","1");
				this.setValue(row,"StatID",Long.toString(id));
			}
		}
		else
		{
			if(this.store.updateRead("Tbl07",id))
			{
				this.setValue(row,"Read","1");
			}
		}
	}
	
}
