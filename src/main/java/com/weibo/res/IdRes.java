package com.weibo.res;

/**
 * IdRes.java
 * <p/>
 * Resource ID.
 */
public final class IdRes {

    /**
     * Compile-time constant, so callers inline it; rebuild them after changing it.
     */
    public static final int resId = 2131034113;
}
