/*
 * Declares table Tbl08 with integers Fld01, Fld03 and Fld04 and a text Fld02. It has no methods
 * beyond the schema.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class RecordTable extends Table
{
    public RecordTable() {
        super();
        this.setName("Tbl08");
        
        this.addColumn("Fld01", "integer");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "integer");
        this.addColumn("Fld04", "integer");
    }
}
