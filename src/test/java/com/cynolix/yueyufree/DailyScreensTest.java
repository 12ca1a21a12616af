/*
 * Robolectric tests of the daily sentence list and detail screens, built on Tbl06 rows that
 * MainScreenTest.dailyRows writes: which dated rows are listed and in what order, marking a tapped
 * sentence read, queuing its readings for playback, and the text it shares.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DailyScreensTest {
	ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();

	/**
	 * Seeds a single row dated yesterday and opens its detail screen as the daily list would, at
	 * index "0".
	 */
	Activity_DailyInfo open(String title, String sentence, String spell) {
		MainScreenTest.dailyRows(app, new Object[][] {{-1, title, sentence, spell}});
		Intent intent = new Intent(app, Activity_DailyInfo.class).putExtra("idx", "0").putExtra("StartActivity", "DailyWords");
		return Robolectric.buildActivity(Activity_DailyInfo.class, intent).setup().get();
	}

	@Test
	public void listHoldsDatedRowsUpToTodayNewestFirst() {
		String month = com.cynolix.db.DateUtils.formatDateCompact().substring(0, 6);
		// Of five rows only today and five days ago qualify: tomorrow is later than today and the
		// two day-00 dates are invalid, so two rows remain, newest first.
		MainScreenTest.dailyRows(app, new Object[][] {{-5, "older"}, {1, "tomorrow"}, {month + "00", "invalid"}, {month + "00", "invalid too"}, {0, "today"}});
		Activity_DailyWords a = Robolectric.buildActivity(Activity_DailyWords.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvDailyWords);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("today", a.dailyList.getTitle(0));
		assertEquals("older", a.dailyList.getTitle(1));
	}

	@Test
	public void tappedSentenceOpensAndIsMarkedRead() {
		MainScreenTest.dailyRows(app, new Object[][] {{-2, "older"}, {0, "today"}});
		Activity_DailyWords a = Robolectric.buildActivity(Activity_DailyWords.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvDailyWords);
		// Position 1 is the older row, which dailyRows inserted first with id 100; that is why the
		// read mark is looked up at Fld02=100.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("idx"));
		Activity_DailyInfo info = Robolectric.buildActivity(Activity_DailyInfo.class, intent).setup().get();
		assertEquals("older", info.dailyQuery.getTitle(info.position));
		Cursor c = app.getDatabase().getHelper().getReadableDatabase().rawQuery(
				"SELECT Fld05 FROM Tbl13 WHERE Fld01='Tbl06' AND Fld02=100", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
	}

	@Test
	public void playQueuesTheReadings() throws Exception {
		// Every media source reports 700 ms so the player can prepare without real audio files.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
		Activity_DailyInfo info = open("greeting", "多謝", "do1,ze6");
		info.findViewById(R.id.ibDailyPlay).performClick();
		// The SoundPlayer sits in a private field of WordSegmentList, so reflection reads it.
		Field f = WordSegmentList.class.getDeclaredField("player");
		f.setAccessible(true);
		SoundPlayer sounds = (SoundPlayer) f.get(info.player);
		// The two spells do1,ze6 fill slots 0 and 1; the start 12 matches the second entry of the
		// '11,12' value that dailyRows stores.
		assertEquals(1, sounds.last);
		assertEquals("do1", sounds.spells[0]);
		assertEquals(12, sounds.starts[1]);
		assertEquals(1, info.stats.playCount);
	}

	@Test
	public void shareSendsTitleAndLines() {
		Activity_DailyInfo info = open("greeting", "多謝#再見", "do1,ze6,zoi3,gin3");
		info.findViewById(R.id.ibDailyShare).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("    【greeting】多謝\n再見", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
