/*
 * Stops all other audio on the scene detail screen, then plays the asset named "s_" plus the
 * scene's word id plus ".mp3" through the shared media player.
 */
package com.cynolix.yueyufree;

import android.view.View;

final class SceneInfoSoundClickListener implements View.OnClickListener {

 final Activity_SceneInfo activity;

 SceneInfoSoundClickListener(Activity_SceneInfo activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  activity.stopAll();
  activity.segmentList.stopPlayback();
  AppUtils.playVoiceAsset(activity, activity.mediaPlayer,
    "s_" + activity.sceneData.getWordId(activity.sceneIndex) + ".mp3");
 }

}
