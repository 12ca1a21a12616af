package com.cynolix.yueyufree;

import android.content.Context;

final class TencentWeiboHelper {
	static void sendWeibo(Context context, String text, String picPath, boolean silent) {
	}
}
