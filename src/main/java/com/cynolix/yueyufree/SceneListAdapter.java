/*
 * Feeds the scene list from a WordStatusQuery: up to activity.listCount scene rows followed by one
 * "more" row. getCount clamps the activity's shared listCount to the data size. getView styles the
 * last position as the peach "more" entry and every other position as a scene row. A scene row
 * shows Mandarin and Cantonese text, turns red when the scene is recorded, and has a play button
 * that opens the scene.
 */
package com.cynolix.yueyufree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SceneListAdapter extends BaseAdapter {

	private WordStatusQuery dataSource;
	private LayoutInflater inflater;
	private Context context;
	boolean enabled = false;
	final Activity_Scene activity;

	public SceneListAdapter(Activity_Scene activity, Context context,
			WordStatusQuery dataSource) {
		this.activity = activity;
		this.context = context;
		this.dataSource = dataSource;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		// This writes back into activity.listCount, so the clamp persists for every other reader
		// of that field. For example, listCount 8 with 3 data rows sets listCount to 3 and returns
		// 4.
		if (dataSource.getCount() < activity.listCount) {
			activity.listCount = dataSource.getCount();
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

		TextView mandarin = (TextView) convertView.findViewById(R.id.PuTongHua);
		TextView cantonese = (TextView) convertView.findViewById(R.id.YueYu);
		TextView sceneInfoId = (TextView) convertView
				.findViewById(R.id.SceneInfoID);
		ImageView btnPlay = (ImageView) convertView
				.findViewById(R.id.btnScenePlay);
		RelativeLayout sceneRl = (RelativeLayout) convertView
				.findViewById(R.id.ListSceneRL);

		// A recycled view can come from either kind of row, so both branches set background,
		// visibility, text size and text again.
		if (position == this.getCount() - 1) {
			sceneRl.setBackgroundColor(android.graphics.Color
					.rgb(255, 218, 185));
			btnPlay.setVisibility(View.INVISIBLE);
			mandarin.setTextSize(26);
			mandarin.setText(activity.getString(R.string.ListViewMore));
			cantonese.setText(activity.getString(R.string.ListViewDown));
			sceneInfoId.setText("");
		} else {
			// A transparent color clears the peach background of the "more" row.
			sceneRl.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			btnPlay.setVisibility(View.VISIBLE);
			mandarin.setTextSize(18);
			// The text size is set back to 18 because a recycled "more" row was enlarged to 26.
			mandarin.setText(AppUtils.abbreviate(dataSource.getMandarin(position)));

			if (dataSource.getHasRecord(position) == 1) {
				mandarin.setTextColor(android.graphics.Color.RED);
				sceneInfoId.setTextColor(android.graphics.Color.RED);
			} else {
				mandarin.setTextColor(android.graphics.Color.BLACK);
				sceneInfoId.setTextColor(android.graphics.Color.BLACK);
			}
			// The Cantonese line is prefixed with the project name in brackets, and abbreviate is
			// applied to the whole string.
			cantonese
					.setText(AppUtils.abbreviate("["
							+ activity.getString(R.string.ProjectName) + "] "
							+ dataSource.getCantonese(position)));

			// Row numbers start at 1, so position 0 shows "1.".
			sceneInfoId.setText(Integer.toString(position + 1) + ".");

			// New listeners are set on every bind so a recycled button acts on the position it now
			// shows.
			btnPlay.setOnClickListener(new ScenePlayClickListener(this, position));

			btnPlay.setOnTouchListener(new SceneTouchListener(this));
		}

		return convertView;
	}
}
