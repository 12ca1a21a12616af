/*
 * Opens the phrase list for the type at the stored position, reading the type from the adapter's
 * data source at click time.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class SceneTypeClickListener implements View.OnClickListener {

	final SceneTypeAdapter adapter;
	private final int position;

	SceneTypeClickListener(SceneTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		Activity_PhraseType.openPhraseList(adapter.activity,
				adapter.dataSource.getType(position));
	}
}
