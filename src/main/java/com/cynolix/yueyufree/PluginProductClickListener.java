/*
 * Routes clicks from the product screen's buy and video buttons, telling them apart by view id.
 * Buy starts a request with the product's price and id, and video opens a video screen, but only
 * for two fixed product ids.
 */
package com.cynolix.yueyufree;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class PluginProductClickListener implements View.OnClickListener {

 final Activity_PluginProduct activity;
 private final Button buyButton;
 private final Button videoButton;

 PluginProductClickListener(Activity_PluginProduct activity,
   Button buyButton, Button videoButton) {
  this.activity = activity;
  this.buyButton = buyButton;
  this.videoButton = videoButton;
 }

 public final void onClick(View v) {
  if (v.getId() == buyButton.getId()) {
   // If either the price or the product id is empty, the click does nothing and shows no message.
   if (activity.price.length() > 0 && activity.productId.length() > 0) {
    Activity_PluginProduct.requestWithProgress(activity, activity.price,
      activity.productId);
   }

  }
  else if (v.getId() == videoButton.getId())
  {
   if (activity.productId.equals("com.movesky.yueyu.realvoice") || activity.productId.equals("com.movesky.yueyu.type_2"))
   {
    Intent newIntent = new Intent(activity.context, Activity_VideoView.class);
    newIntent.putExtra("URL", activity.demoUrl);
    newIntent.putExtra("ID", activity.productId);
    // Request code 2 marks this launch when its result comes back to the activity.
    activity.startActivityForResult(newIntent, 2);
   }
  }
 }

}
