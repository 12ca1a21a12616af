/*
 * Declares table Tbl11 with five text columns. SettingsQuery keeps keys in Fld01 and values in
 * Fld02, and sorts by Fld05.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class SettingsTable extends Table
{

    public SettingsTable() {
        super();
        this.setName("Tbl11");
        
        this.addColumn("Fld01", "text");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        
    }
}
