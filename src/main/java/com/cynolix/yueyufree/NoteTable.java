/*
 * Declares table Tbl05, keyed by a long Fld01 with three text columns, and deletes, inserts or
 * updates one row by that key. It follows the same pattern as BookmarkTable: text values go
 * through literal, and the id is written as a quoted literal.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class NoteTable extends Table
{

    public NoteTable() {
        super();
        this.setName("Tbl05");
        this.addPrimaryKeyColumn("Fld01", "long");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
    }
		
	public final boolean deleteNote(long id)
	{
		return this.execute(String.format("DELETE FROM %s WHERE %s='%s'", 
				"Tbl05","Fld01",id));
	}
	
	public final boolean insertNote(long id, String name,String detail,String time)
	{
		return this.execute(String.format("INSERT INTO %s (%s,%s,%s,%s) VALUES ('%s','%s','%s','%s')", 
				"Tbl05","Fld01",
				"Fld02","Fld03",
				"Fld04",id,literal(name),literal(detail),literal(time)));
	}
	
	public final boolean updateNoteFields(long id, String name,String detail,String time)
	{
		return this.execute(String.format("UPDATE %s SET %s='%s',%s='%s',%s='%s' WHERE %s='%s'", 
				"Tbl05",
				"Fld02",literal(name),
				"Fld03",literal(detail),
				"Fld04",literal(time),
				"Fld01",id));
	}

	private static String literal(String value)
	{
		// Doubling quotes keeps a name like it's inside one literal as it''s. A null is returned
		// unchanged and formatted as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
