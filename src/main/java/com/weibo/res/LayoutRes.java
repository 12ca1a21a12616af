package com.weibo.res;

/**
 * LayoutRes.java
 * <p/>
 * Resource ID for layout.
 */
public final class LayoutRes {

    /**
     * Compile-time constant, so callers inline it; rebuild them after changing it.
     */
    public static final int layoutResId = 2130903064;
}
