package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cynolix.db.DateUtils;
import com.cynolix.db.Logger;

public final class AppUtils {
	static String emptyText="";
	static String defaultVersion="0";
	static String testUrl="http://app.example/testnetwork.php";
	static String versionUrl="http://app.example/yueyue_getfilever.php?";
	static String databasePath="/data/data/com.cynolix.yueyufree/databases/";
	public static int calcInSampleSize(BitmapFactory.Options options)
	{
		int maxNumOfPixels = 128*128;
		final int height = options.outHeight;
		final int width = options.outWidth;
		int initialSize = (int)Math.ceil(Math.sqrt((double)width*height / (double)maxNumOfPixels));
		int roundedSize;
		if(initialSize<=8)
		{
			roundedSize = 1;
			while(roundedSize<initialSize)
			{
				roundedSize <<= 1;
			}
		}
		else
		{
			roundedSize = (initialSize+7)/8 * 8;
		}
		return roundedSize;
	}
	public static String readFileText(Context context, String fileName)
	{
	    Activity curActivity = (Activity)context;
		String text="";
	    try
	    {
	      FileInputStream input = curActivity.openFileInput(fileName);
	      int length = input.available();
	      byte[] buffer = new byte[length];
	      input.read(buffer);
	      text= EncodingUtils.getString(buffer, "UTF-8");
	      input.close();
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
		return text;
	}
	public static String abbreviate(String oriString)
	{
		if(oriString.length()>10)
			return oriString.substring(0,10) + "...";
		return oriString;
	}
	public static String postForString(String postUrl, List Nvps)
	{
		String strResult="";
    	try
    	{
    		HttpPost httpPost  = new HttpPost(postUrl);  
	        HttpEntity entityRequest = new UrlEncodedFormEntity(Nvps, HTTP.UTF_8); 	        
	        httpPost.setEntity(entityRequest);  
	        DefaultHttpClient httpclient = new DefaultHttpClient();  
	        HttpResponse httpResponse = httpclient.execute(httpPost);  
	        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)  
	        {  
	            strResult = EntityUtils.toString(httpResponse.getEntity());  
	        }
		    else
		    {
		    	Logger.log("GetStringFromHttpPost err!Code=",httpResponse.getStatusLine().getStatusCode());
		    }
    	}
    	catch (ClientProtocolException e)
    	{
    		Logger.log("GetStringFromHttpPost err!msg=",e.getMessage());
    		strResult="";
    		e.printStackTrace();   
    	}
    	catch (UnsupportedEncodingException e)
    	{
    		Logger.log("GetStringFromHttpPost err!msg=",e.getMessage());
    		strResult="";
    		e.printStackTrace();   
    	}
    	catch(IOException e)
    	{
    		Logger.log("GetStringFromHttpPost err!msg=",e.getMessage());
    		strResult="";
    		e.printStackTrace();   
    	}
		
		return strResult;
	}
	public static void exitApp(Activity curActivity)
	{
		ThisApp myApp=(ThisApp)curActivity.getApplication();
		myApp.getWordSegments().stopPlayback();
		curActivity.finish();
	}

