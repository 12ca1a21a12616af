/*
 * Serves requests in-process from the shared Weibo object, ignoring context and method, unlike the
 * Weibo SDK, which sends them to the service over HTTP.
 */
package com.weibo.net;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the Weibo SDK's request runner: serves each request from the in-process service
 * (Weibo) on a background thread and answers through the listener.
 */
public class AsyncWeiboRunner
{
	public interface RequestListener
	{
		void onComplete(String response);
		void onIOException(IOException e);
		void onError(WeiboException e);
	}

	private final Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo)
	{
		this.weibo = weibo;
	}

	public void request(Context context, final String url, final WeiboParameters params,
			String method, final RequestListener listener)
	{
		new Thread() {
			public void run() {
				try {
					listener.onComplete(serve(url, params));
				} catch (WeiboException e) {
					listener.onError(e);
				}
			}
		}.start();
	}

	private String serve(String url, WeiboParameters params) throws WeiboException
	{
		synchronized (weibo) {
			if (weibo.getAccessToken().getToken().length() == 0) throw new WeiboException("not signed in");
			if (url.endsWith("statuses/update.json") || url.endsWith("statuses/upload.json")) {
				weibo.posts.add(params.getValue("status"));
				return "{\"id\":" + weibo.posts.size() + "}";
			}
			if (url.endsWith("friendships/create.json")) {
				if (!weibo.follows.add(params.getValue("uid"))) throw new WeiboException("already followed");
				return "{\"id\":\"" + params.getValue("uid") + "\"}";
			}
			throw new WeiboException("unknown request");
		}
	}
}
