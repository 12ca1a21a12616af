/*
 * Looks up the spellings typed into the box, shows them in a word grid and plays them. The
 * application's shared WordSegmentList is cleared in onCreate. lookUp then stops any playback,
 * reloads the list from the input with loadWithSounds and an empty text, refreshes the grid and
 * plays the selection. The adapter reads the shared list directly, so the grid shows the new words
 * only after notifyDataSetChanged.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

// 拼音字典：输入以逗号分隔的拼音，逐个显示并朗读。
public class Activity_SpellDict extends Activity {
	WordGridAdapter adapter = null;
	WordSegmentList player;
	ListView spellList;
	EditText input;
	ThisApp app;

	/**
	 * Shows and plays each spelling of the input; an unknown one shows as "~". An empty input
	 * changes nothing.
	 */
	final void lookUp() {
		String spells = input.getText().toString();
		if (spells.length() == 0) return;
		// Playback is stopped before the list it reads is replaced.
		player.stopPlayback();
		// The empty first argument gives spellings only, with no text to go with them.
		player.loadWithSounds("", spells);
		// The grid must be refreshed before playSelected, so the words shown match the ones
		// spoken.
		adapter.notifyDataSetChanged();
		player.playSelected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spell_dict);
		// 打开数据库
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		player = app.getWordSegments();
		// Clears the words another screen left in the shared list.
		player.loadSpelling("");
		input = (EditText)findViewById(R.id.etSpellDict);
		spellList = (ListView)findViewById(R.id.lvSpellDict);
		adapter = new WordGridAdapter(this, player, spellList);
		spellList.setItemsCanFocus(true);
		spellList.setAdapter(adapter);
		spellList.setDividerHeight(0);
		((Button)findViewById(R.id.btnSpellDict)).setOnClickListener(new SpellDictClickListener(this));
		ImageButton btnExit = (ImageButton)findViewById(R.id.ibSpellDictBack);
		ImageButton btnBack = (ImageButton)findViewById(R.id.ibSpellDictHome);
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
		// The advert is requested before super.onStart.
		AdHelper.showAd(this, R.id.SpellDictAdvert);
		super.onStart();
	}
}