	public static void handleVolumeKey(Activity curActivity,int keyCode, KeyEvent event)
	{
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
        	exitApp(curActivity);
        }
	    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
	    {
	        AudioManager audioManager = (AudioManager) curActivity.getSystemService(Context.AUDIO_SERVICE);
	        curActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE ,AudioManager.FLAG_SHOW_UI);
	    }
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
	        AudioManager audioManager = (AudioManager) curActivity.getSystemService(Context.AUDIO_SERVICE);
	        curActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);	        	        
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER ,AudioManager.FLAG_SHOW_UI);
		}
	}
	public static void bindExitButton(Activity curActivity,ImageButton btnExitApp)
	{    
		btnExitApp.setOnClickListener(new ExitClickListener(curActivity));
	}
	public static void listenPhoneState(Activity curActivity,WordSegmentList player)
	{
	    TelephonyManager phoneManager= (TelephonyManager)curActivity.getSystemService(Context.TELEPHONY_SERVICE);
	    CallStateListener callListener =new CallStateListener();
	    callListener.setPlayer(player);
	    phoneManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public static void playVoiceAsset(Context context, MediaPlayer player, String filename)
	{
	    ThisApp myApp = (ThisApp)((Activity)context).getApplication();
		AssetFileDescriptor afd = null;	   		
		try 
		{
			afd = context.getAssets().openFd("TalkVoice/"+filename);
			if(afd!=null)
			{
		   		player.reset();
		   		player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength()); 
		   		afd.close();
		   		player.prepare();
		   		player.start();
		   		myApp.getAppState().voicePlayCount++;
	   		}
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}	    	
	}
	public static void loadWebPage(Context context, WebView webView, String targetUrl)
	{
	    ThisApp myApp=(ThisApp)((Activity) context).getApplication();
		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);			
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webView.setWebViewClient(new DialerWebViewClient(myApp, context));
		try
		{
			webView.loadUrl(targetUrl);   	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static boolean startDataUpdate(Context context)
	{
	    Activity curActivity = (Activity) context;
		ThisApp myApp=(ThisApp)curActivity.getApplication();
		String androidId=curActivity.getString(R.string.AppID);
		String deviceId=DeviceInfo.getDeviceId2(curActivity);
		Thread dataUpdateThread=new DataUpdateThread(context, androidId, deviceId, myApp);
		dataUpdateThread.start();
		return true;
	}
	public static boolean writeTextFile(Context context, String fileName,
			String writestr)
		{
			boolean saved=true;
		    Activity curActivity = (Activity)context;
		    File myFile = new File(fileName);
		    if(!myFile.exists())
		    {
		    	try
		    	{
		    		myFile.createNewFile();
		    	}
		    	catch(IOException iex)
		    	{
		    		iex.printStackTrace();
		    	}
		    }
		    try (FileOutputStream fout = curActivity.openFileOutput(fileName,Context.MODE_PRIVATE))
		    {
		      byte [] bytes = writestr.getBytes();
		      fout.write(bytes);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    	Logger.log("WriteTextFile ERR!msg=", e.getMessage());
		    	saved=false;
		    }
		    return saved;
		}
		
		// Value of a JSON field escaped for use inside a single-quoted SQL literal
		private static String sqlText(JSONObject row, String field) throws JSONException
		{
			return row.getString(field).replace("'", "''");
		}
		
		public static boolean applyUpdateTables(ThisApp myApp,String baseURL,String[] Tables,String[] LastUpdateTMs)
		{
			boolean isUpdated=false;
			boolean hasFailed=false;
			int in=0;
			String key=AppJNI.a();
			
			String dataURL=baseURL+"key="+key+"&";
			for(in=0;in<Tables.length;in++)
			{
				if(in==Tables.length-1)
				{
					dataURL+=String.format("%s=%s", Tables[in],LastUpdateTMs[in]);
				}
				else
				{
					dataURL+=String.format("%s=%s&", Tables[in],LastUpdateTMs[in]);
				}
			}
			String dataJSON=getStringFromHttp(dataURL);
			JSONArray js;
			JSONObject oneRow;
			String sql="";
			String insertSQL="";
			String deleteSQL="";
			String baseInsertSQL;
			String baseDeleteSQL;
			for(in=0;in<Tables.length;in++)
			{
				try
				{
					JSONObject jRoot=new JSONObject(dataJSON);
					js = jRoot.getJSONArray(Tables[in]);			
					baseInsertSQL=String.format("INSERT INTO %s", Tables[in]);
					baseDeleteSQL=String.format("DELETE FROM %s", Tables[in]);
					for(int ii=0;ii<js.length();ii++)
					{
						oneRow=js.optJSONObject(ii);
						insertSQL=baseInsertSQL;
						if(Tables[in].equals("Tbl06"))
						{
							insertSQL+="(Fld01,Fld02,Fld03,Fld04,Fld05,Fld06,Fld07,Fld08,Fld09,Fld10) ";
							insertSQL+=String.format(" VALUES('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
									sqlText(oneRow,"Fld01"),sqlText(oneRow,"Fld02"),
									sqlText(oneRow,"Fld03"),sqlText(oneRow,"Fld04"),
									sqlText(oneRow,"Fld05"),sqlText(oneRow,"Fld06"),
									sqlText(oneRow,"Fld07"),sqlText(oneRow,"Fld08"),
									sqlText(oneRow,"Fld09"),sqlText(oneRow,"Fld10"));

							
							sql=String.format(" Where Fld05='%s'", sqlText(oneRow,"Fld05"));
							deleteSQL=baseDeleteSQL+sql;
						}
						if(Tables[in].equals("Tbl11"))
						{
							insertSQL+="(Fld01,Fld02,Fld03,Fld04,Fld05) ";
							insertSQL+=String.format(" VALUES('%s','%s','%s','%s','%s')",
									sqlText(oneRow,"Fld01"),sqlText(oneRow,"Fld02"),
									sqlText(oneRow,"Fld03"),sqlText(oneRow,"Fld04"),
									sqlText(oneRow,"Fld05"));
							
							sql=String.format(" Where Fld01='%s'", sqlText(oneRow,"Fld01"));
							deleteSQL=baseDeleteSQL+sql;
						}
						if(Tables[in].equals("Tbl14"))
						{
							insertSQL+=String.format(" (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) ", 
									"Fld01","Fld02","Fld03","Fld04","Fld05","Fld06","Fld07","Fld08","Fld09","Fld12","Fld11");
							insertSQL+=String.format(" VALUES('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s')",
									sqlText(oneRow,"Fld01"),sqlText(oneRow,"Fld02"),
									sqlText(oneRow,"Fld03"),sqlText(oneRow,"Fld04"),
									sqlText(oneRow,"Fld05"),sqlText(oneRow,"Fld06"),
									sqlText(oneRow,"Fld07"),sqlText(oneRow,"Fld08"),
									sqlText(oneRow,"Fld09"),sqlText(oneRow,"Fld12"),
									sqlText(oneRow,"Fld11"));

							
							sql=String.format(" Where %s='%s'", "Fld01",sqlText(oneRow,"Fld01"));
							deleteSQL=baseDeleteSQL+sql;
						}
						myApp.getDatabase().execSql(deleteSQL);
						myApp.getDatabase().execSql(insertSQL);
						isUpdated=true;
					}
				}
				catch(Exception e)
				{
					Logger.log("DataUpdate Err", e.getMessage());
					hasFailed=true;
				}
			}
			return isUpdated && !hasFailed;
		}
		public static boolean unzipFile(String szZipFile,String szFolder)
		{
			boolean bIsSuccess=false;
			try
			{
				File fDirectory=new File(szFolder);
				if(!fDirectory.exists())
				{
					fDirectory.mkdirs();
				}
				String baseCanonical=fDirectory.getCanonicalPath();
				String basePrefix=baseCanonical.endsWith(File.separator) ? baseCanonical : baseCanonical+File.separator;
				byte[] bBuffer=new byte[1024*1024];
				InputStream  inputStream=null;
				OutputStream  outputStream=null;
				ZipFile zipFile=null;
				File fZip = new File(szZipFile);          
				zipFile = new ZipFile(fZip);          
				try
				{
					for(Enumeration entries = zipFile.entries(); entries.hasMoreElements();)                          
					{          
						ZipEntry entry = (ZipEntry)entries.nextElement();          
						inputStream = zipFile.getInputStream(entry); 
						String normalPath=szFolder+File.separator+entry.getName();
						normalPath=new String(normalPath.getBytes("8859_1"),"GB2312");
		                File outputFile = new File(normalPath);
		                if (!outputFile.getCanonicalPath().startsWith(basePrefix))
		                {
		                    inputStream.close();
		                    throw new IOException("Zip entry outside target folder: "+entry.getName());
		                }
		                // A directory entry is made as a folder, with nothing to copy.
		                if (entry.isDirectory())
		                {
		                    inputStream.close();
		                    outputFile.mkdirs();
		                    continue;
		                }
		                if (!outputFile.exists())
		                {
		                    if (!outputFile.getParentFile().exists())
		                    {
		                        outputFile.getParentFile().mkdirs();
		                    }
		                    outputFile.createNewFile();
		                }
		                outputStream= new FileOutputStream(outputFile); 
		                int count=-1;
		                while((count = inputStream.read(bBuffer)) > 0)
		                {
		                    outputStream.write(bBuffer, 0, count);
		                }
		                inputStream.close();
		                outputStream.close();
					}
				}
				finally
				{
					// Closing again is harmless; after an error this closes what was left open.
					zipFile.close();
					if(inputStream!=null) inputStream.close();
					if(outputStream!=null) outputStream.close();
				}
				bIsSuccess=true;
			}
			catch(Exception e)
			{
				Logger.log("Unzip Err", e.getMessage());
			}
			
			return bIsSuccess;
		}
		public static void bindTranslateButton(Activity curActivity,ImageButton btnGotoTranslate)
		{    
			btnGotoTranslate.setOnClickListener(new TranslateClickListener(curActivity));
		}
		public static void showUpdateDialog(Context context)
		{
		    Activity curActivity = (Activity)context;
			ThisApp myApp=(ThisApp)curActivity.getApplication();
			AlertDialog.Builder confirmDialog=null;
			String DialogTitle="";
			String DialogContent="";
			String DialogPositiveButton="";
			String DialogNegativeButton="";
			String LastSeen="";
			ReviewSentenceList dbAdapter=myApp.getNoteManager();
			dbAdapter.query(DateUtils.formatDateCompact());
			Logger.log("DialogTask TM=", DateUtils.formatDateCompact());
		    if(dbAdapter.getCount()>0)
			{
		    	DialogTitle=dbAdapter.getValue(0, "Fld03");
				if(DialogTitle==null)
				{
					DialogTitle="";
				}
				DialogContent=dbAdapter.getValue(0, "Fld04");
				if(DialogContent==null)
				{
					DialogContent="";
				}
				DialogPositiveButton=dbAdapter.getValue(0, "Fld05");
				if(DialogPositiveButton==null)
				{
					DialogPositiveButton="";
				}
				DialogNegativeButton=dbAdapter.getValue(0, "Fld06");
				if(DialogNegativeButton==null)
				{
					DialogNegativeButton="";
				}
				LastSeen=dbAdapter.getValue(0, "Fld12");
				if(LastSeen==null || LastSeen.length()==0)
				{
					LastSeen="0";
				}
				LastSeen=Integer.toString(Integer.parseInt(LastSeen)+1);
				DialogInterface.OnClickListener confirmListener=new ConfirmClickListener(dbAdapter);
				confirmDialog=new AlertDialog.Builder(context);
				confirmDialog.setIcon(R.drawable.icon_about);
				confirmDialog.setTitle(DialogTitle);
				confirmDialog.setMessage(DialogContent);
				confirmDialog.setPositiveButton(DialogPositiveButton, confirmListener);
				confirmDialog.setNegativeButton(DialogNegativeButton, new CancelClickListener());
				confirmDialog.create();
				confirmDialog.show();
				dbAdapter.setLastSeen(LastSeen);
			}
		}
		
		public static void openPlayStorePage(Context context, String appPackageName)
		{
			Uri targetUri=Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName);
			context.startActivity(new Intent(Intent.ACTION_VIEW, targetUri));
		}
	
		public static boolean checkNetworkConnected(Activity curActivity) 
		{  
			boolean networkStatusConnected=false;
			ConnectivityManager connManager = (ConnectivityManager)curActivity.getApplicationContext().getSystemService(  
					Context.CONNECTIVITY_SERVICE);
			Date dateStart;
			Date dateEnd;
			if(connManager!=null)
			{
				NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
			    boolean isConnected = false;
				if (networkInfo != null)
				{
					for (int i = 0; i < networkInfo.length; i++)
					{
						if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) 
						{
							isConnected = true;
							break;
						}
					}
				}
				if(isConnected)
				{
					ThisApp myApp=(ThisApp)curActivity.getApplication();
					RemoteStateThread remoteState=new RemoteStateThread(myApp);
					new Thread(remoteState).start();
					dateStart=new Date(System.currentTimeMillis());
					// Wait up to 3 seconds for the test thread to record a successful reply
					while(true)
					{
						dateEnd=new Date(System.currentTimeMillis());
						if(myApp.getAppState().networkTestTime.getTime()>=dateStart.getTime() && myApp.getAppState().networkTestTime.getTime()<=dateEnd.getTime())
						{
							return true;
						}
						else
						{
							if(dateEnd.getTime()-dateStart.getTime()>3000)
							{
								break;
							}
						}
					}
				}
				else
				{
					return networkStatusConnected;
				}				
			}
			return networkStatusConnected;
		}

		public static boolean isValidDate(String sDate)
		{
			boolean convertSuccess = true;
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			try
			{
				format.setLenient(false);
				format.parse(sDate);
			} 
			catch (ParseException e)
			{
				e.printStackTrace();
				convertSuccess = false;
			}
			return convertSuccess;
		}
		public static String getStringFromHttp(String getUrl)
		{
			String url=getUrl.replace("|", "%7C");
			url=url.replace("\u0001", "***");
			url=url.replace(" ", "%20");
			url=url.replace("\n", "");
			String strReturn = "";
	        HttpResponse response;
	        try 
	        {
	            StringBuilder stringBuilder = new StringBuilder();

	            HttpClient client = new DefaultHttpClient();
	            HttpParams con_para=client.getParams();
	            HttpConnectionParams.setConnectionTimeout(con_para, 3000);
	            HttpConnectionParams.setSoTimeout(con_para, 5000);

	            HttpGet httpGet = new HttpGet(url);	           
	            response = client.execute(httpGet);
	            HttpEntity entity = response.getEntity();
	            if (entity != null) 
	            {
	            	
	                BufferedReader reader = new BufferedReader(new InputStreamReader(
	                        entity.getContent(), "UTF-8"), 8192);
	                String line = null;
	                try
	                {
	                    while ((line = reader.readLine()) != null)
	                    {
	                        stringBuilder.append(line + "\n");
	                    }
	                }
	                finally
	                {
	                    reader.close();
	                }
	            }
	            strReturn = stringBuilder.toString();
	        } catch (Exception e) {
	        	Logger.log("GetStringFromHttp ERR",e.getMessage());
	            strReturn = "";           
	        }
	        return strReturn;
		}
}
