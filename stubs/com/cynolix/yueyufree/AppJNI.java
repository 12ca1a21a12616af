package com.cynolix.yueyufree;

/**
 * Stand-in for the app's native library. The shipped data is plain, so a one-argument call
 * returns its argument and a() returns a fixed app key. The two-argument calls read one field
 * of a Tbl01 Fld06 value, written as "word,spell,start,length".
 */
public final class AppJNI
{
	public static String a() { return "yueyufree"; }
	public static String a(String s) { return s; }
	public static String b(String s) { return s; }
	public static String c(String s) { return s; }

	private static String field(String fields, int index)
	{
		String[] parts = (fields == null ? "" : fields).split(",");
		return index < parts.length ? parts[index] : "";
	}

	public static String a(String key, String fields) { return field(fields, 1); }
	public static String b(String key, String fields) { return field(fields, 0); }
	public static String c(String key, String fields) { return field(fields, 2); }
	public static String d(String key, String fields) { return field(fields, 3); }
}
