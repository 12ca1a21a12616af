package com.cynolix.yueyufree;

final class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	final Activity_PhraseInfo activity;

	PlaybackCompletionListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onCompletion(android.media.MediaPlayer player) {}
}
