package com.cynolix.yueyufree;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a category row opens its item list.
 */
final class SceneCategoryClickListener implements AdapterView.OnItemClickListener {

	final Activity_SceneType activity;

	SceneCategoryClickListener(Activity_SceneType activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity_SceneType.openScene(activity, position);
	}
}
