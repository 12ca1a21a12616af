package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Dispatches the phrase-detail buttons by view id.
 */
final class PhraseInfoClickListener implements View.OnClickListener {
	final Activity_PhraseInfo activity;
	private final String title;

	PhraseInfoClickListener(Activity_PhraseInfo activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	// Moves to another sentence of the list and shows it.
	private void moveTo(int index) {
		activity.stopAll();
		activity.player.stopPlayback();
		// loadInfo makes a new mediaPlayer, so the old one is let go.
		activity.mediaPlayer.release();
		activity.phraseIndex = index;
		SentenceDetailList list = activity.detailList;
		activity.player.loadFromLists(list.getSentence(index), list.getSpell(index),
				list.getStart(index), list.getLength(index), 1);
		activity.loadInfo();
		// The new mediaPlayer needs its completion listener too.
		activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity));
	}

	public final void onClick(View v) {
		SentenceDetailList list = activity.detailList;
		int i = activity.phraseIndex;
		switch (v.getId()) {
		case R.id.ibInfoPlay:
			activity.stopAll();
			activity.talkPlayer.stop();
			activity.startPlayback();
			break;
		case R.id.ibInfoShare:
			activity.stats.shareCount++;
			ShareHelper.shareText(activity, list.getSentence(i) + " (" + list.getSpell(i) + ") "
					+ title + list.getExplain(i));
			break;
		case R.id.ibInfoRecord:
			activity.player.stopPlayback();
			activity.toggleRecord();
			break;
		case R.id.ibInfoRecordPlay:
			activity.player.stopPlayback();
			activity.togglePlayback();
			break;
		case R.id.ibInfoFavorites:
			String msg;
			// The favorite state is the string "1"; a tap flips the icon, the stored flag and the message.
			if (list.getFavorites(i).equals("1")) {
				activity.btnFavorite.setBackgroundResource(R.drawable.btn_addnote);
				list.removeFavorite(i);
				msg = activity.getString(R.string.MsgFavoritesDel);
			} else {
				activity.btnFavorite.setBackgroundResource(R.drawable.btn_delnote);
				list.addFavorite(i);
				msg = activity.getString(R.string.MsgFavoritesSuc);
			}
			Toast.makeText(activity, msg, 2).show();
			break;
		case R.id.btnInfoUp:
			if (i > 0) {
				moveTo(i - 1);
			} else {
				Toast.makeText(activity, activity.getString(R.string.MsgFristRecord), 2).show();
			}
			break;
		case R.id.btnInfoNext:
			// Bounded by both the shown-item setting and the loaded count.
			if (i < activity.listCount - 1 && i < list.getRowCount() - 1) {
				moveTo(i + 1);
			} else {
				Toast.makeText(activity, activity.getString(R.string.MsgLastRecord), 2).show();
			}
			break;
		case R.id.ibInfoHome:
			activity.stopAll();
			activity.talkPlayer.stop();
			activity.player.stopPlayback();
			Intent intent = new Intent(activity, Translate.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		case R.id.ibInfoBack:
			activity.stopAll();
			activity.talkPlayer.stop();
			activity.player.stopPlayback();
			activity.finish();
			break;
		}
	}
}
