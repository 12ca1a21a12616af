package com.cynolix.yueyufree;

/**
 * Plays the sentence's talk recording, the asset named by its ID under TalkVoice/.
 */
final class TalkPlayClickListener implements android.view.View.OnClickListener {
	final Activity_PhraseInfo activity;

	TalkPlayClickListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onClick(android.view.View v) {
		activity.stopAll();
		activity.player.stopPlayback();
		AppUtils.playVoiceAsset(activity, activity.talkPlayer,
				activity.detailList.getValue(activity.phraseIndex, "ID") + ".mp3");
	}
}
