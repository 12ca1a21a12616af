package com.cynolix.yueyufree;

import android.content.Context;

final class TwitterHelper {
	static void sendTwitter(Context context, String text, boolean silent) {
	}
}
