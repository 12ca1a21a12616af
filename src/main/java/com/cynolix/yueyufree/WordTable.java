/*
 * Declares table Tbl01 with six text columns, Fld01 to Fld06. WordLookupQuery and
 * SpellSentenceQuery read it and filter on Fld05.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class WordTable extends Table
{

    public WordTable() {
        super();
        this.setName("Tbl01");
        
        this.addColumn("Fld01", "text");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        this.addColumn("Fld06", "text");
    }
}
