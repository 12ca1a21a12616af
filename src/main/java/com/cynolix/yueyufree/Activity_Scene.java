/*
 * Lists the entries of one scene, filtered by read status, with four filter buttons that show
 * their counts. The scene ID, title and activity type come from the extras, and the activity type
 * picks which cloud variable sets listCount. resync reuses one counter object: each count call
 * replaces its total, so each label is read right after its own call. onStart runs resync and
 * refreshes the adapter, so counts and read marks are current after returning from a detail
 * screen. openSceneInfo starts Activity_SceneInfo with the index, type, activity type, current
 * filter and an optional "Play" flag.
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

public class Activity_Scene extends Activity {
	SceneListAdapter sceneAdapter;
	ListView sceneList;
	Statistics stats = null;
	WordStatusQuery sceneData;
	ThisApp app;
	
	String sceneId="", typeName="", activityType="";
	WordSegmentList player;
	String statFilter = "All";
	WordCountQuery counter;
	Button btnAll, btnReadNew, btnReadOld, btnFavorites;
	Context context;
	
	// 显示数量
	int listCount;
	
    // 刷新显示计数
    private void resync() {
    	// Labels take the form of the filter name plus a dash and the count, e.g. a total of 12
    	// gives the All text followed by "-12".
    	counter.countByScene(sceneId);
    	btnAll.setText(getString(R.string.All) + String.format("-%s", counter.getTotalCount()));
    	counter.countUnread(sceneId);
    	btnReadNew.setText(getString(R.string.ReadNew) + String.format("-%s", counter.getTotalCount()));
    	counter.countRead(sceneId);
    	btnReadOld.setText(getString(R.string.ReadOld) + String.format("-%s", counter.getTotalCount()));
    	counter.countFavorite(sceneId);
    	btnFavorites.setText(getString(R.string.Favorites) + String.format("-%s", counter.getTotalCount()));
   }
	
    // 打开场景详情
    static void openSceneInfo(Activity_Scene scene, int index, boolean autoPlay) {
    	Intent intent = new Intent(scene, Activity_SceneInfo.class);
    	// The index is sent as a string, and "Play" is added only for auto-play.
    	intent.putExtra("idx", Integer.toString(index));
    	intent.putExtra("Type", scene.typeName);
    	intent.putExtra("ActivityType", scene.activityType);
    	if (autoPlay) {
    		intent.putExtra("Play", "Yes");
    	}
    	// Carries the current filter, which starts as "All".
    	intent.putExtra("Stat", scene.statFilter);
    	scene.startActivityForResult(intent, 2);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene);
        context = this;
        app = (ThisApp)getApplication();
        app.checkDbUpgrade();
        sceneData = app.getWordStatus();
        stats = app.getAppState();
        player = app.getWordSegments();
        counter = app.getWordCounter();
        Bundle bundle = this.getIntent().getExtras();
    	if (bundle != null) {
    		// When extras exist, all three of these keys are read and the scene's status data is
    		// counted before the adapter is built.
    		sceneId = bundle.getString("ID").toString();
    		typeName = bundle.getString("Type").toString();
    		activityType = bundle.getString("ActivityType").toString();
    		sceneData.countByScene(sceneId);
    	}
    	TextView title = (TextView)findViewById(R.id.SceneInfoTitle);
    	// "Scene" and "PhraseWords" each have their own item-count variable, and any other type,
    	// including an empty one, uses the business one; each defaults to "8".
    	if (activityType.equals("Scene")) {
    		listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemScene, "8"));
    	} else if (activityType.equals("PhraseWords")) {
    		listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemPhraseWords, "8"));
    	} else {
    		listCount = Integer.parseInt(CloudVars.getVar(CloudVarKeys.showItemBusiness, "8"));
    	}
		title.setText(typeName);
		sceneList = (ListView)findViewById(R.id.lvSceneInfo);
		sceneAdapter = new SceneListAdapter(this, this, sceneData);
		sceneList.setItemsCanFocus(true);
		sceneList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sceneList.setAdapter(sceneAdapter);
		sceneList.setDividerHeight(0);
		sceneList.setOnItemClickListener(new SceneItemClickListener(this));
		ImageButton btnExit = (ImageButton)findViewById(R.id.ibSceneBack);
		ImageButton btnBack = (ImageButton)findViewById(R.id.ibSceneHome);
		AppUtils.bindExitButton(this, btnExit);
		AppUtils.bindTranslateButton(this, btnBack);
		// 过滤条件。
		btnAll = (Button)findViewById(R.id.btSceneAll);
		btnReadNew = (Button)findViewById(R.id.btSceneReadNew);
		btnReadOld = (Button)findViewById(R.id.btSceneReadOld);
		btnFavorites = (Button)findViewById(R.id.btSceneFavorites);
		// Counts are filled before the buttons get their listener, and All is highlighted to match
		// the initial filter.
		resync();
		btnAll.setBackgroundResource(R.drawable.Orange);
		SceneFilterClickListener theListener = new SceneFilterClickListener(this);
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
    	// Runs on every start, including the return from a scene opened with request code 2, so
    	// read and favorite changes show in the labels and the list.
    	resync();
    	sceneAdapter.notifyDataSetChanged(); // 更新标记
    	AdHelper.showAd(this, R.id.SceneAdvert);
    }
}
