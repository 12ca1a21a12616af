/*
 * Keeps a points balance in step with a server. Local point records from the app's record list are
 * sent as a JSON array in a form post. When the reply is flagged for update, the balance is
 * replaced, the record list is told to delete by the returned MaxID, and the purchases are saved.
 * recordPoints and spendPoints only add local records, which reach the server on the next refresh,
 * and requestPoints runs the spend flow on a background thread. Every static method casts its
 * context to an Activity whose application is ThisApp.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cynolix.db.Logger;

/**
 * The balance lives in a static field shared by all instances. Only a successful refreshPoints
 * sets it; SessionResetter clears it when the user leaves.
 */
public final class PointsManager
{

	static Long points = Long.valueOf(0L);
	Context context;

	public PointsManager(Context context1)
	{
		context = context1;
	}

	public static Long getPoints()
	{
		return points;
	}

	/**
	 * Returns true only when the reply parses and UpdatePointsDetail is 1. In the shown code it is
	 * called from a timer task and from a request thread.
	 */
	public static boolean refreshPoints(Context context1)
	{
		boolean flag = false;
		Long long1 = Long.valueOf(0L);
		String s = "";
		Activity activity = (Activity)context1;
		String s1 = "0";
		List list = new ArrayList();
		ThisApp thisapp = (ThisApp)activity.getApplication();
		PointsRecordList pointrecordlist = thisapp.getTransManager();
		pointrecordlist.loadAll();
		JSONArray jsonarray = new JSONArray();
		for(int i = 0; i < pointrecordlist.getCount(); i++)
		{
			// Keeps the largest Fld_ID as the _MaxID sent to the server, comparing ids as ints, so
			// an id that is not a number throws NumberFormatException; for example, ids 3, 7 and 5
			// give "7".
			if(Integer.parseInt(s1) < Integer.parseInt(pointrecordlist.getValue(i, "Fld_ID")))
				s1 = pointrecordlist.getValue(i, "Fld_ID");
			JSONObject jsonobject = new JSONObject();
			try
			{
				jsonobject.put("Fld_Points", pointrecordlist.getValue(i, "Fld_Points"));
				jsonobject.put("Fld_Action", pointrecordlist.getValue(i, "Fld_Action"));
				jsonobject.put("Fld_State", pointrecordlist.getValue(i, "Fld_State"));
				jsonobject.put("Fld_Source", pointrecordlist.getValue(i, "Fld_Source"));
				jsonobject.put("Fld_Note", pointrecordlist.getValue(i, "Fld_Note"));
				jsonarray.put(jsonobject);
			}catch(JSONException jsonexception1)
			{
				jsonexception1.printStackTrace();
				Logger.log((new StringBuilder("Err=")).append(jsonexception1.getMessage()).toString());
			}
		}

		list.add(new BasicNameValuePair("_VKey", AppJNI.a()));
		list.add(new BasicNameValuePair("_MaxID", s1));
		list.add(new BasicNameValuePair("_DevID",DeviceInfo.getDeviceId2(activity)));
		list.add(new BasicNameValuePair("_BundleID", context1.getPackageName()));
		list.add(new BasicNameValuePair("_BundleVersion", context1.getString(R.string.AppID)));
		list.add(new BasicNameValuePair("_PointsDetail", jsonarray.toString()));
		s = AppUtils.postForString(context1.getString(R.string.URLPoints), list);
		// An empty reply leaves points unchanged, and the method returns false.
		if(s.length() > 0)
		{
			int j = 0;
			String val_purchased=null;
			try
			{
				JSONObject jsonobject1 = new JSONObject(s);
				j = jsonobject1.getInt("UpdatePointsDetail");
				long1 = Long.valueOf(jsonobject1.getLong("SumPts"));
				s1 = jsonobject1.getString("MaxID");
				val_purchased = jsonobject1.getString("Purchased");
			}
			catch(JSONException jsonexception)
			{
				jsonexception.printStackTrace();
				j = 0;
			}
			Logger.log("RefreshPts purchased=",val_purchased);
			if(j == 1)
			{
				points = long1;
				// s1 now holds the server's MaxID, not the local one sent out.
				pointrecordlist.deleteRecord(s1);
				PurchaseStore.savePurchases(context1, val_purchased);
				flag = true;
			}
		}

		return flag;
	}

	public static boolean recordPoints(Context context1, String s, String s1, String s2)
	{
		ThisApp thisapp = (ThisApp)((Activity)context1).getApplication();
		PointsRecordList pointrecordlist = thisapp.getTransManager();
		// Earned points are stored as given with action "1"; spendPoints stores the amount with a
		// leading minus and action "2", so spending "30" stores "-30".
		return pointrecordlist.addRecord(s, "1", "1", s1, s2);
	}

	static boolean spendPoints(Context context1, String s, String s1, String s2)
	{
		ThisApp thisapp = (ThisApp)((Activity)context1).getApplication();
		PointsRecordList pointrecordlist = thisapp.getTransManager();
		return pointrecordlist.addRecord((new StringBuilder("-")).append(s).toString(), "2", "1", s1, s2);
	}

	/**
	 * s is the point cost and s1 the item id; they go to the thread in reverse order to match its
	 * constructor.
	 */
	public final void requestPoints(String s, String s1, Handler handler)
	{
		(new PointsRequestThread(this, handler, s1, s)).start();
	}

}
