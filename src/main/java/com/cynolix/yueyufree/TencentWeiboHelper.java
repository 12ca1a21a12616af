package com.cynolix.yueyufree;

import android.content.Context;

/**
 * Shares on Tencent Weibo: posts the status to its API on a background thread; the service answers
 * in JSON, ret 0 for success.
 */
final class TencentWeiboHelper {
	static final String addUrl = "http://open.t.qq.com/api/t/add";

	/**
	 * Only text is posted (the callers pass no picture). Unless silent, the outcome is toasted; a
	 * status the service accepted is recorded as a Tencent Weibo recommendation.
	 */
	static void sendWeibo(Context context, String text, String picPath, boolean silent) {
		new TencentWeiboPostThread(context, text, silent).start();
	}
}
