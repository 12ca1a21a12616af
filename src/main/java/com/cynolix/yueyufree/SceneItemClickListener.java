/*
 * Handles taps on scene list rows. It stops the list player, then sends the last row to a store
 * page and any other row to the scene detail screen at that position.
 */
package com.cynolix.yueyufree;

import android.view.View;
import android.widget.AdapterView;

final class SceneItemClickListener implements AdapterView.OnItemClickListener {

 final Activity_Scene activity;

 SceneItemClickListener(Activity_Scene activity) {
  this.activity = activity;
 }

 public final void onItemClick(AdapterView<?> parent, View view, int position,
   long id) {
  activity.player.stopPlayback();
  // The last row is the "more" entry
  if (position == activity.sceneAdapter.getCount() - 1)
  {
   String packageName = "com.cynolix.yueyu";
   AppUtils.openPlayStorePage(activity.context, packageName);

  }
  else
  {
   // This call passes false, while ScenePlayClickListener passes true to the same method.
   Activity_Scene.openSceneInfo(activity, position, false);

  }
 }

}
