package com.cynolix.yueyufree;

import android.content.Context;

final class WeiboShareHelper {
	static void shareWithAuth(Context context, String text, String picPath) {
	}
}
