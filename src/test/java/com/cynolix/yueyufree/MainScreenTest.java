/*
 * Robolectric tests of the main screen: each menu button's target and Type extra, the exit report,
 * the day's sentence and its detail screen, the once-only about box, and the store and
 * recommendation buttons. dailyRows is shared with DailyScreensTest to replace Tbl06 with known
 * rows, and dropStrayFile removes an empty report file after each test.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cynolix.db.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	// Tbl06 holds only these rows: yyyyMMdd dates days away from today, with their titles
	static void dailyRows(ThisApp app, Object[][] rows) {
		// The upgrade runs first so the shipped data is in place; then Tbl06 is emptied so only
		// the given rows exist.
		app.checkDbUpgrade();
		app.getDatabase().execSql("DELETE FROM Tbl06");
		int id = 100;
		for (Object[] r : rows) {
			// A string is used as the date verbatim; an integer is a day offset, e.g. -3 gives now
			// minus 3 × 86,400,000 ms, formatted as yyyyMMdd.
			String date = r[0] instanceof String ? (String) r[0]
					: new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + (Integer) r[0] * 86400000L));
			// Rows of two entries get the sentence 多謝 with spells do1,ze6; longer rows must carry
			// both sentence and spell at indexes 2 and 3. Ids count up from 100 in row order.
			app.getDatabase().getHelper().getWritableDatabase().execSQL(
					"INSERT INTO Tbl06 (Fld01,Fld02,Fld03,Fld04,Fld05,Fld06,Fld07,Fld08) VALUES (?,?,'0',?,?,?,?,?)",
					new Object[] {r.length > 2 ? r[2] : "多謝", r.length > 2 ? r[3] : "do1,ze6", date, id++, r[1], "11,12", "1,1"});
		}
	}

	@After
	public void dropStrayFile() {
		// AppUtils.writeTextFile also creates the bare file name in the working directory
		File stray = new File("report.txt");
		// A missing file also has length 0, and deleting it then simply returns false.
		if (stray.length() == 0) stray.delete();
	}

	@Test
	public void menuButtonsStartTheirScreens() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		int[] ids = {R.id.MainBtn1, R.id.MainBtn2, R.id.MainBtn3, R.id.MainBtn4, R.id.MainBtn5, R.id.MainBtn6, R.id.MainBtn7, R.id.MainBtn8};
		Class<?>[] screens = {Activity_Trans.class, Activity_DailyWords.class, Activity_PhraseType.class, Activity_SceneType.class,
				Activity_SceneType.class, Activity_SpellDict.class, Activity_NewWordHistory.class, Activity_SceneType.class};
		String[] types = {null, null, null, "Scene", "PhraseWords", null, null, "Business"};
		for (int i = 0; i < ids.length; i++) {
			t.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(t).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getStringExtra("Type"));
		}
		// getNextStartedActivity removed each intent as it was read, so a fresh click is needed to
		// check MainBtn1's translate extra.
		t.findViewById(R.id.MainBtn1).performClick();
		assertEquals("Translate", shadowOf(t).getNextStartedActivity().getStringExtra("translate"));
	}

	@Test
	public void exitWritesTheFinalReport() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		t.state.playCount = 3;
		// A first Back press, with repeat count 0, opens the exit dialog rather than finishing.
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets any work queued on the main looper by the exit run before the report is read.
		ShadowLooper.idleMainLooper();
		String report = AppUtils.readFileText(t, Statistics.REPORT_FILE);
		assertTrue(report, report.startsWith("TM=" + DateUtils.formatDateCompact()));
		assertTrue(report, report.contains(";Play=3;") && report.endsWith("***End"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void daySentenceIsNewestNotAfterToday() {
		ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
		// Rows three days ago, today and tomorrow: the screen must pick today's, neither the later
		// nor the older one.
		dailyRows(app, new Object[][] {{-3, "older"}, {0, "today"}, {1, "tomorrow"}});
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		assertEquals("today\n多謝", ((TextView) t.findViewById(R.id.tvDailyContent)).getText().toString());
		t.findViewById(R.id.tvDailyContent).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals(Activity_DailyInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals("Translate", intent.getStringExtra("StartActivity"));
		Activity_DailyInfo info = Robolectric.buildActivity(Activity_DailyInfo.class, intent).setup().get();
		assertEquals("today", ((TextView) info.findViewById(R.id.tvDailyTitle)).getText().toString());
	}

	static long aboutBoxes() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AboutDialog).count();
	}

	@Test
	public void aboutBoxShowsOnTheFirstStartOnly() {
		// Both launches share one application state, so the second finds the first start already
		// recorded and adds no box.
		Robolectric.buildActivity(Translate.class).setup();
		assertEquals(1, aboutBoxes());
		Robolectric.buildActivity(Translate.class).setup();
		assertEquals(1, aboutBoxes());
	}

	@Test
	public void pluginButtonOpensTheStorePage() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		t.findViewById(R.id.btnPlugin).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.cynolix.yueyu", intent.getDataString());
	}

	@Test
	public void scoreButtonSharesTheRecommendation() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		t.findViewById(R.id.btnScore).performClick();
		Intent chooser = shadowOf(t).getNextStartedActivity();
		// The recommendation goes through a chooser wrapping a SEND intent with the app name as
		// subject.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(t.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(t.getString(R.string.MsgRecommend), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
