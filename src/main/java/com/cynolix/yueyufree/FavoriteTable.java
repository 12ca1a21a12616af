/*
 * Declares table Tbl09, with integers Fld01, Fld02 and Fld06. WordStatusQuery joins its Fld01 to
 * the stat table and filters scenes by Fld02.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.Table;

public final class FavoriteTable  extends Table
{
    public FavoriteTable() {
        super();
        this.setName("Tbl09");
        
        this.addColumn("Fld01", "integer");
        this.addColumn("Fld02", "integer");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        this.addColumn("Fld06", "integer");
        this.addColumn("Fld07", "text");
        this.addColumn("Fld08", "text");
    }
}
