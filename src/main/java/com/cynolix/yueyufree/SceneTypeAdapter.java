/*
 * Lists phrase types from a SentenceTypeList, one row per type. Each row's button shows the type
 * name and opens that type's phrase list. Two labels show per-type counts, which getView fetches
 * through the activity's shared counter on every bind.
 */
package com.cynolix.yueyufree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public final class SceneTypeAdapter extends BaseAdapter {

	SentenceTypeList dataSource;
	private LayoutInflater inflater;
	private Context context;
	boolean enabled = false;
	final Activity_PhraseType activity;

	public SceneTypeAdapter(Activity_PhraseType activity, Context context,
			SentenceTypeList dataSource) {
		this.activity = activity;
		this.context = context;
		this.dataSource = dataSource;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		// There are no extra rows: the count is exactly the number of types.
		return dataSource.getCount();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		String type = dataSource.getType(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_scenetype, null);
		}

		Button btnScene = (Button) convertView.findViewById(R.id.btnScene);

		btnScene.setText(type);

		// The counts are computed inside getView, so every row bind, scrolling included, makes two
		// counter calls.
		TextView stat1 = (TextView) convertView
				.findViewById(R.id.tvSceneTypeStat1);

		TextView stat4 = (TextView) convertView
				.findViewById(R.id.tvSceneTypeStat4);

		// countByType and countFavoriteByType both fill the single value returned by getTotalCount. Each read
		// must follow its own load, or both labels show the same number.
		activity.counter.countByType(dataSource.getType(position));

		stat1.setText(Integer.toString(activity.counter.getTotalCount()));

		activity.counter.countFavoriteByType(dataSource.getType(position));

		stat4.setText(Integer.toString(activity.counter.getTotalCount()));

		// A new listener holding this position is set on each bind, because a recycled row may now
		// show a different type.
		btnScene.setOnClickListener(new SceneTypeClickListener(this, position));

		return convertView;
	}
}
