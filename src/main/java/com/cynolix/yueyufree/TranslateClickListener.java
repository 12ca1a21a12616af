/*
 * Click handler that stops word-segment playback and opens the Translate screen.
 * FLAG_ACTIVITY_CLEAR_TOP reuses a Translate activity already in the task and finishes the
 * activities above it.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class TranslateClickListener implements View.OnClickListener{
	private final Activity activity;

    TranslateClickListener(Activity curActivity) 
    {
    	activity=curActivity;
    }
	@Override
	public final void onClick(View v) 
	{	
    	ThisApp myApp=(ThisApp)activity.getApplication();
    	myApp.getWordSegments().stopPlayback();
    	Intent mainSetting=new Intent(activity,Translate.class);
    	mainSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mainSetting);
    	
	}
}
