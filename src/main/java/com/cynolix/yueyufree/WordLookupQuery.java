package com.cynolix.yueyufree;

import com.cynolix.db.DbManager;
import com.cynolix.db.QueryResult;

/**
 * Looks up Tbl01 either by spell or by word. The last call decides which mode the getters use.
 */
public final class WordLookupQuery extends QueryResult
{
	WordTable wordTable;
	private String spell = "";
	private String word = "";
    private String sql = String.format("SELECT %s,%s,%s,%s,%s FROM %s WHERE %s<='9' ","Fld02",
    		"Fld03","Fld04","Fld05","Fld06","Tbl01","Fld05");

    public WordLookupQuery(DbManager dbManager) {
    	super(dbManager);
    	wordTable = (WordTable) dbManager.getTable("Tbl01");
    }

    /**
     * Sets spell and clears word, so getTranslation uses the spell branch.
     */
    @Override
    public final int query(String text)
    {
    	spell = text;
    	word = "";
    	String encoded = AppJNI.c(text);
		String statement = this.sql;
		String condition = String.format(" AND %s.%s='%s'", 
				"Tbl01","Fld02",encoded);
		statement += condition;
		return super.query(statement);
    }
    
    /**
     * Clears spell, and returns at most one row because of "Limit 0,1".
     */
    public final int queryByWord(String text)
    {
    	word = text;
    	spell = "";
    	String encoded = AppJNI.c(text);
		String statement = this.sql;
		String condition = String.format(" AND %s.%s='%s' Limit 0,1", 
				"Tbl01","Fld03",encoded);
		statement += condition;
		return super.query(statement);
    }

  

   /**
    * In word mode this returns the queried word for every row. Otherwise it combines the spell
    * with Fld06.
    */
   public final String getTranslation(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   return word.length()>0? word:AppJNI.a(spell, mand);
   }
   
   /**
    * An empty result becomes the string "0". getSpellTranslation does the same.
    */
   public final String getSpellHint(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   String result = getTranslation(row);
	   result = AppJNI.c(result,mand);
	   return result.length()>0?result:"0";
   }
   
   public final String getSpellTranslation(int row)
   {
	   String mand = super.getValue(row, "Fld06");
	   String result = getTranslation(row);
	   result = AppJNI.d(result,mand);
	   return result.length()>0?result:"0";
   }
   
}
