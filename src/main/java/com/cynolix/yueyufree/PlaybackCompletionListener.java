package com.cynolix.yueyufree;

/**
 * When the recording's playback ends, the record buttons show the idle state again.
 */
final class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	final Activity_PhraseInfo activity;

	PlaybackCompletionListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onCompletion(android.media.MediaPlayer player) {
		activity.btnRecord.setBackgroundResource(R.drawable.btn_rec);
		activity.btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
		activity.playState = 0;
	}
}
