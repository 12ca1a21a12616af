package com.cynolix.yueyufree;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cynolix.db.DateUtils;

// 翻译：输入的文字逐字显示粤语拼音，可朗读，所译文字记入生词本。
public class Activity_Trans extends Activity {
	WordGridAdapter adapter = null;
	WordSegmentList player;
	EntryList entries;
	ListView wordList;
	EditText input;
	Statistics stats = null;
	ThisApp app;

	/**
	 * An empty input changes nothing; otherwise the grid shows the text's spellings and the text
	 * is kept in the new-word history.
	 */
	final void translate() {
		String text = input.getText().toString();
		if (text.length() == 0) return;
		player.stopPlayback();
		player.loadSpelling(text);
		adapter.notifyDataSetChanged();
		saveEntry();
	}

	/**
	 * Keeps the text with the readings now selected; the same text updates its entry.
	 */
	final void saveEntry() {
		String[] selected = player.getSelectedText();
		if (selected[0].length() == 0) return;
		entries.saveEntry(selected[0], selected[1],
				DateUtils.formatDateCompact() + DateUtils.formatTimeCompact(), 0);
	}

	/**
	 * Plays the selected readings in order, highlighting the word being spoken. The readings
	 * chosen since translating are kept too.
	 */
	final void startPlayback() {
		stats.playCount++;
		saveEntry();
		adapter.resetColors();
		player.startPlayback(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trans);
		// 打开数据库
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		stats = app.getAppState();
		player = app.getWordSegments();
		entries = new EntryList(app.getDatabase());
		// The loaded entries let saveEntry find a text that was kept before.
		entries.loadRecent(0);
		input = (EditText)findViewById(R.id.etTrans);
		Bundle bundle = this.getIntent().getExtras();
		// Opened from the new-word history: the kept text with its kept readings.
		if (bundle != null && bundle.getString("Word") != null) {
			input.setText(bundle.getString("Word"));
			player.loadWithSounds(bundle.getString("Word"), bundle.getString("Spell"));
		} else {
			// Clears the words another screen left in the shared list.
			player.loadSpelling("");
		}
		wordList = (ListView)findViewById(R.id.lvTrans);
		adapter = new WordGridAdapter(this, player, wordList);
		wordList.setItemsCanFocus(true);
		wordList.setAdapter(adapter);
		wordList.setDividerHeight(0);
		TransClickListener theListener = new TransClickListener(this);
		((Button)findViewById(R.id.btnTrans)).setOnClickListener(theListener);
		((ImageButton)findViewById(R.id.ibTransPlay)).setOnClickListener(theListener);
		ImageButton btnExit = (ImageButton)findViewById(R.id.ibTransBack);
		ImageButton btnBack = (ImageButton)findViewById(R.id.ibTransHome);
		AppUtils.bindExitButton(this, btnExit);
		AppUtils.bindTranslateButton(this, btnBack);
		AppUtils.listenPhoneState(this, player);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		AdHelper.showAd(this, R.id.TransAdvert);
		super.onStart();
	}
}
