package com.cynolix.yueyufree;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Applies the reading chosen in the same-sound dialog to the word at index and shows its spell
 * in the tapped cell.
 */
final class SameSoundChoiceListener implements DialogInterface.OnClickListener {
	final WordGridAdapter adapter;
	private final CharSequence[] items;
	private final String[] choiceValues;
	private final String[] choiceSpells;
	private final int index;
	private final TextView view;

	SameSoundChoiceListener(WordGridAdapter adapter, CharSequence[] items, String[] choiceValues,
			String[] choiceSpells, int index, TextView view) {
		this.adapter = adapter;
		this.items = items;
		this.choiceValues = choiceValues;
		this.choiceSpells = choiceSpells;
		this.index = index;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String spell = choiceSpells[which];
		// Start and length are read from the reading's Fld06 as WordLookupQuery reads them.
		adapter.dataSource.updateItem(index, spell, AppJNI.c(spell, choiceValues[which]),
				AppJNI.d(spell, choiceValues[which]));
		view.setText(items[which]);
		dialog.dismiss();
	}
}
