/*
 * Lists the categories of the kind named by the "Type" extra and opens the item list for a tapped
 * one. The extra picks one of three CategoryList loaders and a matching title. Any other value,
 * including a missing one, falls through to Business. The descriptions are copied into the array
 * in row order, so a tapped position is also the CategoryList row that openScene reads. openScene
 * sends the row's name as ID, its description as Type, and the kind as ActivityType, the same
 * three values Activity_SceneInfo tests.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the categories of one kind: the "Type" extra Scene, PhraseWords or Business selects the
 * Tbl08 rows whose Fld04 is 0, 1 or 2.
 */
public class Activity_SceneType extends Activity {
	ListView sceneList;
	CategoryList categories;
	ThisApp app;
	/**
	 * An empty default keeps the equals calls below working and selects Business.
	 */
	String activityType = "";
	
	// 打开指定分类的场景列表
	static void openScene(Activity_SceneType activity, int position) {
		Intent intent = new Intent(activity, Activity_Scene.class);
		intent.putExtra("ID", activity.categories.getName(position));
		intent.putExtra("Type", activity.categories.getDescription(position));
		intent.putExtra("ActivityType", activity.activityType);
		// The category list is opened with request code 2.
		activity.startActivityForResult(intent, 2);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_type);
        app = (ThisApp)getApplication();
        app.checkDbUpgrade();
        categories = new CategoryList(app.getDatabase());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.getString("Type") != null) {
        	activityType = bundle.getString("Type");
        }
        TextView title = (TextView) findViewById(R.id.SceneTitle);
        if (activityType.equals("Scene")) {
        	categories.loadScene();
        	title.setText(getString(R.string.MainBtn4));
        } else if (activityType.equals("PhraseWords")) {
        	categories.loadPhraseWords();
        	title.setText(getString(R.string.MainBtn5));
        } else {
        	categories.loadBusiness();
        	title.setText(getString(R.string.MainBtn8));
        }
        // The array has one slot per loaded row; with no rows the list is empty.
        String[] names = new String[categories.getRowCount()];
        for (int i = 0; i < names.length; i++) {
        	names[i] = categories.getDescription(i);
        }
		sceneList = (ListView)findViewById(R.id.lvScene);
		sceneList.setAdapter(new ArrayAdapter<String>(this, R.layout.list_category, names));
		sceneList.setOnItemClickListener(new SceneCategoryClickListener(this));
		AppUtils.bindExitButton(this, (ImageButton)findViewById(R.id.ibSceneTypeBack));
		AppUtils.bindTranslateButton(this, (ImageButton)findViewById(R.id.ibSceneTypeHome));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppUtils.handleVolumeKey(this, keyCode, event);
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStart() {
    	AdHelper.showAd(this, R.id.SceneTypeAdvert);
    	super.onStart();
    }
}
