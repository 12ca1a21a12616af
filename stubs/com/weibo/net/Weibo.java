package com.weibo.net;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plain in-process stand-in for the Sina Weibo service and its SDK entry point: sign-in hands out
 * a token, posts and follows are recorded here, and AsyncWeiboRunner answers from them.
 */
public class Weibo
{
	public static final String SERVER = "https://api.weibo.com/2/";
	private static final Weibo instance = new Weibo();
	private AccessToken accessToken = new AccessToken("", "");
	/** Statuses posted, newest last. */
	public final List<String> posts = new ArrayList<String>();
	/** Accounts followed. */
	public final Set<String> follows = new HashSet<String>();

	public static Weibo getInstance() { return instance; }
	public static String getAppKey() { return "yueyufree"; }

	/** Signs the user in and returns the token the service grants. */
	public AccessToken authorize()
	{
		return new AccessToken("token-" + System.currentTimeMillis(), "secret");
	}

	public void setAccessToken(AccessToken token) { accessToken = token; }
	public AccessToken getAccessToken() { return accessToken; }
}
