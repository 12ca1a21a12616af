/*
 * Because onTouch returns false, every touch passes on to the view's normal handling and the play
 * button's click listener still fires.
 */
package com.cynolix.yueyufree;

import android.view.MotionEvent;
import android.view.View;

final class SceneTouchListener implements View.OnTouchListener {

 final SceneListAdapter adapter;

 SceneTouchListener(SceneListAdapter adapter) {
  this.adapter = adapter;
 }

 public final boolean onTouch(View v, MotionEvent event) {
  return false;
 }

}
