package com.cynolix.yueyufree;

final class TalkPlayClickListener implements android.view.View.OnClickListener {
	final Activity_PhraseInfo activity;

	TalkPlayClickListener(Activity_PhraseInfo activity) {
		this.activity = activity;
	}

	public final void onClick(android.view.View v) {}
}
