/*
 * Tests the app's background server work against AppServer on port 80. It covers data-table
 * updates, remote settings, pushed messages turned into notifications, the network check, offering
 * and removing a downloaded APK, unpacking zip archives, and the usage report posted by the
 * periodic timer. The update thread and the periodic task are called through run() on the test
 * thread, so their results are in the database or files when the call returns. The test that stops
 * the server itself sets the field to null, so the @After step skips it.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import appserver.AppServer;

import com.cynolix.db.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	AppServer server;
	/**
	 * The Robolectric application, cast to ThisApp wherever count() reads its database.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(80);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	int count(String sql) {
		return AppStartTest.count((ThisApp) app, sql);
	}

	yueyuService createService() {
		// The service needs the phone-state permission and a device ID; 351234 is the same ID the
		// update tests pass by hand.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("351234");
		return Robolectric.buildService(yueyuService.class).create().get();
	}

	@Test
	public void dataUpdateBringsNewRowsOnce() {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		int daily = count("SELECT count(*) FROM Tbl06");
		int dialogs = count("SELECT count(*) FROM Tbl14");
		// Called with run() rather than start(), so the update has finished before the counts
		// below.
		new DataUpdateThread(t, t.getString(R.string.AppID), "351234", t.app).run();
		// The server's rows were modified on 2026-12-16, after every shipped row
		assertEquals(daily + 2, count("SELECT count(*) FROM Tbl06"));
		assertEquals(dialogs + 1, count("SELECT count(*) FROM Tbl14"));
		// The next start shows the new dialog row and reads Tbl14's new marker
		AppUtils.showUpdateDialog(t);
		assertEquals("New sentences", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Adding the highest rowid of both tables gives one number that any further insert into
		// either table would raise.
		int last = count("SELECT max(rowid) FROM Tbl06") + count("SELECT max(rowid) FROM Tbl14");
		new DataUpdateThread(t, t.getString(R.string.AppID), "351234", t.app).run();
		// An equal sum shows the second run inserted nothing.
		assertEquals(last, count("SELECT max(rowid) FROM Tbl06") + count("SELECT max(rowid) FROM Tbl14"));
	}

	@Test
	public void serviceUpdateBringsRemoteSettings() {
		yueyuService.updateTables(createService());
		// updateTables stores the server's settings in CloudVars; here it checks the suffix for
		// one share target.
		assertEquals(" #學講廣東話#", CloudVars.getVar(CloudVarKeys.weiboMsgSina, ""));
	}

	@Test
	public void typeOneMessagePostsNotificationAndMovesTime() {
		createService().fetchMessages();
		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// Exactly one message becomes one notification, and tapping it opens the main Translate
		// screen.
		assertEquals(1, posted.size());
		assertEquals("New daily sentences", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Translate.class.getName(), open.getComponent().getClassName());
		// The last message time is moved to today, which the compact date prefix checks.
		assertTrue(((ThisApp) app).getConfig().getLastMsgTime().startsWith(DateUtils.formatDateCompact()));
	}

	@Test
	public void networkCheckFollowsTheServer() throws Exception {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		assertTrue(AppUtils.checkNetworkConnected(t));
		// Lets the start's own check end, and the clock pass the millisecond of the last reply, which
		// the next check would count as its own
		Thread.sleep(50);
		server.stop();
		// Cleared so that stopServer does not stop it a second time.
		server = null;
		assertFalse(AppUtils.checkNetworkConnected(t));
	}

	@Test
	public void startOffersNewerApk() throws Exception {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		File apk = new File(t.dataDir, "yueyu.apk");
		// What the start's network check sends when the server answers
		t.apkHandler.sendEmptyMessage(1);
		// Runs the handler, which leaves yueyu.apk in dataDir and shows the update offer.
		ShadowLooper.idleMainLooper();
		assertTrue(apk.exists());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(t.getString(R.string.MsgUpdateTitle), shadowOf(offer).getTitle());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent install = shadowOf(t).getNextStartedActivity();
		// Accepting starts an install intent for that file with the APK MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void apkLeftFromBeforeIsRemovedWhenNotNewer() throws Exception {
		// Sets the installed versionCode to 11 before the start, so the server's APK is not
		// treated as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 11;
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		File apk = new File(t.dataDir, "yueyu.apk");
		// An empty yueyu.apk is already in dataDir before the handler runs.
		assertTrue(apk.createNewFile());
		t.apkHandler.sendEmptyMessage(1);
		ShadowLooper.idleMainLooper();
		// The handler deletes the leftover file instead of offering it.
		assertFalse(apk.exists());
	}

	@Test
	public void archiveWithFolderEntriesUnpacksWhole() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File zip = new File(dir, "sounds.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// A folder entry with no data comes before the file inside it; unzipFile must handle the
		// folder and still write the file.
		out.putNextEntry(new ZipEntry("Sound/"));
		out.putNextEntry(new ZipEntry("Sound/nei5.mp3"));
		out.write(new byte[] {1, 2, 3});
		out.close();
		assertTrue(AppUtils.unzipFile(zip.getPath(), dir + "/YueYu"));
		// All three written bytes arrive under the target folder.
		assertEquals(3, new File(dir, "YueYu/Sound/nei5.mp3").length());
	}

	@Test
	public void timerSavesAndPostsTheReportAfterUse() throws Exception {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		// One menu use, which the report must show as Usage=1.
		t.findViewById(R.id.MainBtn4).performClick();
		t.sessionCount = 359;
		new PeriodicTask(t).run();
		String report = AppUtils.readFileText(t, Statistics.REPORT_FILE);
		assertTrue(report, report.contains(";Usage=1;"));
		// The newest line of target/reports.txt must end with a tab followed by the exact report
		// text the app saved.
		List<String> stored = Files.readAllLines(Paths.get("target/reports.txt"));
		assertTrue(stored.get(stored.size() - 1).endsWith("\t" + report));
	}
}
