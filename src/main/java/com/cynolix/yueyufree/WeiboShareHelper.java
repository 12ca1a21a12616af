package com.cynolix.yueyufree;

import android.content.Context;

import com.weibo.net.AuthShare;
import com.weibo.net.Weibo;

/**
 * Shares on Sina Weibo, signing in first when no token is held yet.
 */
final class WeiboShareHelper {
	static void shareWithAuth(Context context, String text, String picPath) {
		Weibo weibo = Weibo.getInstance();
		if (weibo.getAccessToken().getToken().length() == 0)
			weibo.setAccessToken(weibo.authorize());
		AuthShare.share(context, weibo.getAccessToken(), text, picPath);
	}
}
