package com.weibo.res;

/**
 * StringRes.java
 * <p/>
 * Resource ID for string.
 */
public final class StringRes {

	/**
	 * Compile-time constant, so callers inline it; rebuild them after changing it.
	 */
	public static final int stringResId = 2131230720;
}
