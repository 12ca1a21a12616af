package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import impl.webview.WebTracker;

final class TwitterAuthorizeListener implements WebTracker.Listener{

	private final Context context;
	private final Dialog dialog;
	private final String text;
	private final boolean silent;
	TwitterAuthorizeListener(Context curContext,Dialog signInDialog,String statusText,boolean isSilent)
	{
		context=curContext;
		dialog=signInDialog;
		text=statusText;
		silent=isSilent;
	}
	/**
	 * Posts the status with the token the sign-in page gave, then shows the outcome on the UI
	 * thread.
	 */
	@Override
	public final void onAuthorize(String token)
	{
		String error = TwitterHelper.update(token, text);
		((Activity) context).runOnUiThread(new TwitterOutcomeTask(context, dialog, error, silent));
	}
}
