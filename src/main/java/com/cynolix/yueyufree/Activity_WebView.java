package com.cynolix.yueyufree;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a page of the app's server; its dial and call links are handled by DialerWebViewClient.
 */
public class Activity_WebView extends Activity {
	static final String adviceUrl = "http://app.example/yueyu_advice.php";
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webView = (WebView)findViewById(R.id.wvPage);
		// STARTTYPE 0 comes from the toolbar's Advice button
		if (getIntent().getIntExtra("STARTTYPE", 0) == 0)
			AppUtils.loadWebPage(this, webView, adviceUrl);
	}
}
