/*
 * Wraps two Weibo friendship API calls and keeps a record of followed uids in a private app file,
 * token.txt. That file holds a JSON object mapping each uid to "1". createfriend posts a follow
 * request and, on success or an "already followed" error, marks the uid. ReadCreateFriend checks
 * for that mark. The file helpers cast the context to Activity.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.weibo.net.AsyncWeiboRunner.RequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FriendShips {
	private static final String URL_CREATE = "https://api.weibo.com/2/friendships/create.json"; 
	private static final String URL_GETALLFRIENDS = "https://api.weibo.com/2/friendships/friends.json"; 
	
	public static void Create(Context context, Weibo weibo, String id, String name, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", id);
		params.add("screen_name", name);
		new AsyncWeiboRunner(weibo).request(context, URL_CREATE, params, "POST", listener);
	}
	
	public static void GetAllFriends(Context context, Weibo weibo, String id, String name, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", id);
		new AsyncWeiboRunner(weibo).request(context, URL_GETALLFRIENDS, params, "POST", listener);
	}
	
	public static boolean createfriend(Context context, Weibo weibo)
	{
		FriendShips.Create(context, weibo, "YOUR_WEIBO_UID", "", new RequestListener() 
		{
			@Override
			public void onIOException(IOException e) {
			}
			
			@Override
			public void onError(WeiboException e) 
			{
				Log.d("AppLog","CreateFriends onError!Log=" + e.getMessage());
				// An "already followed" error means the follow already exists, so it is recorded
				// the same as success.
				if(e.getMessage().equals("already followed"))
				{
					WriteCreateFriend(context, "YOUR_WEIBO_UID");
				}
				
			}
			
			@Override
			public void onComplete(String response) 
			{
				WriteCreateFriend(context, "YOUR_WEIBO_UID");
				Log.d("AppLog","CreateFriends onComplete!");
			}
		});
		
		// True on every path; the follow outcome reaches only the listener.
		return true;
	}
	
	public static boolean ReadCreateFriend(Context context, String id)
	{
		String strJsonStr = ReadTextFile(context, "token.txt");
		try
		{
			// A missing or empty file gives an empty string, which the tokener rejects, and a uid
			// with no entry makes getString throw. Both cases end in the catch with a false
			// result.
			JSONObject jsonObj = (JSONObject) new JSONTokener(strJsonStr).nextValue();
			if(jsonObj.getString(id).equals("1"))
			{
				return true;
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static boolean WriteCreateFriend(Context context, String id)
	{
		String strJsonStr = ReadTextFile(context, "token.txt");
		JSONObject jsonObj;
		try
		{
			jsonObj = (JSONObject) new JSONTokener(strJsonStr).nextValue();
		} catch (JSONException e) 
		{
			e.printStackTrace();
			// Starting from an empty object lets the first write create the map. Example: a file
			// holding {"a":"1"} written with id b becomes {"a":"1","b":"1"}.
			jsonObj = new JSONObject();
		}
		try
		{
			jsonObj.put(id, "1");
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return WriteTextFile(context, "token.txt", jsonObj.toString());
	}
	
	public static String ReadTextFile(Context context, String fileName)
	{
		Activity aty = (Activity) context;
		String strInput=""; 
		
        try (FileInputStream input = aty.openFileInput(fileName))
        {
            // Sizes the buffer from available() and reads once, then decodes the bytes as UTF-8.
            // Any exception leaves the empty string as the result.
            byte [] buffer = new byte[input.available()];
            input.read(buffer);
            strInput = EncodingUtils.getString(buffer, "UTF-8");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return strInput;
	}
	
	public static boolean WriteTextFile(Context context, String fileName, String str)
	{   
		Log.d("AppLog","CreateFriends WriteTextFile!fileName=" + fileName+ ";str=" + str);
		Activity aty = (Activity) context;
        File file = new File(fileName);  
  
        if (!file.exists())
        {  
            try
            {
            	file.createNewFile();
            }
            catch (IOException e)
            {
            	e.printStackTrace();
            }  
        }
  
        boolean success = true;
  
        // Opening with MODE_PRIVATE replaces the whole file with str, encoded by getBytes in the
        // platform default charset.
        try (FileOutputStream output = aty.openFileOutput(fileName, Context.MODE_PRIVATE))
        {
            output.write(str.getBytes());
        }
        catch (Exception e)
        {
        	success = false;
            e.printStackTrace();
        }
        
        return success;
	}
	
}
