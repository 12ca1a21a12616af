/*
 * Declares table Tbl04, keyed by a long Fld01 with four text columns, and deletes, inserts or
 * updates one row by that key. Each method builds one SQL statement and returns what execute
 * reports. Text values pass through literal first, and the id is written as a quoted literal, so
 * 42 becomes '42'.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class BookmarkTable extends Table
{

    public BookmarkTable() {
        super();
        this.setName("Tbl04");
        this.addPrimaryKeyColumn("Fld01", "long");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
    }
		
	public final boolean deleteBookmark(long id)
	{
		// Removes the row whose Fld01 equals the id. An id with no matching row deletes nothing.
		return this.execute(String.format("DELETE FROM %s WHERE %s='%s'", 
				"Tbl04","Fld01",id));
	}
	
	public final boolean insertBookmark(long id, String name,String detail,String time,String meaning)
	{
		// Column order and value order must stay paired: name, detail, time, meaning.
		return this.execute(String.format("INSERT INTO %s (%s,%s,%s,%s,%s) VALUES ('%s','%s','%s','%s','%s')", 
				"Tbl04","Fld01",
				"Fld02","Fld03",
				"Fld04","Fld05",
				id,literal(name),literal(detail),literal(time),literal(meaning)));
	}
	
	public final boolean updateBookmark(long id, String name,String detail,String time,String meaning)
	{
		return this.execute(String.format("UPDATE %s SET %s='%s',%s='%s',%s='%s',%s='%s' WHERE %s='%s'", 
				"Tbl04",
				"Fld02",literal(name),
				"Fld03",literal(detail),
				"Fld04",literal(time),
				"Fld05",literal(meaning),
				"Fld01",id));
	}

	private static String literal(String value)
	{
		// Doubles every single quote, so it's becomes it''s and stays inside one quoted literal. A
		// null comes back as null, which String.format writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
