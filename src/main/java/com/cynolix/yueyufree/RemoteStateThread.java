/*
 * Probes the test URL on a separate thread. When the reply has TestState 1, it stamps
 * networkTestTime in the app state, and checkNetworkConnected polls that stamp for up to three
 * seconds.
 */
package com.cynolix.yueyufree;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class RemoteStateThread extends Thread{
	private final ThisApp app;
	RemoteStateThread(ThisApp curApp)
	{
		app=curApp;
	}
	@Override
	public final void run()
	{								
		String jsonData=AppUtils.getStringFromHttp(AppUtils.testUrl);						
		{
			JSONObject oneRow;
			// Only short replies are parsed; the empty string from a failed request fails to parse
			// and leaves the stamp unchanged.
			if(jsonData.length()<30)
			{
				JSONTokener jsonParser=new JSONTokener(jsonData);
				try
				{
					oneRow=(JSONObject)jsonParser.nextValue();
					if(oneRow.getInt("TestState")==1)
					{
						app.getAppState().networkTestTime=new Date(System.currentTimeMillis());
					}	
				} 
				catch (JSONException e)
				{

					e.printStackTrace();
				}
			}
		}
	}
}
