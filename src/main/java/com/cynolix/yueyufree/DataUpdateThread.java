/*
 * Background thread that adds the app and device IDs to the update URL, reads the local sync marks
 * for two tables, and passes them to AppUtils.applyUpdateTables, which downloads the rows and
 * rewrites them in the database.
 */
package com.cynolix.yueyufree;

import android.content.Context;

final class DataUpdateThread extends Thread{
	private final Context context;
	private final String appId;
	private final String devId;
	private final ThisApp app;
	DataUpdateThread(Context curContext,String AppID,String DeviceID,ThisApp myApp)
	{
		context=curContext;
		appId=AppID;
		devId=DeviceID;
		app=myApp;
	}
	@Override
	public final void run()
	{
		super.run();
		String url = context.getString(R.string.URLDBUpdate);
		String dataURL=url;
		dataURL+="APPID="+appId+"&";
		dataURL+="DEVID="+devId+"&";
		String[] tables={"Tbl06","Tbl14"};
		// Each mark must sit at the same index as its table name, because applyUpdateTables joins
		// them as table=mark pairs.
		String[] LastUpdateTMs=new String[tables.length];
	
			LastUpdateTMs[0]=app.getConfig().getLastUpdateTime();
			LastUpdateTMs[1]=app.getNoteManager().getMaxId();
		
		AppUtils.applyUpdateTables(app,dataURL,tables,LastUpdateTMs);
	}
}
