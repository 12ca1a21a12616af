package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's id, as the platform gives it.
 */
final class DeviceInfo {
	static String getDeviceId2(Activity activity) {
		return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
}
