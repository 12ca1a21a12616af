package com.cynolix.yueyufree;

import android.view.View;

final class PhraseInfoClickListener implements View.OnClickListener {
	final Activity_PhraseInfo activity;
	private final String title;

	PhraseInfoClickListener(Activity_PhraseInfo activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	public final void onClick(View v) {
	}
}
