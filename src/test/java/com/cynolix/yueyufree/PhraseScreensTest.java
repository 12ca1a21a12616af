/*
 * Robolectric tests of the phrase type list, phrase list and phrase detail screens on the shipped
 * 問候 and 飲食 phrases. Helpers open a list by type, tap a row into its detail screen, and read a
 * phrase's Tbl13 stat column or a view's background resource, so tests can check filters,
 * favourites, recording, playback failures and the ShowItemPhrase limit.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PhraseScreensTest {
	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
	}

	/**
	 * Reads one column of the Tbl13 row kept for the shown phrase, keyed by the table name Tbl03
	 * and the phrase's ID.
	 */
	static int stat(Activity_PhraseInfo a, String col) {
		return AppStartTest.count(a.app, "SELECT " + col + " FROM Tbl13 WHERE Fld01='Tbl03' AND Fld02="
				+ a.detailList.getValue(a.phraseIndex, "ID"));
	}

	/**
	 * Returns the drawable resource id the view's background was created from, which shows the
	 * button's current state.
	 */
	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static Activity_PhraseInfo open(Activity_Phrase list, int row) {
		((ListView) list.findViewById(R.id.lvSceneInfo)).performItemClick(null, row, 0);
		Intent i = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(Activity_PhraseInfo.class, i).setup().get();
	}

	static ActivityController<Activity_Phrase> list(String type) {
		return Robolectric.buildActivity(Activity_Phrase.class,
				new Intent().putExtra("Type", type)).setup();
	}

	@Test
	public void typeListShowsTypesWithCountsAndOpensOne() {
		Activity_PhraseType t = Robolectric.buildActivity(Activity_PhraseType.class).setup().get();
		t.app.getSentenceDetails().countByType("飲食");
		t.app.getSentenceDetails().addFavorite(1);
		ListView lv = t.findViewById(R.id.lvScene);
		// After 飲食 is counted and its row 1 favourited, its row shows 4 phrases and 1 favourite,
		// while 問候 shows 5 and 0.
		String[] expect = {"飲食 4 1", "問候 5 0"};
		for (int i = 0; i < 2; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(expect[i], ((Button) row.findViewById(R.id.btnScene)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSceneTypeStat1)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvSceneTypeStat4)).getText());
		}
		lv.performItemClick(null, 1, 0);
		Activity_Phrase p = Robolectric.buildActivity(Activity_Phrase.class,
				shadowOf(t).getNextStartedActivity()).setup().get();
		assertEquals("問候", ((TextView) p.findViewById(R.id.SceneInfoTitle)).getText().toString());
		// The adapter holds one item beyond the phrases, so 5 phrases give a count of 6.
		assertEquals(6, ((ListView) p.findViewById(R.id.lvSceneInfo)).getAdapter().getCount());
	}

	@Test
	public void filtersFollowReadAndFavourite() {
		ActivityController<Activity_Phrase> ctl = list("問候");
		Activity_Phrase p = ctl.get();
		// Opening a phrase marks it read: Fld05 becomes 1 for row 2, and Next moves on to 再見.
		Activity_PhraseInfo info = open(p, 2);
		assertEquals(1, stat(info, "Fld05"));
		info.findViewById(R.id.btnInfoNext).performClick();
		assertEquals("再見", info.detailList.getSentence(info.phraseIndex));
		View fav = info.findViewById(R.id.ibInfoFavorites);
		fav.performClick();
		assertEquals(info.getString(R.string.MsgFavoritesSuc), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_delnote, bg(fav));
		assertEquals(1, stat(info, "Fld04"));
		// Cycling the list through stop and restart refreshes its counts: of 5 phrases, 2 were
		// opened and 1 favourited.
		ctl.pause().stop().restart().start().resume();
		assertEquals("All-5 Unread-3 Read-2 Favorites-1", p.btnAll.getText() + " "
				+ p.btnReadNew.getText() + " " + p.btnReadOld.getText() + " " + p.btnFavorites.getText());
		String[][] expect = {{"多謝", "再見"}, {"再見"}, {"你好", "早晨", "請問"}};
		Button[] filters = {p.btnReadOld, p.btnFavorites, p.btnReadNew};
		// Read, Favourites and Unread in turn; each count is the expected rows plus the extra
		// adapter item.
		for (int f = 0; f < 3; f++) {
			filters[f].performClick();
			assertEquals(expect[f].length + 1, p.phraseAdapter.getCount());
			for (int i = 0; i < expect[f].length; i++) {
				assertEquals(expect[f][i], p.detailList.getSentence(i));
			}
		}
		// The detail screen opened from a filtered list shows that list's row.
		info = open(p, 1);
		assertEquals("早晨", info.detailList.getSentence(info.phraseIndex));
		assertEquals("問候Unread", ((TextView) info.findViewById(R.id.PhraseInfoTitle)).getText().toString());
	}

	@Test
	public void favouriteOffRecordAndLastRecord() {
		Activity_Phrase p = list("問候").get();
		// Row 4 is the last of the five, so Next later stays there and shows the last-record
		// toast.
		Activity_PhraseInfo info = open(p, 4);
		View fav = info.findViewById(R.id.ibInfoFavorites);
		fav.performClick();
		fav.performClick();
		assertEquals(info.getString(R.string.MsgFavoritesDel), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_addnote, bg(fav));
		assertEquals(0, stat(info, "Fld04"));
		View rec = info.findViewById(R.id.ibInfoRecord);
		rec.performClick();
		assertEquals(R.drawable.btn_stop, bg(rec));
		// After the second tap stops recording, Fld03 reads 1 and the record-play button shows its
		// play icon.
		rec.performClick();
		assertEquals(1, stat(info, "Fld03"));
		assertEquals(R.drawable.btn_recordplay, bg(info.btnRecordPlay));
		info.findViewById(R.id.btnInfoNext).performClick();
		assertEquals(info.getString(R.string.MsgLastRecord), ShadowToast.getTextOfLatestToast());
		assertEquals(4, info.phraseIndex);
	}

	@Test
	public void recordingOrPlaybackThatCannotStartLeavesTheScreenIdle() throws Exception {
		Activity_PhraseInfo info = open(list("問候").get(), 3);
		// A plain file stands where the recordings' folder goes
		info.recordPath = File.createTempFile("PhraseRec", "").getPath() + "/";
		// With recordPath under a file no recording can be written, so the tap must leave
		// recordState at 0 and the idle record icon.
		info.recordFile = info.recordPath + "1.mp3";
		View rec = info.findViewById(R.id.ibInfoRecord);
		rec.performClick();
		assertEquals(0, info.recordState);
		assertEquals(R.drawable.btn_rec, bg(rec));
		// A recording that can't be read is not played
		info.recordFile = File.createTempFile("PhraseRec", ".mp3").getPath();
		// addException makes the shadow player throw IOException when this path is set as its
		// source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(info.recordFile), new IOException("unreadable"));
		info.btnRecordPlay.performClick();
		assertEquals(0, info.playState);
		assertEquals(R.drawable.btn_rec, bg(rec));
	}

	@Test
	public void shownItemSettingBoundsListAndNext() {
		Activity_Phrase p = list("問候").get();
		// Setting ShowItemPhrase to 2 in Tbl11 limits the list to two phrases; the list is opened
		// again after storing it, giving 2 + 1 = 3 items.
		p.app.getDatabase().execSql("INSERT INTO Tbl11 (Fld01,Fld02) VALUES ('ShowItemPhrase','2')");
		p = list("問候").get();
		assertEquals(3, p.phraseAdapter.getCount());
		Activity_PhraseInfo info = open(p, 1);
		// Row 1 is now the last shown phrase, so Next stays at index 1 with the last-record toast.
		info.findViewById(R.id.btnInfoNext).performClick();
		assertEquals(info.getString(R.string.MsgLastRecord), ShadowToast.getTextOfLatestToast());
		assertEquals(1, info.phraseIndex);
	}
}
