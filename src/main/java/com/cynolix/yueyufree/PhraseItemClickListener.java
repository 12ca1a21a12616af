/*
 * List item handler for Activity_Phrase: it stops playback, then either hands a fixed package name
 * to AppUtils.openPlayStorePage for the trailing row or opens that sentence.
 */
package com.cynolix.yueyufree;

import android.view.View;
import android.widget.AdapterView;

final class PhraseItemClickListener implements AdapterView.OnItemClickListener {

	final Activity_Phrase activity;

	PhraseItemClickListener(Activity_Phrase activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.player.stopPlayback();
		// The last row is the "more" entry
		if (position == activity.phraseAdapter.getCount() - 1) {
			AppUtils.openPlayStorePage(activity.context, "com.cynolix.yueyu");
		} else {
			// The false flag opens the sentence without auto-play, unlike the row's play button.
			Activity_Phrase.openPhraseInfo(activity, position, false);
		}
	}
}
