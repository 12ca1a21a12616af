package com.cynolix.yueyufree;

import android.view.View;
import android.widget.AdapterView;

/**
 * Activity_NewWordHistory: a row opens its entry in Activity_Trans, a long press asks to delete
 * it, the search button lists the matching entries.
 */
final class NewWordHistoryListener implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	final Activity_NewWordHistory activity;

	NewWordHistoryListener(Activity_NewWordHistory activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showEntries();
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity_NewWordHistory.openEntry(activity, position);
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.confirmDelete(position);
		return true;
	}
}
