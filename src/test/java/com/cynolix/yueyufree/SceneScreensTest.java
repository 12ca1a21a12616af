/*
 * Exercises the scene screens. It follows the path from the menu to the category list, the scene
 * list and one sentence. It also checks the unread, read and favourite filter counts, recording
 * and its repeat prompt, playback, previous and next, and the examples drawn from Tbl07. No screen
 * is launched by the system: each helper clicks a row or button, takes the intent the shadow
 * recorded, and builds the next activity from it. Every media source is reported as 700 ms long,
 * so MediaPlayer calls can go ahead without real audio. Checks read both the views and the
 * database through AppStartTest.count.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest {
	@Before
	public void media() {
		// Reports each data source as 700 ms long with no preparation delay, so the player can be
		// prepared and started wherever the screens use it.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
	}

	/**
	 * Clicks the row in the scene's list as it is shown now, so after a filter button the index
	 * counts within the filtered list.
	 */
	static Activity_SceneInfo open(Activity_Scene scene, int row) {
		((ListView) scene.findViewById(R.id.lvSceneInfo)).performItemClick(null, row, 0);
		return Robolectric.buildActivity(Activity_SceneInfo.class,
				shadowOf(scene).getNextStartedActivity()).setup().get();
	}

	static ActivityController<Activity_Scene> scene(String id) {
		// Every scene is built with the same Type and ActivityType extras; only ID differs between
		// tests.
		return Robolectric.buildActivity(Activity_Scene.class, new Intent().putExtra("ID", id)
				.putExtra("Type", "x").putExtra("ActivityType", "Scene")).setup();
	}

	static String counts(Activity_Scene s) {
		// Joins the four filter buttons' labels with spaces, giving strings such as "All-3
		// Unread-3 Read-0 Favorites-0".
		return s.btnAll.getText() + " " + s.btnReadNew.getText() + " " + s.btnReadOld.getText() + " "
				+ s.btnFavorites.getText();
	}

	@Test
	public void menuToCategoryToItemForEachType() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		// For each position: the menu button, the category names its list should show in order,
		// and the Cantonese text of the first sentence in its first category.
		int[] buttons = {R.id.MainBtn4, R.id.MainBtn5, R.id.MainBtn8};
		String[][] names = {{"問路", "購物"}, {"日常用語"}, {"商務會面"}};
		String[] first = {"請問去邊度", "多謝", "辛苦晒"};
		for (int b = 0; b < 3; b++) {
			t.findViewById(buttons[b]).performClick();
			Activity_SceneType st = Robolectric.buildActivity(Activity_SceneType.class,
					shadowOf(t).getNextStartedActivity()).setup().get();
			ListView lv = st.findViewById(R.id.lvScene);
			// The list holds exactly the expected categories, no more.
			assertEquals(names[b].length, lv.getAdapter().getCount());
			for (int i = 0; i < names[b].length; i++) {
				assertEquals(names[b][i], lv.getAdapter().getItem(i));
			}
			lv.performItemClick(null, 0, 0);
			Activity_Scene s = Robolectric.buildActivity(Activity_Scene.class,
					shadowOf(st).getNextStartedActivity()).setup().get();
			assertEquals(names[b][0], ((TextView) s.findViewById(R.id.SceneInfoTitle)).getText().toString());
			Activity_SceneInfo info = open(s, 0);
			assertEquals(first[b], ((TextView) info.findViewById(R.id.tvScene_InfoCantonese)).getText().toString());
		}
	}

	@Test
	public void filterCountsFollowReadFavouriteAndRecord() {
		ActivityController<Activity_Scene> ctl = scene("1");
		Activity_Scene s = ctl.get();
		// Scene 1 starts with three sentences, none read and none favourite.
		assertEquals("All-3 Unread-3 Read-0 Favorites-0", counts(s));
		Activity_SceneInfo info = open(s, 1);
		info.findViewById(R.id.ibScene_InfoFavorites).performClick();
		assertEquals(info.getString(R.string.MsgFavoritesSuc), ShadowToast.getTextOfLatestToast());
		// The first click starts recording and the second stops it; the Tbl13 query below checks
		// what that leaves for sentence 2.
		info.btnRecord.performClick();
		info.btnRecord.performClick();
		// The counts are re-read only through the lifecycle, so the scene is stopped and resumed
		// before the check.
		ctl.pause().stop().restart().start().resume();
		// Opening row 1 marked one sentence read, and the favourite click added one favourite.
		assertEquals("All-3 Unread-2 Read-1 Favorites-1", counts(s));
		assertEquals(1, AppStartTest.count(s.app, "SELECT Fld03 FROM Tbl13 WHERE Fld01='Tbl09' AND Fld02=2"));
		// Next stops at the last item of the shown (read) list.
		s.btnReadOld.performClick();
		// With the read filter on, the adapter reports 2 items.
		assertEquals(2, s.sceneAdapter.getCount());
		info = open(s, 0);
		info.findViewById(R.id.btnSceneNext).performClick();
		assertEquals(info.getString(R.string.MsgLastRecord), ShadowToast.getTextOfLatestToast());
		assertEquals("點樣行", info.sceneData.getCantonese(info.sceneIndex));
	}

	@Test
	public void recordingAgainAsksAndNextKeepsToShownItemSetting() {
		Activity_Scene s = scene("2").get();
		// Writes the ShowItemScene setting straight into Tbl11 before the sentence is opened, so
		// the info screen sees it from the start.
		s.app.getDatabase().execSql("INSERT INTO Tbl11 (Fld01,Fld02) VALUES ('ShowItemScene','1')");
		Activity_SceneInfo info = open(s, 0);
		info.btnRecord.performClick();
		info.btnRecord.performClick();
		// Recording the first time starts and stops without any prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		info.btnRecord.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(info.getString(R.string.MsgRecord), shadowOf(d).getMessage().toString());
		// While the repeat prompt is open, nothing is recording yet.
		assertEquals(0, info.recordState);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the confirmed click's posted work run before the state is read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, info.recordState);
		info.findViewById(R.id.btnSceneNext).performClick();
		assertEquals(info.getString(R.string.MsgLastRecord), ShadowToast.getTextOfLatestToast());
		// With this setting Next does not move: the index stays 0 and the last-record toast shows.
		assertEquals(0, info.sceneIndex);
	}

	@Test
	public void previousStopsTheSentenceThatPlays() {
		Activity_SceneInfo info = open(scene("2").get(), 1);
		info.findViewById(R.id.ibScene_InfoPlay).performClick();
		// Row 1 of scene 2 plays through the screen's player.
		assertTrue(info.sounds.mediaPlayer.isPlaying());
		info.findViewById(R.id.btnSceneUp).performClick();
		assertFalse(info.sounds.mediaPlayer.isPlaying());
		// Would go on with the old sentence's words in the new, shorter grid
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// After five seconds of queued work the shown text is still the sentence moved to, 幾多錢,
		// with nothing from the stopped one written over it.
		assertEquals("幾多錢", ((TextView) info.findViewById(R.id.tvScene_InfoCantonese)).getText().toString());
	}

	@Test
	public void recordingOrPlaybackThatCannotStartLeavesTheScreenIdle() throws Exception {
		Activity_SceneInfo info = open(scene("1").get(), 0);
		// A plain file stands where the recordings' folder goes
		info.recordPath = File.createTempFile("SceneRec", "").getPath() + "/";
		// The recording file lies under a path whose parent is a plain file, so it cannot be
		// created, and the record click must leave recordState at 0.
		info.recordFile = info.recordPath + "1.mp3";
		info.btnRecord.performClick();
		assertEquals(0, info.recordState);
		// A recording that can't be read is not played
		info.recordFile = File.createTempFile("SceneRec", ".mp3").getPath();
		// The shadow player throws IOException when given this file as its source, so playback
		// cannot start and playState stays 0.
		ShadowMediaPlayer.addException(DataSource.toDataSource(info.recordFile), new IOException("unreadable"));
		info.btnRecordPlay.performClick();
		assertEquals(0, info.playState);
	}

	@Test
	public void examplesComeFromTbl07AndAreMarkedRead() {
		Activity_SceneInfo info = open(scene("1").get(), 0);
		String text = ((TextView) info.findViewById(R.id.tvScene_InfoExample)).getText().toString();
		// The example text is the LiGu heading, then for each example word its spelling in
		// brackets and a sample sentence indented by eight spaces.
		assertEquals(info.getString(R.string.LiGu) + "\n請問 [ceng2,man6]\n        請問去邊度？\n"
				+ "邊度 [bin1,dou6]\n        你去邊度呀？\n", text);
		// Showing the examples marks both Tbl07 rows with Fld05=1.
		assertEquals(2, AppStartTest.count(info.app, "SELECT count(*) FROM Tbl13 WHERE Fld01='Tbl07' AND Fld05=1"));
		info.findViewById(R.id.btnSceneNext).performClick();
		// After Next the example text is empty, with nothing left over from the first sentence.
		assertEquals("", ((TextView) info.findViewById(R.id.tvScene_InfoExample)).getText().toString());
	}
}
