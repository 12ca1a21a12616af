/*
 * Declares table Tbl10 with a text Fld01 and an integer Fld02, which PendingItemQuery filters with
 * Fld02<=0.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class PendingTable extends Table
{

    public PendingTable() {
        super();
        this.setName("Tbl10");
        
        this.addColumn("Fld01", "text");
        this.addColumn("Fld02", "integer");
    }
}
