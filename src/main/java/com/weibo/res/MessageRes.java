package com.weibo.res;

import com.cynolix.yueyufree.R;

/**
 * String resources of the share toasts.
 */
public final class MessageRes {
    public static final int shareSucceeded = R.string.ShareSucceeded;
    public static final int shareFailed = R.string.ShareFailed;
}
