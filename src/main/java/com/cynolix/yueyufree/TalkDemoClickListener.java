package com.cynolix.yueyufree;

final class TalkDemoClickListener implements android.view.View.OnClickListener {
	final Activity_PhraseInfo activity;

	TalkDemoClickListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onClick(android.view.View v) {}
}
