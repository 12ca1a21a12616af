/*
 * Shows one daily sentence chosen by the "idx" extra. It reloads the recent sentence list and
 * loads that row's sentence, spelling, Start and Length columns into the application's shared
 * WordSegmentList. A word grid is then bound to that list. The picture is decoded from the assets
 * only when the row's HasImage value is "1", and the row is marked read once the screen is filled.
 * The play and share buttons share one click listener built from the same four strings the player
 * got, plus one touch listener.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynolix.db.Logger;

import java.io.IOException;
import java.io.InputStream;

// 每日一句详情：标题、句子和音标、配图（HasImage 为 "1" 时）、播放和分享。
public class Activity_DailyInfo extends Activity {
	Statistics stats;
	RecentSentenceList dailyQuery;
	WordSegmentList player;
	int position;
	WordGridAdapter adapter;
	ThisApp app;

	/**
	 * The picture of sentence Id n is the asset "daily" + n + ".png" (Tbl06.Fld09 names it so),
	 * decoded scaled down by AppUtils.calcInSampleSize.
	 */
	final void loadImage(ImageView image) {
		// The asset name comes from the row's Id column; if that asset does not exist, open throws
		// IOException, which is logged below and leaves the image view's visibility as the layout
		// set it.
		String name = "daily" + dailyQuery.getValue(position, "Id") + ".png";
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the picture's width and height into options and allocates
			// no pixels; it consumes the stream, so the stream is closed and opened again for the
			// real decode.
			options.inJustDecodeBounds = true;
			InputStream in = getAssets().open(name);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// The sample size is worked out from the bounds just read; a value of 4, for example,
			// decodes a quarter of the width and a quarter of the height.
			options.inSampleSize = AppUtils.calcInSampleSize(options);
			options.inJustDecodeBounds = false;
			in = getAssets().open(name);
			image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
			in.close();
			// The view is made visible only after both decodes succeed.
			image.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			Logger.log("Image Err:" + e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_info);
		// 打开数据库
		app = (ThisApp)getApplication();
		app.checkDbUpgrade();
		stats = app.getAppState();
		player = app.getWordSegments();
		// The callers reloaded their lists with refreshRecent, so "idx" points into the same rows.
		dailyQuery = new RecentSentenceList(app.getDatabase());
		dailyQuery.refreshRecent();
		// The extra must be a decimal string; a missing or non-numeric value makes parseInt throw.
		position = Integer.parseInt(getIntent().getStringExtra("idx"));
		dailyQuery.setCurrentIndex(position);
		String sentence = dailyQuery.getSentence(position);
		String spell = dailyQuery.getSpell(position);
		String start = dailyQuery.getValue(position, "Start");
		String length = dailyQuery.getValue(position, "Length");
		// The grid and playback use the same sentence, spell, start and length strings that the
		// click listener below receives.
		player.loadFromLists(sentence, spell, start, length, 1);
		((TextView)findViewById(R.id.tvDailyTitle)).setText(dailyQuery.getTitle(position));
		ListView wordList = (ListView)findViewById(R.id.lvDailyInfo);
		adapter = new WordGridAdapter(this, player, wordList);
		wordList.setItemsCanFocus(true);
		wordList.setAdapter(adapter);
		wordList.setDividerHeight(0);
		if (dailyQuery.getHasImage(position).equals("1")) {
			loadImage((ImageView)findViewById(R.id.ivDailyImage));
		}
		// The row is marked read only after the whole screen has been built from it.
		dailyQuery.markRead(position);
		ImageButton btnPlay = (ImageButton)findViewById(R.id.ibDailyPlay);
		ImageButton btnShare = (ImageButton)findViewById(R.id.ibDailyShare);
		DailyInfoClickListener theListener = new DailyInfoClickListener(this, sentence, spell, start, length);
		btnPlay.setOnClickListener(theListener);
		btnShare.setOnClickListener(theListener);
		DailyInfoTouchListener touchListener = new DailyInfoTouchListener(this);
		btnPlay.setOnTouchListener(touchListener);
		btnShare.setOnTouchListener(touchListener);
		AppUtils.listenPhoneState(this, player);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys go to the helper first; super still runs, so back and the other keys
		// keep their default handling.
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
}
