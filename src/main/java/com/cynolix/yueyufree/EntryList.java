/*
 * Caches entries from one of two tables, chosen by type: 0 for Tbl05 through NoteTable and 1 for
 * Tbl04 through BookmarkTable. The columns are Fld01 id, Fld02 name, Fld03 detail and Fld04 time.
 * The search and load methods fill the rows. saveEntry and deleteEntry write through the table
 * object first and change the cached rows only when that write succeeds, so the list follows the
 * database without a reload.
 */
package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.Logger;
import com.cynolix.db.QueryResult;
import com.cynolix.db.Table;

public final class EntryList extends QueryResult
{
	NoteTable entryTable;
	BookmarkTable altEntryTable;
	private String tableOneQuery = String.format("SELECT %s,%s,%s,%s FROM %s",
			"Fld01","Fld02","Fld03","Fld04",
			"Tbl05");
	private String tableTwoQuery = String.format("SELECT %s,%s,%s,%s FROM %s",
			"Fld01","Fld02","Fld03","Fld04",
			"Tbl04");
	
	public EntryList(DbManager p)
	{
		super(p);
		entryTable = (NoteTable)(p.getTable("Tbl05"));
		altEntryTable = (BookmarkTable)(p.getTable("Tbl04"));
	}
	
	private String getId(int pos)
	{
		final String v = this.getValue(pos, "Fld01");
		return v == null ? "" : v;
	}
	
	public final int search(String key,int type)
	{
		String query = "";
		// Any type other than 0 or 1 leaves the query empty.
		if(type == 0)
		{
			query = tableOneQuery;
		}
		if(type == 1)
		{
			query = tableTwoQuery;
		}
		
		// A non-empty key adds a LIKE filter on Fld02 with single quotes doubled; for example, key
		// O'k gives LIKE '%O''k%'.
		if(!key.equals(""))
		{
			query = query+" Where Fld02 LIKE '%"+key.replace("'", "''")+"%'";
		}
		
		Logger.log("sql="+query);
		
		return super.query(query);
		
	}
	
	public final int searchSorted(String sortCol,int order,String key,int type)
	{
		String query = "";
		if(type == 0)
		{
			query = tableOneQuery;
		}
		if(type == 1)
		{
			query = tableTwoQuery;
		}
		
		if(!key.equals(""))
		{
			query = query+" Where Fld02 LIKE '%"+key.replace("'", "''")+"%'";
		}
			
		// sortCol is placed into the SQL as given. order 1 sorts descending, and any other value
		// keeps the default ascending order.
		String sqlOrderby = String.format(" order by  %s",sortCol);
		if(order == 1)
		{
			sqlOrderby = sqlOrderby+" DESC";
		}
		query = query+sqlOrderby;
		
		Logger.log("sql="+query);
			
		return super.query(query);
		
	}
	
	// updates the row with the same name, or inserts a new one; returns its position
	public final int saveEntry(String name,String detail,String time,int type)
	{
		// The id is drawn before it is known to be needed, and only the insert path uses it.
		long id = Table.nextUniqueId();
		boolean conflict = false;
		int pos = 0;
		// The scan checks every loaded row. With duplicate names the last match wins, so pos ends
		// at the highest matching index. If nothing matches and the insert fails, 0 is returned.
		for(int i=0;i<super.getCount();i++)
		{
			if(name.equals(getName(i)))
			{
				conflict = true;
				pos = i;
			}
		}
		
		if(conflict)
		{
			long replaceId = Long.parseLong(getId(pos));
			// An empty name matches a row whose name is missing. That row is left unchanged, but
			// its pos is still returned.
			if(name.length()>0)
			{
				boolean success = false;
				if(type == 0)
				{
					success= entryTable.updateNoteFields(replaceId, name, detail, time);
				}
				if(type == 1)
				{
					// The same time value fills both time arguments of the bookmark update.
					success= altEntryTable.updateBookmark(replaceId, name, detail, time,time);
				}
				if(success)
				{
					this.setValue(pos, "Fld02", name);
					this.setValue(pos, "Fld03", detail);
					this.setValue(pos, "Fld04", time);
				}
			}
		}
		else
		{
			boolean success = false;
			if(type == 0)
			{
				success = entryTable.insertNote(id, name, detail, time);
			}
			if(type == 1)
			{
				success = altEntryTable.insertBookmark(id, name, detail, time, "");
			}
			if(success)
			{
				// The new row is appended at the end, so its index equals the old count; for
				// example, 3 rows give a new pos of 3.
				pos =super.getCount();
				this.addRow(pos);

				this.setValue(pos, "Fld01", Long.toString(id));
				this.setValue(pos, "Fld02", name);
				this.setValue(pos, "Fld03", detail);
				this.setValue(pos, "Fld04", time);
			}
		}
		return pos;
	}
	
	public final void deleteEntry(int pos,int type)
	{
		boolean success = false;
		if(type == 0)
		{
			success = entryTable.deleteNote(Long.parseLong(getId(pos)));
		}
		if(type == 1)
		{
			success = altEntryTable.deleteBookmark(Long.parseLong(getId(pos)));
		}
		// The cached row is removed only after the table reports that the delete succeeded, so the
		// positions of later rows shift down by one.
		if(success)
		{
			this.removeRow(pos);
		}
	}
	
	public final int getRowCount()
	{
		return super.getCount();
	}
	
	public final int loadRecent(int type)
	{
		String query = "";
		if(type == 0)
		{
			query = tableOneQuery;
		}
		if(type == 1)
		{
			query = tableTwoQuery;
		}
		// The rows are ordered newest first by Fld04 and capped by LIMIT 0,500, which means offset
		// 0 and at most 500 rows.
		query = query + String.format("  Order by %s DESC LIMIT 0,500","Fld04");
		return super.query(query);
	}

	public final String getName(int pos)
	{
		final String v = this.getValue(pos, "Fld02");
		return v == null ? "" : v;
	}
	
	public final String getDetail(int pos)
	{
		final String v = this.getValue(pos, "Fld03");
		return v == null ? "" : v;
	}
}
