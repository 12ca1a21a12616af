package com.cynolix.yueyufree;

import android.view.View;

/**
 * Loads the shared sentence list with one of the four filters, highlights that button, then
 * recomputes how many rows to show.
 */
final class PhraseFilterClickListener implements View.OnClickListener {

	final Activity_Phrase activity;

	PhraseFilterClickListener(Activity_Phrase activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btSceneAll:
			activity.statFilter = "All";
			activity.detailList.countByType(activity.typeName);
			break;
		case R.id.btSceneReadNew:
			activity.statFilter = "ReadNew";
			activity.detailList.countUnreadByType(activity.typeName);
			break;
		case R.id.btSceneReadOld:
			activity.statFilter = "ReadOld";
			activity.detailList.countReadByType(activity.typeName);
			break;
		case R.id.btSceneFavorites:
			activity.statFilter = "Favorites";
			activity.detailList.countFavoriteByType(activity.typeName);
			break;
		}
		activity.btnAll.setBackgroundResource(R.drawable.title);
		activity.btnReadNew.setBackgroundResource(R.drawable.title);
		activity.btnReadOld.setBackgroundResource(R.drawable.title);
		activity.btnFavorites.setBackgroundResource(R.drawable.title);
		v.setBackgroundResource(R.drawable.Orange);
		activity.listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemPhrase, "8"));
		// The adapter clamps listCount to the loaded rows and adds the "more" row.
		activity.phraseAdapter.notifyDataSetChanged();
	}
}
