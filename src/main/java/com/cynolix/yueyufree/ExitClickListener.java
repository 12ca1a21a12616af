/*
 * Exit-button handler: AppUtils.exitApp stops word-segment playback and finishes the activity
 * given here.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener{
	private final Activity activity;

    ExitClickListener(Activity curActivity) 
    {
    	activity=curActivity;
    }
	@Override
	public final void onClick(View v) 
	{		
		AppUtils.exitApp(activity);
	}
}
