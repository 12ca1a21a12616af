/*
 * Stops all playback on the scene detail screen, including the segment list, before handing off to
 * ShareHelper's recommend-sharing flow.
 */
package com.cynolix.yueyufree;

import android.view.View;

import com.cynolix.db.Logger;

final class SceneInfoBuyListener implements View.OnClickListener {

 final Activity_SceneInfo activity;

 SceneInfoBuyListener(Activity_SceneInfo activity) {
  this.activity = activity;
 }

 public final void onClick(View v) {
  activity.stopAll();
  activity.segmentList.stopPlayback();

  Logger.log("twitter rem and buy noADS");
  ShareHelper.shareRecommend(activity.context);
 }
}
