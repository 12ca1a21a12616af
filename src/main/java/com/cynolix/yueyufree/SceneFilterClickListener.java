/*
 * Applies one of four list filters on the scene screen. The tapped button's id sets statFilter,
 * reloads sceneData for the current sceneId with the matching count query, and highlights that
 * button while resetting the other three. The handler then recomputes listCount from a cloud
 * setting keyed by activityType, with a default of 8. It caps listCount at the filtered row count
 * and asks the adapter to redraw.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class SceneFilterClickListener implements View.OnClickListener {

 final Activity_Scene activity;

 SceneFilterClickListener(Activity_Scene activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {

  switch (v.getId()) {
  case R.id.btSceneAll: {
   // Each case sets statFilter and reloads sceneData for sceneId before getCount is read below.
   activity.statFilter = "All";
   activity.sceneData.countByScene(activity.sceneId);
   activity.btnAll.setBackgroundResource(R.drawable.Orange);
   activity.btnReadNew.setBackgroundResource(R.drawable.title);
   activity.btnReadOld.setBackgroundResource(R.drawable.title);
   activity.btnFavorites.setBackgroundResource(R.drawable.title);
  }
   break;

  case R.id.btSceneReadNew: {
   activity.statFilter = "ReadNew";
   activity.sceneData.countUnread(activity.sceneId);
   activity.btnAll.setBackgroundResource(R.drawable.title);
   activity.btnReadNew.setBackgroundResource(R.drawable.Orange);
   activity.btnReadOld.setBackgroundResource(R.drawable.title);
   activity.btnFavorites.setBackgroundResource(R.drawable.title);
  }
   break;

  case R.id.btSceneReadOld: {
   activity.statFilter = "ReadOld";
   activity.sceneData.countRead(activity.sceneId);
   activity.btnAll.setBackgroundResource(R.drawable.title);
   activity.btnReadNew.setBackgroundResource(R.drawable.title);
   activity.btnReadOld.setBackgroundResource(R.drawable.Orange);
   activity.btnFavorites.setBackgroundResource(R.drawable.title);
  }
   break;

  case R.id.btSceneFavorites: {
   activity.statFilter = "Favorites";
   activity.sceneData.countFavorite(activity.sceneId);
   activity.btnAll.setBackgroundResource(R.drawable.title);
   activity.btnReadNew.setBackgroundResource(R.drawable.title);
   activity.btnReadOld.setBackgroundResource(R.drawable.title);
   activity.btnFavorites.setBackgroundResource(R.drawable.Orange);
  }
   break;

  }
  // "Scene" and "PhraseWords" each have their own key, and any other activityType uses the
  // business key. parseInt throws if the stored value is not a number.
  if (activity.activityType.equals("Scene")) {
   activity.listCount = Integer.parseInt(CloudVars
     .getVar(CloudVarKeys.showItemScene, "8"));
  } else if (activity.activityType.equals("PhraseWords")) {
   activity.listCount = Integer.parseInt(CloudVars
     .getVar(CloudVarKeys.showItemPhraseWords, "8"));
  } else {
   activity.listCount = Integer.parseInt(CloudVars
     .getVar(CloudVarKeys.showItemBusiness, "8"));
  }

  // With a cloud limit of 8 and 5 filtered rows, listCount becomes 5. With 12 rows it stays at 8.
  if (activity.sceneData.getCount() < activity.listCount) {
   activity.listCount = activity.sceneData.getCount();
  }

  // The redraw has to come after listCount changes, because SceneListAdapter.getCount reads that
  // field.
  activity.sceneAdapter.notifyDataSetChanged();
 }
}
