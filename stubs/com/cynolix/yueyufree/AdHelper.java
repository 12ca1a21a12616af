package com.cynolix.yueyufree;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network's banner: the network is not rebuilt, so a plain placeholder banner
 * fills the screen's advert container. The container is hidden once com.movesky.yueyu.noads is
 * purchased.
 */
final class AdHelper {
	static void showAd(Activity activity, int containerId) {
		ViewGroup container = (ViewGroup)activity.findViewById(containerId);
		if (PurchaseStore.isPurchased(activity, "com.movesky.yueyu.noads")) {
			container.setVisibility(View.GONE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		// onStart calls this again each time the screen comes back: one banner is enough.
		if (container.getChildCount() == 0) {
			TextView banner = new TextView(activity);
			banner.setText(R.string.AdBanner);
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(0xFF000000);
			banner.setBackgroundResource(R.drawable.advert);
			banner.setPadding(0, 12, 0, 12);
			container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
