/*
 * Binds the activity's shared detailList to the phrase list. getCount caps the sentence rows at
 * activity.listCount and adds one closing "more" row. getView fills each row of list_scene either
 * as a sentence or as that closing row.
 */
package com.cynolix.yueyufree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows up to activity.listCount sentences of the shared list plus a trailing "more" row.
 */
public final class PhraseListAdapter extends android.widget.BaseAdapter {

	private LayoutInflater inflater;
	final Activity_Phrase activity;

	public PhraseListAdapter(Activity_Phrase activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public final int getCount() {
		// getCount writes back to activity.listCount, clamping it to the loaded rows, and
		// PhraseInfoClickListener's next button relies on that bound. For example, with listCount
		// 8 and 5 rows loaded it becomes 5 and getCount returns 6.
		if (activity.detailList.getCount() < activity.listCount) {
			activity.listCount = activity.detailList.getCount();
		}
		// One extra row for the "more" entry
		return activity.listCount + 1;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_scene, null);
		}
		TextView sentence = (TextView) convertView.findViewById(R.id.PuTongHua);
		TextView spell = (TextView) convertView.findViewById(R.id.YueYu);
		TextView phraseId = (TextView) convertView.findViewById(R.id.SceneInfoID);
		ImageView btnPlay = (ImageView) convertView.findViewById(R.id.btnScenePlay);
		RelativeLayout phraseRl = (RelativeLayout) convertView.findViewById(R.id.ListSceneRL);
		// Each branch resets every styled property, because a recycled view may last have shown
		// the other kind of row.
		if (position == this.getCount() - 1) {
			phraseRl.setBackgroundColor(android.graphics.Color.rgb(255, 218, 185));
			btnPlay.setVisibility(View.INVISIBLE);
			sentence.setTextSize(26);
			sentence.setTextColor(android.graphics.Color.BLACK);
			sentence.setText(activity.getString(R.string.ListViewMore));
			spell.setText(activity.getString(R.string.ListViewDown));
			phraseId.setText("");
		} else {
			phraseRl.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			btnPlay.setVisibility(View.VISIBLE);
			sentence.setTextSize(18);
			sentence.setText(AppUtils.abbreviate(activity.detailList.getSentence(position)));
			// A recorded sentence is shown red.
			int color = activity.detailList.getHasRec(position) == 1 ? android.graphics.Color.RED : android.graphics.Color.BLACK;
			sentence.setTextColor(color);
			phraseId.setTextColor(color);
			spell.setText(activity.detailList.getSpell(position));
			// Numbering is one-based: position 0 shows "1.".
			phraseId.setText(Integer.toString(position + 1) + ".");
			// A fresh listener is attached on each bind, so a recycled button plays the row it now
			// shows.
			btnPlay.setOnClickListener(new PhrasePlayClickListener(activity, position));
		}
		return convertView;
	}
}
