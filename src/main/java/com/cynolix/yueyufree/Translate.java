/*
 * Builds the main screen once in onCreate. It upgrades the database, shows the newest recent
 * sentence and gives each group of buttons (menu, toolbar, share) one shared listener. It then
 * starts the background service, a ten-second PeriodicTask timer and a version-check thread that
 * reaches back into apkHandler. onDestroy stops the timer, and the Back key opens a confirmation
 * dialog instead of closing at once.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;

/**
 * The main screen: the main menu, the toolbar, the day's sentence with its share buttons.
 */
public class Translate extends Activity {
	Context context;
	ThisApp app;
	Statistics state;
	WordSegmentList player;
	RecentSentenceList dailyContent;
	String dataDir;
	// The entry of dailyContent that is shown
	int clickCount = 0;
	// Ticks of the timer that runs PeriodicTask
	int sessionCount = 0;
	Timer timer;
	ApkDownloadHandler apkHandler;

	// Offers to install the APK that ApkDownloader left in dataDir
	static void onApkDownloaded(Translate owner) {
		File apk = new File(owner.dataDir, "yueyu.apk");
		if (!apk.exists()) return;
		AlertDialog.Builder alert = new AlertDialog.Builder(owner);
		alert.setTitle(owner.getString(R.string.MsgUpdateTitle));
		alert.setMessage(owner.getString(R.string.MsgUpdate));
		alert.setPositiveButton(owner.getString(R.string.Ensure), new ApkInstallListener(owner, apk));
		alert.setNegativeButton(owner.getString(R.string.Cancel), new CancelClickListener());
		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		app = (ThisApp)getApplication();
		// Runs before the state, word segments and recent sentences are read below, so those reads
		// see the upgraded database.
		app.checkDbUpgrade();
		state = app.getAppState();
		player = app.getWordSegments();
		dataDir = getFilesDir().getPath();
		dailyContent = new RecentSentenceList(app.getDatabase());
		dailyContent.refreshRecent();
		TextView daily = (TextView)findViewById(R.id.tvDailyContent);
		// With no recent rows the text view keeps its layout text, and getTitle and getSentence
		// are never called for a missing index.
		if (dailyContent.getCount() > 0) {
			// Title first, then the sentence with each '#' turned into a line break; title A with
			// sentence X#Y shows as A, X and Y on three lines.
			daily.setText(dailyContent.getTitle(clickCount) + "\n" + dailyContent.getSentence(clickCount).replace("#", "\n"));
		}
		daily.setOnClickListener(new DailyContentClickListener(this));
		daily.setOnTouchListener(new NoOpTouchListener(this));
		MainMenuClickListener menuListener = new MainMenuClickListener(this);
		int[] menu = {R.id.MainBtn1, R.id.MainBtn2, R.id.MainBtn3, R.id.MainBtn4,
				R.id.MainBtn5, R.id.MainBtn6, R.id.MainBtn7, R.id.MainBtn8};
		for (int id : menu) findViewById(id).setOnClickListener(menuListener);
		ToolbarClickListener toolbarListener = new ToolbarClickListener(this);
		findViewById(R.id.btnPlugin).setOnClickListener(toolbarListener);
		findViewById(R.id.btnScore).setOnClickListener(toolbarListener);
		findViewById(R.id.btnAdvice).setOnClickListener(toolbarListener);
		ShareClickListener shareListener = new ShareClickListener(this);
		findViewById(R.id.ivSinaWeiboMain).setOnClickListener(shareListener);
		findViewById(R.id.ivTencentWeiboMain).setOnClickListener(shareListener);
		findViewById(R.id.ivTwitterMain).setOnClickListener(shareListener);
		SettingsQuery config = app.getConfig();
		// A stored 0 marks the first start, and setFirstStart records it so the about box appears
		// on this launch only.
		if (config.getFirstStart() == 0) {
			new AboutDialog(this).show();
			config.setFirstStart();
		}
		AppUtils.showUpdateDialog(this);
		startService(new Intent(this, yueyuService.class));
		timer = new Timer();
		// First run after ten seconds, then every ten seconds, on the timer's own thread rather
		// than the UI thread.
		timer.schedule(new PeriodicTask(this), 10000, 10000);
		// Must exist before the check thread starts on the next line, since that thread sends its
		// message through apkHandler.
		apkHandler = new ApkDownloadHandler(this);
		new VersionCheckThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further PeriodicTask runs and ends the timer thread, which would
		// otherwise outlive this activity.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event opens the dialog; returning true consumes it so the activity
		// is not finished here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setMessage(getString(R.string.MsgExit));
			alert.setPositiveButton(getString(R.string.Ensure), new ExitConfirmListener(this));
			alert.setNegativeButton(getString(R.string.Cancel), new ExitCancelListener(this));
			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
