/*
 * Runs on the UI thread after a status post: a null error records the recommendation in the
 * settings, and unless silent, the outcome is toasted.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;

final class TencentWeiboOutcomeTask implements Runnable{

	private final Context context;
	private final String error;
	private final boolean silent;
	TencentWeiboOutcomeTask(Context curContext,String postError,boolean isSilent)
	{
		context=curContext;
		error=postError;
		silent=isSilent;
	}
	@Override
	public final void run()
	{
		if (error == null)
			((ThisApp) ((Activity) context).getApplication()).getConfig().addTencentWeiboRecommend();
		if (!silent)
			ShareHelper.toastOutcome(context, error);
	}
}
