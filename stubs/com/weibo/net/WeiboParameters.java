package com.weibo.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Weibo SDK's request parameters, kept in the order they were added.
 */
public class WeiboParameters
{
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value)
	{
		values.put(key, value);
	}

	public String getValue(String key)
	{
		return values.get(key);
	}
}
