package com.cynolix.yueyufree;

import com.cynolix.db.Table;

/**
 * Tbl13: one stat row per item, keyed by the source table's name (Fld01) and the item's id
 * (Fld02), with the flags HasRec (Fld03), Favorites (Fld04) and Read (Fld05). Each flag has an
 * insert, for an item without a row, and an update.
 */
public final class StatTable extends Table
{
	public StatTable() {
		super();
		this.setName("Tbl13");
		this.addColumn("Fld01", "text");
		this.addColumn("Fld02", "integer");
		this.addColumn("Fld03", "integer");
		this.addColumn("Fld04", "integer");
		this.addColumn("Fld05", "integer");
	}

	private boolean insert(String source, long id, int hasRec, int favorite, int read)
	{
		return this.execute("INSERT INTO Tbl13 (Fld01,Fld02,Fld03,Fld04,Fld05) VALUES (?,?,?,?,?)",
				new Object[] {source, id, hasRec, favorite, read});
	}

	private boolean update(String column, int value, String source, long id)
	{
		return this.execute("UPDATE Tbl13 SET " + column + "=? WHERE Fld01=? AND Fld02=?",
				new Object[] {value, source, id});
	}

	public final boolean insertRead(String source, long id)
	{
		return insert(source, id, 0, 0, 1);
	}

	public final boolean updateRead(String source, long id)
	{
		return update("Fld05", 1, source, id);
	}

	public final boolean insertHasRecord(String source, long id)
	{
		return insert(source, id, 1, 0, 0);
	}

	public final boolean updateHasRecord(String source, long id)
	{
		return update("Fld03", 1, source, id);
	}

	public final boolean insertFavorite(String source, long id)
	{
		return insert(source, id, 0, 1, 0);
	}

	public final boolean updateFavorite(String source, long id)
	{
		return update("Fld04", 1, source, id);
	}

	public final boolean insertUnfavorite(String source, long id)
	{
		return insert(source, id, 0, 0, 0);
	}

	public final boolean updateUnfavorite(String source, long id)
	{
		return update("Fld04", 0, source, id);
	}
}
