package com.cynolix.yueyufree;

import com.cynolix.db.Table;

/**
 * Schema of Tbl06 with ten text columns. getLastUpdateTime orders on Fld10 as text.
 */
public final class DailyTable  extends Table
{

    public DailyTable() {
        super();
        this.setName("Tbl06");
        this.addColumn("Fld01", "text");
        this.addColumn("Fld02", "text");
        this.addColumn("Fld03", "text");
        this.addColumn("Fld04", "text");
        this.addColumn("Fld05", "text");
        this.addColumn("Fld06", "text");
        this.addColumn("Fld07", "text");
        this.addColumn("Fld08", "text");
        this.addColumn("Fld09", "text");
        this.addColumn("Fld10", "text");
    }
}
