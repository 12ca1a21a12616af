/*
 * Handles the buttons of a dialog on the phrase info screen: the positive button starts recording
 * on the owning activity, and the negative button does nothing.
 */
package com.cynolix.yueyufree;

import android.content.DialogInterface;

final class PhraseInfoDialogListener implements DialogInterface.OnClickListener {

  final Activity_PhraseInfo activity;

  PhraseInfoDialogListener(Activity_PhraseInfo activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE:
        break;
      case DialogInterface.BUTTON_POSITIVE:
        activity.startRecord();
        break;
    }
  }
}
