/*
 * Joins two SQL fragments with a separator token; Table uses it to build its column list.
 */
package com.cynolix.db;

public final class SqlUtils 
{
	public static String join(String expr0, String expr1, String token)
	{
		return expr0 != "" ? (expr0 + token + expr1) : expr1;
	}
}
