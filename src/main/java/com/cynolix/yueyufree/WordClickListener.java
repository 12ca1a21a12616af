package com.cynolix.yueyufree;

import android.view.View;
import android.widget.TextView;

final class WordClickListener implements View.OnClickListener {
	final WordGridAdapter adapter;
	private final int position;
	private final TextView[] spells;

	WordClickListener(WordGridAdapter adapter, int position, TextView[] spells) {
		this.adapter = adapter;
		this.position = position;
		this.spells = spells;
	}

	public final void onClick(View v) {
	}
}
