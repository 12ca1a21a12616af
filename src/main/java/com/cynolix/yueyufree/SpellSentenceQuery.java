/*
 * Loads Tbl01 rows whose Fld03 equals the spell after AppJNI.c and whose Fld05 is at most 9,
 * sorted by Fld04. It passes each row's Fld06 to AppJNI.b together with that same spell.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

public final class SpellSentenceQuery extends QueryResult
{	
	private String sql = String.format("SELECT %s,%s,%s FROM %s", "Fld02","Fld03",
			"Fld06","Tbl01");
	
	private String spellKey;
	
    public SpellSentenceQuery(DbManager dbManager) {
    	super(dbManager);
    }

    @Override
    public final int query(String spell)
    {
    	spellKey = spell;
    	String encoded = AppJNI.c(spell);
    	String statement = this.sql;
		String condition = String.format(" WHERE %s <= 9 AND %s='%s' ORDER BY %s",
				"Fld05","Fld03",encoded,"Fld04");
		statement += condition;
		return super.query(statement);
    }

    public final String getSentence(int row)
    {
    	String wrd = super.getValue(row, "Fld06");
    	// spellKey comes from the last query call, so query must run first. Until then spellKey is
    	// null.
    	return AppJNI.b(spellKey,wrd);
    }
}
