/*
 * Lists the saved entries of an EntryList and lets the user search them, delete one, or reopen one
 * on the translate screen. The list adapter reads the same EntryList, so every load or delete is
 * followed by notifyDataSetChanged. One NewWordHistoryListener is attached to item taps, long
 * presses and the search button. A delete goes through a confirmation dialog whose positive button
 * listener is given the row position. onStart reloads the list each time the screen comes to the
 * front.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

// 生词本：翻译过的文字，新者在前，可查找、删除、重新打开。
public class Activity_NewWordHistory extends Activity {
	NewWordListAdapter listAdapter;
	ListView wordList;
	EditText searchText;
	EntryList entries;
	ThisApp app;

	/**
	 * With an empty search box the newest entries are listed, else the entries whose text holds
	 * the key, newest first.
	 */
	final void showEntries() {
		String key = searchText.getText().toString();
		// An empty box loads the recent list instead of searching for an empty key.
		if (key.length() == 0) {
			entries.loadRecent(0);
		} else {
			entries.searchSorted("Fld04", 1, key, 0);
		}
		// The adapter re-reads entries after either kind of load.
		listAdapter.notifyDataSetChanged();
	}

	// 在翻译界面打开所存的文字和读音
	static void openEntry(Activity_NewWordHistory activity, int position) {
		// The entry's name and detail travel as the Word and Spell extras, which Activity_Trans
		// reads to restore the text with its readings.
		Intent intent = new Intent(activity, Activity_Trans.class);
		intent.putExtra("Word", activity.entries.getName(position));
		intent.putExtra("Spell", activity.entries.getDetail(position));
		activity.startActivity(intent);
	}

	final void confirmDelete(int position) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// The dialog title is the entry's own name, so the user sees which entry will go.
		alert.setTitle(entries.getName(position));
		alert.setMessage(getString(R.string.MsgNewWordDelete));
		alert.setPositiveButton(getString(R.string.Ensure), new NewWordDeleteListener(this, position));
		alert.setNegativeButton(getString(R.string.Cancel), new CancelClickListener());
		alert.show();
	}

	final void deleteEntry(int position) {
		entries.deleteEntry(position, 0);
		// The removed row disappears from the list only once the adapter is told of the change.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_word_history);
		// 打开数据库
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		entries = new EntryList(app.getDatabase());
		searchText = (EditText)findViewById(R.id.etNewWordSearch);
		wordList = (ListView)findViewById(R.id.lvNewWord);
		listAdapter = new NewWordListAdapter(this, entries);
		wordList.setAdapter(listAdapter);
		NewWordHistoryListener theListener = new NewWordHistoryListener(this);
		wordList.setOnItemClickListener(theListener);
		wordList.setOnItemLongClickListener(theListener);
		((Button)findViewById(R.id.btnNewWordSearch)).setOnClickListener(theListener);
		ImageButton btnExit = (ImageButton)findViewById(R.id.ibNewWordBack);
		ImageButton btnBack = (ImageButton)findViewById(R.id.ibNewWordHome);
		AppUtils.bindExitButton(this, btnExit);
		AppUtils.bindTranslateButton(this, btnBack);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Entries kept while Activity_Trans was in front are listed again.
		showEntries();
		AdHelper.showAd(this, R.id.NewWordAdvert);
	}
}
