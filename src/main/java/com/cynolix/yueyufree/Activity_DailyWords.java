/*
 * Lists the recent daily sentences. refreshRecent loads the rows, and each row is copied into a
 * map under Title, DisplayDate and Sentence. A SimpleAdapter binds those three keys, in order, to
 * the three text views of list_daily. Rows are added in index order, so a tapped position is also
 * the row index in dailyList that DailyWordsItemClickListener can use.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 每日一句列表：今天及以前的最近句子，点一行打开详情。
public class Activity_DailyWords extends Activity {
	Statistics state;
	RecentSentenceList dailyList;
	ListView dailyView;
	ThisApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_words);
		// 打开数据库
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		state = app.getAppState();
		dailyList = new RecentSentenceList(app.getDatabase());
		dailyList.refreshRecent();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < dailyList.getCount(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("Title", dailyList.getTitle(i));
			row.put("DisplayDate", dailyList.getDisplayDate(i));
			// A "#" in the stored sentence becomes a line break, so "A#B" shows as "A" above "B".
			row.put("Sentence", dailyList.getSentence(i).replace("#", "\n"));
			rows.add(row);
		}
		dailyView = (ListView)findViewById(R.id.lvDailyWords);
		dailyView.setAdapter(new SimpleAdapter(this, rows, R.layout.list_daily,
				new String[] {"Title", "DisplayDate", "Sentence"},
				new int[] {R.id.tvDailyItemTitle, R.id.tvDailyItemDate, R.id.tvDailyItemSentence}));
		dailyView.setOnItemClickListener(new DailyWordsItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go through the shared helper; super keeps back and the other keys working.
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
}
