package com.weibo.res;

/**
 * DrawableRes.java
 * <p/>
 * Resource ID for Drawable asset.
 */
public final class DrawableRes {

    /**
     * Both are compile-time constants inlined into callers; rebuild them after changing either.
     */
    public static final int iconResId = 2130837565;
    public static final int iconAltResId = 2130837567;
}
