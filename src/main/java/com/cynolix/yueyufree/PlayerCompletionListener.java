/*
 * Forwards each MediaPlayer completion to the SoundPlayer given at construction by calling its
 * playNext method.
 */
package com.cynolix.yueyufree;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    private final SoundPlayer owner;

    PlayerCompletionListener(SoundPlayer mPlayer)
    {
      this.owner = mPlayer;
    }
	@Override
	public final void onCompletion(MediaPlayer mplayer)
	{
		this.owner.playNext();
	}
}
