/*
 * Request listener that reports a share's outcome in a long toast on the UI thread. It shows the
 * success string, or the failure string followed by the error message; IO exceptions produce no
 * message.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.res.MessageRes;

import java.io.IOException;

class MyRequestListener  implements RequestListener
{
	/**
	 * Static, so each new listener replaces the context that every instance uses.
	 */
	static Context m_ct;

	MyRequestListener(Context ct)
	{
		m_ct =ct;
	}
	
	@Override
	public void onComplete(String response)
	{
		((Activity) m_ct).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(m_ct, MessageRes.shareSucceeded, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onError(final WeiboException e) 
	{
		((Activity) m_ct).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(m_ct, String.format(m_ct.getString(MessageRes.shareFailed)+":%s", e.getMessage()), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void onIOException(IOException e) 
	{
		
	}
}
