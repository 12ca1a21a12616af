package com.weibo.net;

/**
 * Stand-in for the Weibo SDK's error type.
 */
public class WeiboException extends Exception
{
	public WeiboException(String message)
	{
		super(message);
	}
}
