/*
 * Declares table Tbl07 with four text columns and the integers Fld05 and Fld06, which
 * ExampleReadQuery sorts by and uses as the row ID.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class ExampleTable extends Table
{
    public ExampleTable() {
        super();
        this.setName("Tbl07");
        
        this.addColumn("Fld01", "text");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "integer");
        this.addColumn("Fld06", "integer");
    }
}
