/*
 * Shows one item of the shared WordStatusQuery at sceneIndex: its Mandarin and Cantonese text, a
 * word grid over the shared WordSegmentList, and its examples, marking the item and each example
 * read. Beside the sentence playback through SoundPlayer, it records the user's voice with a
 * MediaRecorder into a file named after the word Id and plays that file with its own MediaPlayer.
 * recordState and playState hold 0 when idle and 1 when active. Recording starts only while
 * playback of the recording is idle, and that playback starts only while not recording. stopAll
 * ends whichever is running, on back and in onStop.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynolix.db.Logger;

import java.io.File;
import java.io.IOException;

// 场景详情。内容：普通话、粤语、音标、例句。
public class Activity_SceneInfo extends Activity {
	Context context;
	ThisApp app;
	Statistics stats;
	WordSegmentList segmentList;
	WordStatusQuery sceneData;
	ExampleReadQuery examples;
	WordGridAdapter adapter;
	SoundPlayer sounds;
	MediaPlayer mediaPlayer;
	MediaRecorder recorder;
	ImageButton btnRecord, btnRecordPlay, btnFavorite;
	ListView wordList;
	TextView tvMandarin, tvCantonese, tvExample;
	String recordFile, recordPath;
	/**
	 * sceneIndex is the shown row; sceneCount is the item limit read from a cloud variable;
	 * recordState and playState are 0 for idle and 1 for running.
	 */
	int sceneIndex, sceneCount, recordState, playState;

	/**
	 * Shows the item at sceneIndex and marks it and its examples read. segmentList must already
	 * hold the item's words.
	 */
	final void loadInfo() {
		// The item is marked read before it is shown, so returning to the list shows it as read.
		sceneData.markRead(sceneIndex);
		String id = sceneData.getWordId(sceneIndex);
		// The recording file is recordPath followed by the word Id and ".mp3", so Id "17" gives
		// recordPath + "17.mp3".
		recordFile = recordPath + id + ".mp3";
		tvMandarin.setText(sceneData.getMandarin(sceneIndex));
		tvCantonese.setText(sceneData.getCantonese(sceneIndex));
		// A new adapter is built on every call, so the grid always reflects what segmentList holds
		// now.
		adapter = new WordGridAdapter(this, segmentList, wordList);
		wordList.setAdapter(adapter);
		wordList.setDividerHeight(0);
		// A Favorites value of "1" shows the delete-note icon; any other value shows the add-note
		// icon.
		if (sceneData.getFavorites(sceneIndex).equals("1")) {
			btnFavorite.setBackgroundResource(R.drawable.btn_delnote);
		} else {
			btnFavorite.setBackgroundResource(R.drawable.btn_addnote);
		}
		// Only HasRecord 1 shows the record-play button as enabled.
		if (sceneData.getHasRecord(sceneIndex) == 1) {
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
		} else {
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay_disable);
		}
		// 例句
		String text = "";
		int count = examples.queryByWord(id);
		for (int i = 0; i < count; i++) {
			// Each example adds two lines: its name with the spelling in brackets, then the
			// example indented by eight spaces.
			text += AppJNI.b(examples.getValue(i, "Name")) + " [" + examples.getSpell(i) + "]\n        "
					+ AppJNI.b(examples.getValue(i, "Example")) + "\n";
			examples.markRead(i);
		}
		// The examples header is added only when at least one example was found; with none the
		// view is emptied.
		tvExample.setText(text.length() > 0 ? getString(R.string.LiGu) + "\n" + text : "");
	}

	/**
	 * Plays the item's sentence word by word with highlighting, or stops it when it is playing.
	 */
	final void togglePlayback() {
		// The button acts as a toggle, based on whether the sound player is playing now.
		if (sounds.mediaPlayer.isPlaying()) {
			sounds.stopSounds();
		} else {
			// Only a start is counted, not a stop.
			stats.playCount++;
			// Highlights left from an earlier run are cleared before the words are spoken again.
			adapter.resetColors();
			sounds.playListWithCallback(segmentList, adapter);
		}
	}

	// 录音
	final void toggleRecord() {
		switch (recordState) {
		// State 0 is idle. A recording starts only when the user's recording is not being played,
		// and an existing recording is first confirmed through a dialog whose two buttons share
		// one listener.
		case 0:
			if (playState == 0) {
				if (sceneData.getHasRecord(sceneIndex) == 1) { // 已经录音，需要询问是否覆盖
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getString(R.string.MsgRecordTitle));
					alert.setMessage(getString(R.string.MsgRecord));
					SceneInfoDialogListener listener = new SceneInfoDialogListener(this);
					alert.setPositiveButton(getString(R.string.Ensure), listener);
					alert.setNegativeButton(getString(R.string.Cancel), listener);
					alert.show();
				} else {
					startRecord();
				}
			}
			break;
		// State 1 is recording. The recorder is stopped, released and dropped, and the item is
		// marked recorded only the first time.
		case 1:
			recordState = 0;
			btnRecord.setBackgroundResource(R.drawable.btn_rec);
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
			recorder.stop();
			recorder.release();
			recorder = null;
			if (sceneData.getHasRecord(sceneIndex) != 1) {
				sceneData.markRecorded(sceneIndex);
			}
			break;
		}
	}

	/**
	 * The answer to the overwrite question: the old recording is removed and a new one starts.
	 */
	final void deleteRecording() {
		// The old file goes first, so the new recording does not begin on top of it.
		new File(recordFile).delete();
		startRecord();
	}

	private void startRecord() {
		// mkdir results are ignored here; only whether the ProjectPath directory exists decides
		// between recording and showing the error toast.
		File file = new File("/sdcard/");
		file.mkdir();
		file = new File(getString(R.string.ProjectPath));
		file.mkdir();
		if (!file.exists()) {
			Toast.makeText(this, getString(R.string.MsgRecordErr), 2).show();
			return;
		}
		// The count rises before the recorder is set up, so it counts attempts that fail in
		// prepare or start as well.
		stats.recordCount++;
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.setMaxDuration(180000); // 设置录音的最长时间为3分钟
			File recFile = new File(recordPath);
			// The record directory and an empty target file are created before the recorder is
			// given the path.
			if (!recFile.exists()) recFile.mkdirs();
			recFile = new File(recordFile);
			if (!recFile.exists()) recFile.createNewFile();
			recorder.setOutputFile(recordFile);
			recorder.prepare();
			recorder.start();
			// Only a recorder that started puts the screen in the recording state.
			btnRecord.setBackgroundResource(R.drawable.btn_stop);
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay_disable);
			recordState = 1;
		} catch (Exception e) {
			Logger.log("Recode Err:" + e.getMessage());
			recorder.release();
		}
		recorder.setOnInfoListener(new SceneInfoRecordListener(this));
	}

	// 回放录音
	final void toggleRecordPlayback() {
		switch (playState) {
		case 0:
			// Playback starts only when a recording file exists and no recording is running.
			if (new File(recordFile).exists() && recordState == 0) {
				try {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(recordFile);
					mediaPlayer.prepare();
					mediaPlayer.start();
					// Only a playback that started shows the stop icon and can be stopped.
					btnRecord.setBackgroundResource(R.drawable.btn_rec_disable);
					btnRecordPlay.setBackgroundResource(R.drawable.btn_stop);
					playState = 1;
				} catch (IOException e) {
					// A failed start is only logged; playState stays 0, so the next tap tries
					// again.
					Logger.log("Play Err", e.getMessage());
				} catch (RuntimeException e) {
					Logger.log("Play Err", e.getMessage());
				}
			}
			break;
		// State 1: the icons go back to idle and the player is stopped; the file stays on disk.
		case 1:
			btnRecord.setBackgroundResource(R.drawable.btn_rec);
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
			playState = 0;
			mediaPlayer.stop();
			break;
		}
	}

	/**
	 * Each toggle is called only when its state is 1, so stopAll can only stop things and never
	 * starts a recording or a playback.
	 */
	final void stopAll() {
		sounds.stopSounds();
		if (playState == 1) toggleRecordPlayback();
		if (recordState == 1) toggleRecord();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_info);
		context = this;
		recordPath = getString(R.string.SceneRecPath);
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		stats = app.getAppState();
		segmentList = app.getWordSegments();
		sceneData = app.getWordStatus();
		examples = new ExampleReadQuery(app.getDatabase());
		sounds = new SoundPlayer(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new ScenePlaybackCompletionListener(this));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When extras are present, idx must be a decimal string or parseInt throws.
			sceneIndex = Integer.parseInt(bundle.getString("idx"));
			// The same limit as the list the item came from.
			String activityType = bundle.getString("ActivityType");
			// Any ActivityType other than Scene or PhraseWords, including a missing one, uses the
			// Business limit.
			if ("Scene".equals(activityType)) {
				sceneCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemScene, "8"));
			} else if ("PhraseWords".equals(activityType)) {
				sceneCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemPhraseWords, "8"));
			} else {
				sceneCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemBusiness, "8"));
			}
			// The word list is filled here, before loadInfo, which needs it to be loaded already.
			segmentList.loadFromLists(sceneData.getCantonese(sceneIndex), sceneData.getSpell(sceneIndex),
					sceneData.getStart(sceneIndex), sceneData.getLength(sceneIndex), 1);
			// The title is the Type extra followed by the label of the Stat filter; an unknown or
			// missing Stat adds nothing.
			String title = bundle.getString("Type") != null ? bundle.getString("Type") : "";
			String stat = bundle.getString("Stat");
			if ("All".equals(stat)) title += getString(R.string.All);
			if ("ReadNew".equals(stat)) title += getString(R.string.ReadNew);
			if ("ReadOld".equals(stat)) title += getString(R.string.ReadOld);
			if ("Favorites".equals(stat)) title += getString(R.string.Favorites);
			((TextView)findViewById(R.id.SceneInfo_Title)).setText(title);
			tvMandarin = (TextView)findViewById(R.id.tvScene_InfoMandarin);
			tvCantonese = (TextView)findViewById(R.id.tvScene_InfoCantonese);
			tvExample = (TextView)findViewById(R.id.tvScene_InfoExample);
			wordList = (ListView)findViewById(R.id.lvScene_Info);
			btnRecord = (ImageButton)findViewById(R.id.ibScene_InfoRecord);
			btnRecordPlay = (ImageButton)findViewById(R.id.ibScene_InfoRecordPlay);
			btnFavorite = (ImageButton)findViewById(R.id.ibScene_InfoFavorites);
			loadInfo();
			// The listener also gets the favourite button so it can change that button's icon.
			SceneInfoNavigationListener theListener = new SceneInfoNavigationListener(this, btnFavorite);
			findViewById(R.id.ibSceneInfoHome).setOnClickListener(theListener);
			findViewById(R.id.ibSceneInfoBack).setOnClickListener(theListener);
			findViewById(R.id.ibScene_InfoPlay).setOnClickListener(theListener);
			btnRecord.setOnClickListener(theListener);
			btnRecordPlay.setOnClickListener(theListener);
			btnFavorite.setOnClickListener(theListener);
			findViewById(R.id.btnSceneUp).setOnClickListener(theListener);
			findViewById(R.id.btnSceneNext).setOnClickListener(theListener);
			findViewById(R.id.ibScene_InfoSound).setOnClickListener(new SceneInfoSoundClickListener(this));
			((Button)findViewById(R.id.btnScene_InfoBuy)).setOnClickListener(new SceneInfoBuyListener(this));
		}
		// This runs even when there were no extras.
		AppUtils.listenPhoneState(this, segmentList);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a key repeat, stops sentence sounds, recording and
		// playback before the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			stopAll();
			mediaPlayer.stop();
		}
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		AdHelper.showAd(this, R.id.SceneInfoAdvert);
		super.onStart();
	}

	@Override
	protected void onStop() {
		stopAll();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The screen's player is let go with it.
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * 0 until the first focus change with extras, then 1, so auto-play runs at most once even
	 * though focus changes again after dialogs or other screens.
	 */
	int focusHandled = 0;
	// 从列表的播放按钮进入时，获得焦点后自动播放。
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && focusHandled == 0) {
			focusHandled = 1;
			// Auto-play needs the Play extra to be exactly "Yes".
			if ("Yes".equals(bundle.getString("Play"))) {
				togglePlayback();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
