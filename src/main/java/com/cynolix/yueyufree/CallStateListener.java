/*
 * Stops word playback when the phone starts ringing and ignores the idle and off-hook states;
 * setPlayer must be called before a call rings, because player starts as null.
 */
package com.cynolix.yueyufree;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cynolix.db.Logger;

public final class CallStateListener extends PhoneStateListener 
{
	WordSegmentList player = null;
	
	public final void setPlayer(WordSegmentList oPlayer)
	{
		player = oPlayer;
	}
	@Override
	public final void onCallStateChanged(int state,String incomingNumber)
	{
		super.onCallStateChanged(state, incomingNumber);
		switch(state){
		case TelephonyManager.CALL_STATE_IDLE:break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// Stops the whole queue and not just the current sound, through the index change in
			// stopPlayback.
			player.stopPlayback();
			Logger.log("***************Play Stop!!*********************");
			break;
		default:break;
		}
	}
};
