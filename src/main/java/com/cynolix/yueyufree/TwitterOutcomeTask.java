/*
 * Runs on the UI thread once a Twitter post finishes: it closes the sign-in dialog, records a
 * Twitter recommendation only when error is null, and toasts the outcome unless silent.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

final class TwitterOutcomeTask implements Runnable{

	private final Context context;
	private final Dialog dialog;
	private final String error;
	private final boolean silent;
	TwitterOutcomeTask(Context curContext,Dialog signInDialog,String postError,boolean isSilent)
	{
		context=curContext;
		dialog=signInDialog;
		error=postError;
		silent=isSilent;
	}
	@Override
	public final void run()
	{
		dialog.dismiss();
		if (error == null)
			((ThisApp) ((Activity) context).getApplication()).getConfig().addTwitterRecommend();
		if (!silent)
			ShareHelper.toastOutcome(context, error);
	}
}
