package com.cynolix.yueyufree;

import android.app.Activity;

final class AdHelper {
	static void showAd(Activity activity, int containerId) {
	}
}
