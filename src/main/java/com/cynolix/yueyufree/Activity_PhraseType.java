/*
 * Lists the sentence categories from the shared sentence-type data and lets the user open the
 * sentence list of a category. onCreate loads the types into the shared object before building the
 * adapter over it, and routes item clicks to PhraseTypeItemClickListener. The static
 * openPhraseList starts Activity_Phrase with the category name as the "Type" extra and request
 * code 2.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class Activity_PhraseType extends Activity {
	SceneTypeAdapter typeAdapter;
	ListView sceneList;
	Statistics stats = null;
	SentenceTypeList typeData;
	ThisApp app;
	SentenceCounter counter;
	String type = "";
	
	// 打开指定分类的句子列表
	static void openPhraseList(Activity_PhraseType activity, String typeName) {
		// The caller gives the category name, which Activity_Phrase receives as its "Type" extra.
		Intent intent = new Intent(activity, Activity_Phrase.class);
		intent.putExtra("Type", typeName);
		activity.startActivityForResult(intent, 2);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_type);
        // 打开数据库
        app = (ThisApp)getApplication();
        app.checkDbUpgrade();
        stats = app.getAppState();
        typeData = app.getSentenceTypes();
        // The types are loaded before the adapter is created so the list has data on first layout.
        typeData.loadTypes();
        counter = app.getSentenceCounter();
    	((TextView) findViewById(R.id.SceneTitle)).setText(getString(R.string.PhraseTitleName));
		sceneList = (ListView)findViewById(R.id.lvScene);
		sceneList.setDividerHeight(0);
		typeAdapter = new SceneTypeAdapter(this, this, typeData);
		sceneList.setItemsCanFocus(true);
		sceneList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sceneList.setAdapter(typeAdapter);
		sceneList.setOnItemClickListener(new PhraseTypeItemClickListener(this));
		// The button with the back id gets the exit binding, and the one with the home id gets the
		// translate binding.
		ImageButton btnExit = (ImageButton)findViewById(R.id.ibSceneTypeBack);
		ImageButton btnBack = (ImageButton)findViewById(R.id.ibSceneTypeHome);
		AppUtils.bindExitButton(this, btnExit);
		AppUtils.bindTranslateButton(this, btnBack);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys get the app's handling; every key then goes on to the default handling.
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStart() {
    	// Shows the ad in this layout's slot on each start.
    	AdHelper.showAd(this, R.id.SceneTypeAdvert);
    	super.onStart();
    }
}
