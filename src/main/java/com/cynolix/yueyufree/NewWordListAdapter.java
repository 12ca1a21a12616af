/*
 * Adapts an EntryList to a list view: the row count and both texts of each row come straight from
 * dataSource, read by list position.
 */
package com.cynolix.yueyufree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per loaded entry: the translated text over its spellings.
 */
public final class NewWordListAdapter extends BaseAdapter {

	private EntryList dataSource;
	private LayoutInflater inflater;

	public NewWordListAdapter(Context context, EntryList dataSource) {
		this.dataSource = dataSource;
		this.inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return dataSource.getRowCount();
	}

	public final Object getItem(int position) {
		// No item objects or ids are exposed, so click handlers work from the position alone.
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated from list_newword only when there is no recycled view; a recycled
			// row just has both its texts overwritten.
			convertView = inflater.inflate(R.layout.list_newword, null);
		}
		((TextView) convertView.findViewById(R.id.tvNewWord)).setText(dataSource.getName(position));
		((TextView) convertView.findViewById(R.id.tvNewWordSpell)).setText(dataSource.getDetail(position));
		return convertView;
	}
}
