/*
 * Handles a scene row's play button. It adds one to the play counter that matches activityType
 * ("Scene" or "PhraseWords"; other types are not counted), stops the list player, and opens the
 * row's position with the flag set to true.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class ScenePlayClickListener implements View.OnClickListener {

	final SceneListAdapter adapter;
	private final int position;

	ScenePlayClickListener(SceneListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.activity.activityType.equals("Scene")) {
			adapter.activity.stats.scenePlayCount++;
		}

		if (adapter.activity.activityType.equals("PhraseWords")) {
			adapter.activity.stats.phrasePlayCount++;
		}

		adapter.activity.player.stopPlayback();
		Activity_Scene.openSceneInfo(adapter.activity, position, true);
	}
}
