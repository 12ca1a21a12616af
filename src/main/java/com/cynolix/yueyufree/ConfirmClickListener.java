/*
 * Positive-button handler for the dialog built in showUpdateDialog; a click calls clearPending on
 * the ReviewSentenceList it was given.
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener{

	private final ReviewSentenceList database;
	ConfirmClickListener(ReviewSentenceList curDatabase)
	{
		database=curDatabase;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		database.clearPending();
	}
}
