/*
 * Declares table Tbl14, an integer Fld01 plus eleven text columns, and changes one column of the
 * row whose Fld01 matches an id. Both updates run the value and the id through literal before
 * formatting them into the SQL.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class ExtraTable  extends Table
{

    public ExtraTable() {
        super();
        this.setName("Tbl14");
        this.addColumn("Fld01", "integer");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        this.addColumn("Fld06", "text");
        this.addColumn("Fld07", "text");
        this.addColumn("Fld08", "text");
        this.addColumn("Fld09", "text");
        this.addColumn("Fld10", "text");
        this.addColumn("Fld11", "text");
        this.addColumn("Fld12", "text");
    }
    
    public final boolean updateSeenCount(String id, String count)
	{
		// count is written as quoted text into Fld12. The result is whatever execute reports.
		return this.execute(String.format("UPDATE %s SET %s='%s' WHERE %s='%s'", 
				"Tbl14","Fld12",literal(count),
				"Fld01",literal(id)));
	}
	
	/**
	 * Same quoting as updateSeenCount. Only the tag column Fld11 changes.
	 */
	public final boolean updateTag(String id, String tag)
	{
		return this.execute(String.format("UPDATE %s SET %s='%s' WHERE %s='%s'", 
				"Tbl14","Fld11",literal(tag),
				"Fld01",literal(id)));
	}

	private static String literal(String value)
	{
		// Doubling quotes keeps a value like it's inside one literal as it''s. A null is returned
		// unchanged and formatted as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
