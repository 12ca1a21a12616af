/*
 * Opens the phrase list for a tapped type row, looking the type up in the activity's typeData by
 * the row's position.
 */
package com.cynolix.yueyufree;

import android.view.View;
import android.widget.AdapterView;

final class PhraseTypeItemClickListener implements
  android.widget.AdapterView.OnItemClickListener {

 final Activity_PhraseType activity;

 PhraseTypeItemClickListener(Activity_PhraseType activity) {
  this.activity = activity;
 }

 public final void onItemClick(AdapterView<?> parent, View view, int position,
   long id) {
  Activity_PhraseType.openPhraseList(activity,
    activity.typeData.getType(position));
 }

}
