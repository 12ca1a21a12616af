package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

/**
 * Looks up Tbl01 either by spell or by word. The last call decides which mode the getters use.
 */
public final class WordLookupQuery extends QueryResult
{
	WordTable wordTable;
	private String word = "";
	private String spell = "";
    private String sql = String.format("SELECT %s,%s,%s,%s,%s FROM %s WHERE %s<='9' ","Fld02",
    		"Fld03","Fld04","Fld05","Fld06","Tbl01","Fld05");

    public WordLookupQuery(DbManager dbManager) {
    	super(dbManager);
    	wordTable = (WordTable) dbManager.getTable("Tbl01");
    }

    /**
     * Sets word and clears spell, so getSpell reads each row's spell.
     */
    @Override
    public final int query(String text)
    {
    	word = text;
    	spell = "";
    	String encoded = AppJNI.c(text);
		String statement = this.sql;
		String condition = String.format(" AND %s.%s='%s'", 
				"Tbl01","Fld02",encoded);
		statement += condition;
		return super.query(statement);
    }
    
    /**
     * Clears word, and returns at most one row because of "Limit 0,1".
     */
    public final int queryBySpell(String text)
    {
    	spell = text;
    	word = "";
    	String encoded = AppJNI.c(text);
		String statement = this.sql;
		String condition = String.format(" AND %s.%s='%s' Limit 0,1", 
				"Tbl01","Fld03",encoded);
		statement += condition;
		return super.query(statement);
    }

  

   /**
    * In spell mode this returns the queried spell for every row. Otherwise it combines the word
    * with Fld06.
    */
   public final String getSpell(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   return spell.length()>0? spell:AppJNI.a(word, mand);
   }
   
   /**
    * An empty result becomes the string "0". getLength does the same.
    */
   public final String getStart(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   String result = getSpell(row);
	   result = AppJNI.c(result,mand);
	   return result.length()>0?result:"0";
   }
   
   public final String getLength(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   String result = getSpell(row);
	   result = AppJNI.d(result,mand);
	   return result.length()>0?result:"0";
   }
   
}
