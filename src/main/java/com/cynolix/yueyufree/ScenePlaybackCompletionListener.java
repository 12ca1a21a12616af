/*
 * When playback finishes on the scene detail screen, restores the record and record-play button
 * images and sets playState back to 0.
 */
package com.cynolix.yueyufree;

import android.media.MediaPlayer;

final class ScenePlaybackCompletionListener implements
	android.media.MediaPlayer.OnCompletionListener {

	final Activity_SceneInfo activity;

	ScenePlaybackCompletionListener(Activity_SceneInfo activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer player) {
		activity.btnRecord.setBackgroundResource(R.drawable.btn_rec);
		activity.btnRecordPlay
				.setBackgroundResource(R.drawable.btn_recordplay);
		activity.playState = 0;
	}

}
