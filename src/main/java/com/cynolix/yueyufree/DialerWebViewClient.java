/*
 * Routes WebView link clicks. Links of the form type***tel:number open the phone dialer and are
 * counted in the shared app state; every other link loads in the same WebView.
 */
package com.cynolix.yueyufree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DialerWebViewClient extends WebViewClient{
	private final ThisApp app;
	private final Context context;
	DialerWebViewClient(ThisApp curApp,Context curContext)
	{
		app=curApp;
		context=curContext;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{		    	   
		String callType="";
		String telPhone="";
		int indexOfCall=url.indexOf("***");
		int indexOfTel=url.indexOf("tel:");
		if(indexOfCall>=0)
		{
			callType=url.substring(0, indexOfCall);
		}
		if(indexOfTel>=0)
		{
			telPhone=url.substring(indexOfTel);
		}
		Log.v("AppLog", String.format("***Type=%s;tel=%s", callType,telPhone));
		
		if(callType.equals("http://YSweb_DIAL"))
		{
			app.getAppState().dialCount++;
			app.getAppState().dialNumbers+=telPhone;
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telPhone)));
		}
		else if(callType.equals("http://YSweb_CALL"))
		{
			app.getAppState().callCount++;
			app.getAppState().callNumbers+=telPhone;
			// The dialer shows the page's number, and the user places the call.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telPhone)));
		}
		else
		{
			view.loadUrl(url);   
		}
		// Returning true tells the WebView that the click was handled here.
		return true; 
	}
}
