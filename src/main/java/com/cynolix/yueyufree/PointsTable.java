/*
 * Declares table Tbl15 with an integer primary key Fld_ID and five text columns. It inserts point
 * rows and removes every row up to a given id.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class PointsTable   extends Table
{

    public PointsTable() {
        super();
        this.setName("Tbl15");
        this.addPrimaryKeyColumn("Fld_ID", "integer");
        this.addColumn("Fld_Points", "text");
        this.addColumn("Fld_Action", "text");
        this.addColumn("Fld_State", "text");
        this.addColumn("Fld_Source", "text");
        this.addColumn("Fld_Note", "text");
    }
    
    public final boolean insertPoints(String pts,String act,String state,String source,String note)
	{
		// Fld_ID is left out of the column list, so this call never sets it. Each text value
		// passes through literal first.
		boolean result = this.execute(String.format("Insert Into %s(%s,%s,%s,%s,%s) VALUES ('%s','%s','%s','%s','%s')", 
				"Tbl15",
				"Fld_Points",
				"Fld_Action",
				"Fld_State",
				"Fld_Source",
				"Fld_Note",
				literal(pts),literal(act),literal(state),literal(source),literal(note)));
		return result;
	}

	private static String literal(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	public final boolean deletePointsUpTo(String id)
	{
		// id goes in unquoted, so the comparison is numeric. For example, id 12 removes every row
		// whose Fld_ID is 12 or less.
		boolean result = this.execute(String.format("Delete From %s Where %s<=%s", 
				"Tbl15","Fld_ID",id));
		return result;
	}
}
