package com.weibo.net;

import android.app.Activity;
import android.content.Context;

import com.cynolix.yueyufree.ThisApp;

/**
 * Shares a status for a signed-in user through ShareNoActivity, with MyRequestListener's toasts;
 * a post the service accepts is recorded as a Sina Weibo recommendation.
 */
public class AuthShare
{
	public static void share(final Context ct, AccessToken token, String content, String picPath)
	{
		ShareNoActivity.share(ct, token.getToken(), token.getSecret(), content, picPath, new MyRequestListener(ct) {
			@Override
			public void onComplete(String response)
			{
				super.onComplete(response);
				// Recorded on the UI thread, where the settings query is used.
				((Activity) ct).runOnUiThread(new Runnable() {
					public void run() {
						((ThisApp) ((Activity) ct).getApplication()).getConfig().addSinaWeiboRecommend();
					}
				});
			}
		});
	}
}
