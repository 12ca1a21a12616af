/*
 * Builds a fixed about dialog from resources, with the app name as title, the inflated about
 * layout as body and one confirm button with no listener. While the dialog is shown, the volume
 * keys step the music stream up or down and show the system volume UI.
 */
package com.cynolix.yueyufree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

public final class AboutDialog extends AlertDialog
{
	 /**
	  * Kept from the constructor so that onKeyDown can reach the audio service.
	  */
	 Context context;
	public AboutDialog(final Context p)
	 {
	        super(p);	        	
	        this.context = p;
	        
	        String title = getLayoutInflater().getContext().getResources().getString(R.string.app_name);
			String sure = getLayoutInflater().getContext().getResources().getString(R.string.Ensure);	        
	        View v = getLayoutInflater().inflate(R.layout.about,null);
	       
	        // A null listener gives a button that only closes the dialog.
	        setButton(sure,(DialogInterface.OnClickListener)null);
	        setIcon(R.drawable.icon_about);
	        setTitle(title);
	        setView(v);
	 }	
	
	@Override
    public final boolean onKeyDown(int keyCode,KeyEvent event)
    {    
		// Both branches set music as the dialog's volume stream before adjusting it. The key is
		// not consumed, because super.onKeyDown runs for every key, including the volume keys.
		if (keyCode==KeyEvent.KEYCODE_VOLUME_UP) 
		{
			//事件处理
			AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE ); 
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
						  AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			 
		}
		if (keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			//事件处理
			AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE ); 
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						  AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} 
    	return super.onKeyDown(keyCode, event);
    }

}
