/*
 * PhraseListAdapter builds one per bound row with that row's position; current playback is stopped
 * before openPhraseInfo is called.
 */
package com.cynolix.yueyufree;

import android.view.View;

/**
 * A row's play button opens the sentence with auto-play.
 */
final class PhrasePlayClickListener implements View.OnClickListener {

	final Activity_Phrase activity;
	private final int position;

	PhrasePlayClickListener(Activity_Phrase activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(View v) {
		activity.player.stopPlayback();
		Activity_Phrase.openPhraseInfo(activity, position, true);
	}
}
