/*
 * Shows one sentence entry from the shared sentence detail list, picked by the "idx" extra: its
 * word segments in a list, its explanation text, and buttons for segment playback, recording,
 * favorites and a talk demo. onCreate takes the shared data objects from the application, loads
 * the segment player with the entry's timings, wires the views and then calls loadInfo, which
 * fills the screen and creates the media player that replays the user's own recording. Recording
 * and replay of that recording are two small state machines (recordState, playState; 0 idle, 1
 * active) that block each other, and stopAll ends whichever is active when the screen stops or
 * Back is pressed. Auto-play asked for by the caller waits for the first window focus.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynolix.db.Logger;

import java.io.File;
import java.io.IOException;

// 单句详情。内容：单句、音标、解释、例句、典故。
public class Activity_PhraseInfo extends Activity {
	/**
	 * Built in loadInfo over the shared segment player; startPlayback passes it to the player so
	 * rows can be recolored during playback.
	 */
	WordGridAdapter adapter = null;
	SentenceDetailList detailList;
	WordSegmentList player;
	ListView phraseList;
	Statistics stats = null;
	
	/**
	 * Parsed from the "idx" extra in onCreate and used as the key for every detailList lookup.
	 */
	int phraseIndex;  // 序列号
	
	int pendingState = 0;
	
	int listCount;
	
	ImageButton btnRecord, btnRecordPlay, btnFavorite;
	TextView tvSpell;
	
	MediaRecorder recorder; 
	MediaPlayer mediaPlayer;
	/**
	 * Created with the activity, so it is non-null until onDestroy releases it; Back and onStop
	 * only stop it.
	 */
	MediaPlayer talkPlayer = new MediaPlayer();
    String recordFile, recordPath;
    int recordState = 0; // 录音状态
    int playState = 0; // 回放状态
    int pendingFlag = 0;
    
    Context context;
    ThisApp app;
    
    String talkWavPath;
    
    final void loadInfo() {
		detailList.markRead(phraseIndex);
		mediaPlayer = new MediaPlayer();
		// Each entry has its own recording file, e.g. an ID of "12" gives recordPath + "12.mp3".
		recordFile = recordPath + detailList.getValue(phraseIndex, "ID") + ".mp3";
		phraseList = (ListView)findViewById(R.id.lvPhraseInfo);
		adapter = new WordGridAdapter(this, player, phraseList);
		phraseList.setItemsCanFocus(true);
		// With more than four rows the list is capped at a third of the display height, e.g. 640
		// pixels on a 1920-pixel-high display.
		if (adapter.getCount() > 4) {
			ViewGroup.LayoutParams param = phraseList.getLayoutParams();
			param.height = this.getWindowManager().getDefaultDisplay().getHeight() / 3;
			phraseList.setLayoutParams(param);
		}
		phraseList.setAdapter(adapter);
		phraseList.setDividerHeight(0);
		// 设置收藏按钮的图标
		if (detailList.getFavorites(phraseIndex).equals("1")) {
			btnFavorite.setBackgroundResource(R.drawable.btn_delnote);
		} else {
			btnFavorite.setBackgroundResource(R.drawable.btn_addnote);
		}
		// 设置录音情况
		if (detailList.getHasRec(phraseIndex) == 1) {
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
		} else {
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay_disable);
		}
		// Up to three sections are appended, each with a heading and an indent, and "#" in the
		// stored text becomes a line break.
		String explain = "";
    	if (detailList.getExplain(phraseIndex).length() > 0) {
    		explain += getString(R.string.DinGai) + "\n\r        " + detailList.getExplain(phraseIndex).replace("#", "\n") + "\n\r";
    	}
    	if (detailList.getExample(phraseIndex).length() > 0) {
    		explain += getString(R.string.LiGu) + "\n\r        " + detailList.getExample(phraseIndex).replace("#", "\n") + "\n\r";
    	}
    	if (detailList.getAllusion(phraseIndex).length() > 0) {
    		explain += getString(R.string.JiangGu) + "\n\r        " + detailList.getAllusion(phraseIndex).replace("#", "\n");
    	}
    	// When all three sections are empty, a few spaces are shown instead of an empty string.
    	if (explain.length() <= 0) explain = "      ";
    	tvSpell.setText(explain);
    }
    
    final void startPlayback() {
    	// Each call counts one play, and the row colors are cleared before the player starts so
    	// highlights from an earlier run do not remain.
    	stats.playCount++;
    	adapter.resetColors();
		player.startPlayback(adapter);
    }
    
	// 录音
	public final void toggleRecord() {
		switch (recordState) {
		case 0: // 空闲状态，可以开始录音
			// Recording can start only while replay is idle; an existing recording is overwritten
			// only after the dialog's listener handles the confirm button.
			if (playState == 0) {
				if (detailList.getHasRec(phraseIndex) == 1) { // 已经录音，需要询问是否覆盖
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getString(R.string.MsgRecordTitle));
					alert.setMessage(getString(R.string.MsgRecord));
					PhraseInfoDialogListener clickListener = new PhraseInfoDialogListener(this);
					alert.setPositiveButton(getString(R.string.Ensure), clickListener);
					alert.setNegativeButton(getString(R.string.Cancel), clickListener);
					alert.show();					
				} else {
					startRecord();
				}
			}
			break;
		case 1:
			// Stopping restores both icons, and the recorder is released and nulled so the next
			// start builds a new one; the entry is marked recorded only the first time.
			recordState = 0;
			btnRecord.setBackgroundResource(R.drawable.btn_rec);
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
			recorder.stop();
			recorder.release();
			recorder = null;
			if (detailList.getHasRec(phraseIndex) != 1) {
				detailList.markRecorded(phraseIndex);
			}
			break;
		}
	}
	
    public final void togglePlayback(){
    	File rFile = new File(recordFile);
		switch (playState) {
		case 0:
			// Nothing happens if no recording file exists yet or a recording is in progress.
			if (rFile.exists() && recordState == 0) {
				try {
					// reset returns the player to its idle state, which setDataSource needs, so
					// the same player can be reused after an earlier stop or completion.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(recordFile);
					mediaPlayer.prepare();
					mediaPlayer.start();
					// Only a playback that started shows the stop icon and can be stopped.
					btnRecord.setBackgroundResource(R.drawable.btn_rec_disable);
					btnRecordPlay.setBackgroundResource(R.drawable.btn_stop);
					playState = 1;
				} catch (IllegalArgumentException e1) {
					Logger.log("Play Err", e1.getMessage());
				} catch (IllegalStateException e1) {
					Logger.log("Play Err", e1.getMessage());
				} catch (IOException e1) {
					Logger.log("Play Err", e1.getMessage());
				}
			}
			break;
		case 1:
			btnRecord.setBackgroundResource(R.drawable.btn_rec);
			btnRecordPlay.setBackgroundResource(R.drawable.btn_recordplay);
			playState = 0;
			mediaPlayer.stop();
			break;
		}
    }
    
    public final void stopAll() {
    	// Each toggle is called only when its state is 1, so it takes the stop branch and never
    	// starts anything.
    	if (playState == 1) togglePlayback();
		if (recordState == 1) toggleRecord();
    }
    
	public final void startRecord() {
		// If the project directory still does not exist after mkdir, a message is shown and no
		// recording is made.
		File file = new File("/sdcard/");
		file.mkdir();
		file = new File(getString(R.string.ProjectPath));
		file.mkdir();
		if (!file.exists()) {
			Toast.makeText(this, getString(R.string.MsgRecordErr), 2).show();
		} else {
			// The count is raised before the recorder is set up, so it includes attempts that fail
			// below.
			stats.recordCount++;
			try {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				recorder.setMaxDuration(180000); // 设置录音的最长时间为3分钟
				File recFile = new File(recordPath);
				// The directory and an empty output file are created before setOutputFile is given
				// the path.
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
			} catch (Exception e2) {
				// On any failure recordState stays 0, so the screen remains in the idle state.
				Logger.log("Recode Err:" + e2.getMessage());
				recorder.release();
			}
			recorder.setOnInfoListener(new PhraseInfoRecordListener(this));
		}
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrase_info);
        // Both paths come from string resources.
        recordPath = getString(R.string.PhraseRecPath);
        context = this;
        talkWavPath = getString(R.string.TalkWavFilePath);
        // 打开数据库
        app = (ThisApp)getApplication();
        app.checkDbUpgrade();
        stats = app.getAppState();
        player = app.getWordSegments();
        stats.phraseInfoViews++;
        detailList = app.getSentenceDetails();
        // The number of items comes from a cloud variable and defaults to "8".
        listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemPhrase, "8"));
        // 打开指定序号的对象
		Bundle bundle = this.getIntent().getExtras();
    	// Loading the entry, setting the title, loadInfo and all button wiring run only when
    	// extras are present.
    	if (bundle != null) {
    		phraseIndex = Integer.parseInt(bundle.getString("idx"));
    		// The player is loaded from the entry's sentence, spelling, start and length values.
    		player.loadFromLists(detailList.getSentence(phraseIndex), detailList.getSpell(phraseIndex),
    					 detailList.getStart(phraseIndex), detailList.getLength(phraseIndex),
    					 1);
    		// 设定标题
            String title = getString(R.string.PhraseTitle);
            // A "Type" extra replaces the default title, and a "Stat" value of All, ReadNew,
            // ReadOld or Favorites appends the matching label; the title view is set only when
            // "Stat" is present.
            if (bundle.getString("Type") != null) {
            	title = bundle.getString("Type");
            }
            if (bundle.getString("Stat") != null) {
            	String stat = bundle.getString("Stat");
            	if (stat.equals("All")) 
            		title += getString(R.string.All);
            	if (stat.equals("ReadNew")) 
            		title += getString(R.string.ReadNew);
            	if (stat.equals("ReadOld")) 
            		title += getString(R.string.ReadOld);
            	if (stat.equals("Favorites")) 
            		title += getString(R.string.Favorites);
            	TextView mainTitle = (TextView) findViewById(R.id.PhraseInfoTitle);
            	mainTitle.setText(title);
            }
            // Passed to the click listener together with the activity.
            String currTitle = getString(R.string.DinGai);
    		tvSpell = (TextView)findViewById(R.id.tvInfoSpell);
    		// 查找按钮
			ImageButton btnPlay = (ImageButton)findViewById(R.id.ibInfoPlay);
			ImageButton btnShare = (ImageButton)findViewById(R.id.ibInfoShare);
			btnRecord = (ImageButton)findViewById(R.id.ibInfoRecord);
			btnRecordPlay = (ImageButton)findViewById(R.id.ibInfoRecordPlay);
			Button btnUp = (Button)findViewById(R.id.btnInfoUp);
			Button btnNext = (Button)findViewById(R.id.btnInfoNext);
			ImageButton btnExit = (ImageButton)findViewById(R.id.ibInfoHome);
			ImageButton btnBack = (ImageButton)findViewById(R.id.ibInfoBack);
			btnFavorite = (ImageButton)findViewById(R.id.ibInfoFavorites);
			// An alpha of 150 out of 255 makes the previous and next buttons partly transparent.
			btnUp.getBackground().setAlpha(150);
			btnNext.getBackground().setAlpha(150);
    		// 显示句子的内容
    		loadInfo();
    		// 注册按钮
    		PhraseInfoClickListener theListener = new PhraseInfoClickListener(this, currTitle);
    		// One listener instance serves all nine buttons.
    		btnPlay.setOnClickListener(theListener);
    		btnShare.setOnClickListener(theListener);
    		btnRecord.setOnClickListener(theListener);
    		btnRecordPlay.setOnClickListener(theListener);
    		btnExit.setOnClickListener(theListener);
    		btnBack.setOnClickListener(theListener);
    		btnUp.setOnClickListener(theListener);
    		btnNext.setOnClickListener(theListener);
    		btnFavorite.setOnClickListener(theListener);
    		// 回放结束事件
    		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    		// 会话演示
    		Button demoTalkBtn = (Button)findViewById(R.id.PhraseInfoTalkDeom);
    		ImageButton startTalk = (ImageButton) findViewById(R.id.ibInfoPlayTalk);
    		startTalk.setBackgroundResource(R.drawable.btn_styletalkplay);
    		// When the purchase is recorded, the talk demo button is collapsed to zero height and
    		// hidden, though its click listener is still attached below.
    		if (PurchaseStore.isPurchased(context, "com.movesky.yueyu.noads")) { 
    			// 完全版隐藏广告处或者真人对话处
    			ViewGroup.LayoutParams p = demoTalkBtn.getLayoutParams();
    			p.height = 0;
    			demoTalkBtn.setLayoutParams(p);
    			demoTalkBtn.setVisibility(View.INVISIBLE);
    		}
    		demoTalkBtn.setOnClickListener(new TalkDemoClickListener(this));
    		startTalk.setOnClickListener(new TalkPlayClickListener(this));
    	}
    	// Runs whether or not extras were given.
    	AppUtils.listenPhoneState(this, player);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press stops recording, replay and the talk player, then falls through to
		// the default handling, so Back still closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
			stopAll();
			if (talkPlayer != null) {
				talkPlayer.stop();
			}
		}
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
    	// The ad is requested before super.onStart.
    	AdHelper.showAd(this, R.id.PhraseInfoAdvert);
    	super.onStart();
    }
    
	@Override
	protected void onStop() {
		stopAll();
		if (talkPlayer != null)
			talkPlayer.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The screen's players are let go with it.
		if (mediaPlayer != null)
			mediaPlayer.release();
		// Needs no null check because the field initializer always creates it.
		talkPlayer.release();
		super.onDestroy();
	}

	/**
	 * One-shot flag so auto-play happens on the first focus change only, not each time the window
	 * regains focus.
	 */
	int focusHandled = 0;
    // 如果是从列表传过来的参数，要自动播放，那么等到控件焦点获得后再处理。
    @Override
    public void  onWindowFocusChanged(boolean hasFocus){
    	Bundle bundle = this.getIntent().getExtras();
    	if (bundle != null && focusHandled == 0) {
    		focusHandled = 1;
    		// Playback starts only when the "Play" extra equals "Yes".
    		if (bundle.getString("Play") != null && bundle.getString("Play").equals("Yes")) {
    			startPlayback();
    		}
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
}
