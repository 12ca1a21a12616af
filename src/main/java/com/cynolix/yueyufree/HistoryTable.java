/*
 * Declares table Tbl03 with a long primary key Fld01 and eight text columns, Fld02 to Fld09. It
 * defines no methods beyond the schema.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class HistoryTable extends Table
{
    public HistoryTable() {
        super();
        this.setName("Tbl03");
        this.addPrimaryKeyColumn("Fld01", "long");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        this.addColumn("Fld06", "text");
        this.addColumn("Fld07", "text");
        this.addColumn("Fld08", "text");
        this.addColumn("Fld09", "text");
    }
}
