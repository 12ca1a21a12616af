package com.cynolix.yueyufree;

import android.content.DialogInterface;

/**
 * The OK button of the delete question: deletes the entry at position.
 */
final class NewWordDeleteListener implements DialogInterface.OnClickListener {
	final Activity_NewWordHistory activity;
	private final int position;

	NewWordDeleteListener(Activity_NewWordHistory activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.deleteEntry(position);
	}
}
