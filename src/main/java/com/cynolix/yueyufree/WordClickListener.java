package com.cynolix.yueyufree;

import android.view.View;
import android.widget.TextView;

/**
 * Serves the twelve views of one grid row: a tap plays the word of that cell, and a word with
 * same-sound readings (shown with '*') also opens the dialog that chooses among them.
 */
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
		WordSegmentList words = adapter.dataSource;
		for (int i = 0; i < 6; i++) {
			// A word and its spell share one cell, so the cell is found by the parent.
			if (v.getParent() == spells[i].getParent()) {
				int index = position * 6 + i;
				// Blank cells after the last word do nothing.
				if (index >= words.getCount()) return;
				adapter.sounds.playSound(words.getSpell(index), words.getStart(index));
				if (words.getSameSound(index) != 0) {
					showReadings(index, spells[i]);
				}
				return;
			}
		}
	}

	/**
	 * Lists every reading of the word's character: items shows the spells, choiceSpells holds
	 * them and choiceValues holds each reading's Fld06, from which the start and length are read.
	 */
	private void showReadings(int index, TextView view) {
		String src = adapter.dataSource.getSrc(index);
		WordLookupQuery wtd = adapter.dataSource.getApp().getWordLookup();
		int count = wtd.query(src);
		CharSequence[] items = new CharSequence[count];
		String[] choiceValues = new String[count];
		String[] choiceSpells = new String[count];
		for (int j = 0; j < count; j++) {
			choiceSpells[j] = wtd.getSpell(j);
			choiceValues[j] = wtd.getValue(j, "Fld06");
			items[j] = choiceSpells[j];
		}
		WordGridAdapter.showSameSoundChoice(adapter, index, view, src, items, choiceValues, choiceSpells);
	}
}
