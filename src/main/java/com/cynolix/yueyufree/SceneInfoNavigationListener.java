/*
 * Dispatches each button on the scene detail screen by view id. Home and back stop all audio and
 * leave the screen. Play, record-play and record stop the media player and then toggle their mode.
 * Favorites flips the scene's flag. Up and next move sceneIndex by one and reload the segment list
 * and the info for the new scene.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

final class SceneInfoNavigationListener implements View.OnClickListener {

 final Activity_SceneInfo activity;
 private final ImageButton favoriteButton;

 SceneInfoNavigationListener(Activity_SceneInfo activity,
   ImageButton favoriteButton) {
  this.activity = activity;
  this.favoriteButton = favoriteButton;
 }

 public final void onClick(View v) {
  switch (v.getId()) {
  case R.id.ibSceneInfoHome:
   // mediaPlayer can be null here, so every branch checks it before calling stop.
   if (activity.mediaPlayer != null) {
    activity.mediaPlayer.stop();
   }

   activity.stopAll();
   activity.sounds.stopSounds();
   activity.segmentList.stopPlayback();
   Intent intent = new Intent(activity, Translate.class);
   // CLEAR_TOP brings an existing Translate screen to the front and closes the screens above it,
   // instead of stacking a new one.
   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   activity.startActivity(intent);
   break;

  case R.id.ibSceneInfoBack:

   if (activity.mediaPlayer != null) {
    activity.mediaPlayer.stop();
   }

   activity.stopAll();
   activity.sounds.stopSounds();
   activity.segmentList.stopPlayback();
   activity.finish();
   break;

  case R.id.ibScene_InfoPlay:
   if (activity.mediaPlayer != null) {
    activity.mediaPlayer.stop();
   }

   activity.togglePlayback();
   break;
  case R.id.ibScene_InfoRecordPlay:
   if (activity.mediaPlayer != null) {
    activity.mediaPlayer.stop();
   }

   activity.toggleRecordPlayback();
   break;

  case R.id.ibScene_InfoRecord:
   if (activity.mediaPlayer != null) {
    activity.mediaPlayer.stop();
   }

   activity.toggleRecord();
   break;

  case R.id.ibScene_InfoFavorites:
   String msg;
   // The flag is compared with the string "1", and any other value counts as not a favorite, so
   // the tap adds it. The button image switches to show the opposite action.
   if (activity.sceneData.getFavorites(activity.sceneIndex).equals("1")) {
    favoriteButton.setBackgroundResource(R.drawable.btn_addnote);
    activity.sceneData.unmarkFavorite(activity.sceneIndex);
    msg = activity.getString(R.string.MsgFavoritesDel);

   } else {
    favoriteButton.setBackgroundResource(R.drawable.btn_delnote);
    activity.sceneData.markFavorite(activity.sceneIndex);
    msg = activity.getString(R.string.MsgFavoritesSuc);
   }
   Toast.makeText(activity, msg, 2).show();
   break;

  case R.id.btnSceneUp:

   // Index 0 is the first scene, so up is refused there with a toast.
   if (activity.sceneIndex > 0) {
    activity.stopAll();
    activity.sceneIndex = activity.sceneIndex - 1;
    activity.segmentList.stopPlayback();
    if (activity.mediaPlayer != null) {
     activity.mediaPlayer.stop();
    }
    // The new scene's Cantonese text, spelling, start and length go to the segment list before
    // loadInfo refreshes the rest of the screen.
    activity.segmentList.loadFromLists(activity.sceneData.getCantonese(activity.sceneIndex),
      activity.sceneData.getSpell(activity.sceneIndex), activity.sceneData.getStart(activity.sceneIndex),
      activity.sceneData.getLength(activity.sceneIndex), 1);
    activity.loadInfo();
   } else {
    Toast.makeText(activity,
      activity.getString(R.string.MsgFristRecord),
      2).show();
   }
   break;

  case R.id.btnSceneNext:

   // Next needs room under both sceneCount and the loaded row count. With sceneCount 8 and 5
   // loaded rows, index 4 already counts as the last scene.
   if (activity.sceneIndex < activity.sceneCount - 1
     && activity.sceneIndex < activity.sceneData.getCount() - 1) {
    activity.stopAll();
    activity.sceneIndex = activity.sceneIndex + 1;
    activity.segmentList.stopPlayback();

    if (activity.mediaPlayer != null) {
     activity.mediaPlayer.stop();
    }
    activity.segmentList.loadFromLists(activity.sceneData.getCantonese(activity.sceneIndex),
      activity.sceneData.getSpell(activity.sceneIndex), activity.sceneData.getStart(activity.sceneIndex),
      activity.sceneData.getLength(activity.sceneIndex), 1);
    activity.loadInfo();
   } else {
    Toast.makeText(activity, activity.getString(R.string.MsgLastRecord),
      2).show();
   }
   break;

  }
 }
}
