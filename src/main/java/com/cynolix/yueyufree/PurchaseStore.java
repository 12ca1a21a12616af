/*
 * Keeps purchase states in Purchased.txt as a JSON object that maps product names to true.
 * savePurchases reduces a JSON array of items with Product and State to that map. isPurchased
 * reads and parses the file again on each call and looks up one product. A parse error or an
 * absent key counts as not purchased.
 */
package com.cynolix.yueyufree;

import android.content.Context;

import com.cynolix.db.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class PurchaseStore 
{
	// returns null when the file is empty or cannot be parsed
	private static JSONObject readPurchases(Context p)
	{
		JSONObject ret = null;
		final String source = AppUtils.readFileText(p,"Purchased.txt");
		Logger.log("Purchase read=", source);
		if(source.length()>0)
		{
			try 
			{
				ret =  (JSONObject)new JSONTokener(source).nextValue();
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Logger.log("Err=" + e.getMessage());
			}
		}
		return ret;
	}

	public final static boolean savePurchases(Context p, String jsonPurchases)
	{
		boolean ret = false;
		// A null argument or the literal text "null" writes an empty file, which readPurchases
		// treats as no purchases.
		if(jsonPurchases!=null && !jsonPurchases.equals("null"))
		{
			try 
			{
					// keeps only the products whose State is "1"
					JSONObject root = new JSONObject();
					JSONArray list = new JSONArray(jsonPurchases);
					String product, state;
					for(int i=0;i<list.length();i++)
					{
						product="";
						state="0";
						// A malformed item keeps state "0" and is skipped, while the other items
						// still count. For example,
						// [{"Product":"A","State":"1"},{"Product":"B","State":"0"}] is stored as
						// {"A":true}.
						try
						{
							JSONObject json=list.getJSONObject(i);
							product = json.getString("Product");
							state = json.getString("State");
						}
						catch(JSONException e)
						{
							Logger.log("Save err!msg=" + e.getMessage());
						}
						if(state.equals("1"))
						{
							root.put(product, true);
						}
					}
					ret  = AppUtils.writeTextFile(p,"Purchased.txt",root.toString());
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Logger.log("Save err!msg=" + e.getMessage());
			}
		}
		else
		{
			ret = AppUtils.writeTextFile(p,"Purchased.txt","");
		}
	    return ret;
	}

	public final static boolean isPurchased(Context p, String product)
	{
		boolean ret = false;
		JSONObject root = readPurchases(p);
		if(root != null)
		{
			try 
			{
				// getBoolean throws for a product that is not in the map, so the catch leaves the
				// result false.
				ret = root.getBoolean(product);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Logger.log("Err=" + e.getMessage());
			}				
		}
		return ret;
	}
}
