/*
 * Lists the sentences of the "Type" extra using the application's shared SentenceDetailList and
 * SentenceCounter. resync asks the counter four times, once per filter, and writes each total onto
 * its filter button. It runs in onCreate and again in every onStart, so the counts follow whatever
 * the detail screen changed. openPhraseInfo starts the detail screen with the row index, type,
 * current filter and an optional auto-play flag, using request code 2.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the sentences of one type, with filter buttons that show counts. The list is the shared
 * SentenceDetailList, so Activity_PhraseInfo finds the shown rows by index.
 */
public class Activity_Phrase extends Activity {
	PhraseListAdapter phraseAdapter;
	ListView phraseList;
	Statistics stats = null;
	SentenceDetailList detailList;
	SentenceCounter counter;
	ThisApp app;
	
	/**
	 * Stays empty when the intent has no Type extra.
	 */
	String typeName = "";
	WordSegmentList player;
	/**
	 * Starts as "All", which matches the button highlighted in onCreate; it is sent to the detail
	 * screen as the Stat extra.
	 */
	String statFilter = "All";
	Button btnAll, btnReadNew, btnReadOld, btnFavorites;
	Context context;
	
	// 显示数量
	int listCount;
	
    // 刷新显示计数
    private void resync() {
    	// Each count call replaces the counter's total, so each total must be read right after its
    	// own call and before the next one.
    	counter.countByType(typeName);
    	// The label is the button's text with "-" and the count added, so a total of 12 reads as
    	// the All label followed by "-12".
    	btnAll.setText(getString(R.string.All) + String.format("-%s", counter.getTotalCount()));
    	counter.countUnreadByType(typeName);
    	btnReadNew.setText(getString(R.string.ReadNew) + String.format("-%s", counter.getTotalCount()));
    	counter.countReadByType(typeName);
    	btnReadOld.setText(getString(R.string.ReadOld) + String.format("-%s", counter.getTotalCount()));
    	counter.countFavoriteByType(typeName);
    	btnFavorites.setText(getString(R.string.Favorites) + String.format("-%s", counter.getTotalCount()));
    }
	
    // 打开句子详情
    static void openPhraseInfo(Activity_Phrase phrase, int index, boolean autoPlay) {
    	Intent intent = new Intent(phrase, Activity_PhraseInfo.class);
    	// The index goes as a string, so the receiver must parse it back to an int.
    	intent.putExtra("idx", Integer.toString(index));
    	intent.putExtra("Type", phrase.typeName);
    	if (autoPlay) {
    		// Play is set only for auto-play; otherwise the extra is absent rather than "No".
    		intent.putExtra("Play", "Yes");
    	}
    	intent.putExtra("Stat", phrase.statFilter);
    	phrase.startActivityForResult(intent, 2);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene);
        context = this;
        app = (ThisApp)getApplication();
        app.checkDbUpgrade();
        detailList = app.getSentenceDetails();
        counter = app.getSentenceCounter();
        stats = app.getAppState();
        player = app.getWordSegments();
        Bundle bundle = this.getIntent().getExtras();
    	if (bundle != null && bundle.getString("Type") != null) {
    		typeName = bundle.getString("Type");
    	}
    	// This counts the shared list for this type before the adapter is bound below.
    	detailList.countByType(typeName);
    	// Falls back to "8" when the cloud variable is unset.
    	listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemPhrase, "8"));
    	((TextView)findViewById(R.id.SceneInfoTitle)).setText(typeName);
		phraseList = (ListView)findViewById(R.id.lvSceneInfo);
		phraseAdapter = new PhraseListAdapter(this);
		phraseList.setItemsCanFocus(true);
		phraseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		phraseList.setAdapter(phraseAdapter);
		phraseList.setDividerHeight(0);
		phraseList.setOnItemClickListener(new PhraseItemClickListener(this));
		AppUtils.bindExitButton(this, (ImageButton)findViewById(R.id.ibSceneBack));
		AppUtils.bindTranslateButton(this, (ImageButton)findViewById(R.id.ibSceneHome));
		// 过滤条件。
		btnAll = (Button)findViewById(R.id.btSceneAll);
		btnReadNew = (Button)findViewById(R.id.btSceneReadNew);
		btnReadOld = (Button)findViewById(R.id.btSceneReadOld);
		btnFavorites = (Button)findViewById(R.id.btSceneFavorites);
		// Counts are written before the All button is marked as the starting filter.
		resync();
		btnAll.setBackgroundResource(R.drawable.Orange);
		PhraseFilterClickListener theListener = new PhraseFilterClickListener(this);
		btnAll.setOnClickListener(theListener);
		btnReadNew.setOnClickListener(theListener);
		btnReadOld.setOnClickListener(theListener);
		btnFavorites.setOnClickListener(theListener);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Counts and marks may have changed on the detail screen.
    	resync();
    	phraseAdapter.notifyDataSetChanged(); // 更新标记
    	AdHelper.showAd(this, R.id.SceneAdvert);
    }
}
