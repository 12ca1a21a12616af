/*
 * Posts a status to Weibo without a screen of its own. share stores its arguments in static fields
 * and installs the token on the shared Weibo instance. When the token is non-empty, it sends an
 * image upload if a picture path is given, or a text-only update otherwise. It then asks
 * FriendShips to follow the account uid it holds, whether or not anything was posted.
 */
package com.weibo.net;

import android.content.Context;
import android.text.TextUtils;

import com.weibo.net.AsyncWeiboRunner.RequestListener;

public class ShareNoActivity
{
	public static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	public static final int WEIBO_MAX_LENGTH = 140;
	public static final String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
	public static final String EXTRA_TOKEN_SECRET = "com.weibo.android.token.secret";
	public static final String EXTRA_WEIBO_CONTENT = "com.weibo.android.content";
	private static String mPicPath = "";
	private static String mContent = "";
	private static String mAccessToken = "";
	private static String mTokenSecret = "";
	private static Context m_ct;
	
	public static void share(Context ct, String token, String tokensecret,String content,String picPath, RequestListener requestListener)
	{
		mPicPath = picPath;
		mContent = content;
		mAccessToken = token;
		mTokenSecret = tokensecret;
		// update and upload read this static context, so it must be set before they run.
		m_ct = ct;

		AccessToken accessToken = new AccessToken(mAccessToken,mTokenSecret);
		Weibo weibo = Weibo.getInstance();
		weibo.setAccessToken(accessToken);
		// Reads the token back from the Weibo instance, so an empty token string skips both upload
		// and update.
		if (!TextUtils.isEmpty(weibo.getAccessToken().getToken()))
		{
			if (!TextUtils.isEmpty(mPicPath))
			{
				upload(weibo, Weibo.getAppKey(), mPicPath, mContent, "", "", requestListener);
			}
			else 
			{
				update(weibo, Weibo.getAppKey(), mContent, "", "", requestListener);
			}
		}
		
		// Runs even when the token was empty and nothing was shared.
		FriendShips.createfriend(ct, weibo);
	}
	
	private static void update(Weibo weibo, String source, String status, String lon,
			String lat, RequestListener listener)
	{
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
						
		// Empty coordinates are left out of the request; share always passes empty ones.
		if (!TextUtils.isEmpty(lon))
		{
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat))
		{
			bundle.add("lat", lat);
		}
		String url = Weibo.SERVER + "statuses/update.json";
		AsyncWeiboRunner aRunner = new AsyncWeiboRunner(weibo);
		aRunner.request(m_ct, url, bundle, "POST", listener);
	}
	
	private static String upload(Weibo weibo, String source, String file, String status,
			String lon, String lat, RequestListener listener)
	{
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon))
		{
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat))
		{
			bundle.add("lat", lat);
		}
		// Same request shape as update, plus the pic path, sent to the upload endpoint.
		String url = Weibo.SERVER + "statuses/upload.json";
		AsyncWeiboRunner aRunner = new AsyncWeiboRunner(weibo);
		aRunner.request(m_ct, url, bundle, "POST", listener);
		return "";
	}


}
