package com.cynolix.yueyufree;

import android.media.MediaPlayer;

/**
 * Forwards every playback completion to the owning SoundPlayer's playNext.
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SoundPlayer owner;
	PlayerCompletionListener(SoundPlayer soundPlayer)
	{
		owner=soundPlayer;
	}
	@Override
	public final void onCompletion(MediaPlayer player) 
	{
	   owner.playNext();
	}
}
