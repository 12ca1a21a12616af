/*
 * Background thread that posts the text with format=json to addUrl. It turns the reply into null
 * or an error message and hands that to TencentWeiboOutcomeTask on the UI thread.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class TencentWeiboPostThread extends Thread{
	private final Context context;
	private final String text;
	private final boolean silent;
	TencentWeiboPostThread(Context curContext,String statusText,boolean isSilent)
	{
		context=curContext;
		text=statusText;
		silent=isSilent;
	}
	@Override
	public final void run()
	{
		List list = new ArrayList();
		list.add(new BasicNameValuePair("format", "json"));
		list.add(new BasicNameValuePair("content", text));
		String reply = AppUtils.postForString(TencentWeiboHelper.addUrl, list);
		String msg;
		try {
			JSONObject json = new JSONObject(reply);
			// A nonzero ret yields the service's msg. An unparsable reply or a missing field
			// throws, and the exception's message becomes the error, so a failed post is still
			// reported.
			msg = json.getInt("ret") == 0 ? null : json.getString("msg");
		} catch (JSONException e) {
			msg = e.getMessage();
		}
		((Activity) context).runOnUiThread(new TencentWeiboOutcomeTask(context, msg, silent));
	}
}
