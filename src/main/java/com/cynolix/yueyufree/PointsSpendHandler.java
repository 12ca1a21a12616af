/*
 * Reports the outcome of a points purchase on the product screen. It first closes the progress
 * dialog, then shows a long toast whose text is picked by the message's what code, 0 through 4.
 */
package com.cynolix.yueyufree;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PointsSpendHandler extends Handler {

 final Activity_PluginProduct activity;
 private final ProgressDialog dialog;

 PointsSpendHandler(Activity_PluginProduct activity, ProgressDialog dialog) {
  this.activity = activity;
  this.dialog = dialog;
 }

 public final void handleMessage(Message msg) {
  super.handleMessage(msg);

  dialog.dismiss();

  // A what value outside 0 to 4 leaves this empty, so an empty toast is still shown.
  String string = "";
  switch (msg.what) {
  case 0:
   string = activity.context.getString(R.string.MsgPointsSpendFail);
   break;

  case 1:
   string = activity.context.getString(R.string.MsgPointsSpendSuc);
   break;

  case 2:
   string = activity.context
     .getString(R.string.MsgPointsSpendPurchased);
   break;

  case 3:
   string = activity.context
     .getString(R.string.MsgPointsSpendNotEnough);
   break;

  case 4:
   string = activity.context.getString(R.string.MsgPointsSpendNetError);
   break;
  }

  Toast.makeText(activity.context, string, Toast.LENGTH_LONG).show();

 }
}
