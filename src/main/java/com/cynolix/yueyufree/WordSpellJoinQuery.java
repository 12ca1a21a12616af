/*
 * Builds a fixed select that joins Word and Spell rows on their Spell column, and keeps the Tbl01
 * table taken from the manager. It adds no query method.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class WordSpellJoinQuery extends QueryResult
{
	private String sql = "SELECT Word.ID,Word.Word,Word.Spell,Word.WordLevel,Word.SpellLevel,Spell.Start,Spell.Length  ";
	WordTable wordTable;
	
	public WordSpellJoinQuery(DbManager dbManager) {
		super(dbManager);
	    sql += "\tFROM Word,Spell WHERE Word.Spell=Spell.Spell ";
	    wordTable = (WordTable) dbManager.getTable("Tbl01");
	}
}
