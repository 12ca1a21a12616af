package com.cynolix.yueyufree;

import android.app.Activity;
import android.content.Context;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares on Tencent Weibo: posts the status to its API on a background thread; the service answers
 * in JSON, ret 0 for success.
 */
final class TencentWeiboHelper {
	static final String addUrl = "http://open.t.qq.com/api/t/add";

	/**
	 * Only text is posted (the callers pass no picture). Unless silent, the outcome is toasted; a
	 * status the service accepted is recorded as a Tencent Weibo recommendation.
	 */
	static void sendWeibo(final Context context, final String text, String picPath, final boolean silent) {
		new Thread() {
			public void run() {
				List list = new ArrayList();
				list.add(new BasicNameValuePair("format", "json"));
				list.add(new BasicNameValuePair("content", text));
				String reply = AppUtils.postForString(addUrl, list);
				String msg;
				try {
					JSONObject json = new JSONObject(reply);
					msg = json.getInt("ret") == 0 ? null : json.getString("msg");
				} catch (JSONException e) {
					msg = e.getMessage();
				}
				final String error = msg;
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (error == null)
							((ThisApp) ((Activity) context).getApplication()).getConfig().addTencentWeiboRecommend();
						if (!silent)
							ShareHelper.toastOutcome(context, error);
					}
				});
			}
		}.start();
	}
}
