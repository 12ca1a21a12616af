package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import appserver.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebViewAdviceTest {
	AppServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	@Test
	public void adviceDialAndCallLinksOpenTheDialerAndCount() throws Exception {
		Translate t = Robolectric.buildActivity(Translate.class).setup().get();
		t.findViewById(R.id.btnAdvice).performClick();
		Intent intent = shadowOf(t).getNextStartedActivity();
		Activity_WebView w = Robolectric.buildActivity(Activity_WebView.class, intent).setup().get();
		ShadowWebView web = shadowOf(w.webView);
		server = AppServer.start(80);
		String page = AppUtils.getStringFromHttp(web.getLastLoadedUrl());
		Matcher link = Pattern.compile("href=\"(http://YSweb_DIAL[^\"]+)\"").matcher(page);
		assertTrue(link.find());
		web.getWebViewClient().shouldOverrideUrlLoading(w.webView, link.group(1));
		Intent dial = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+85223456789", dial.getDataString());
		assertEquals(1, t.app.getAppState().dialCount);
		// The page's call link also opens the dialer: no call is placed without the user
		link = Pattern.compile("href=\"(http://YSweb_CALL[^\"]+)\"").matcher(page);
		assertTrue(link.find());
		web.getWebViewClient().shouldOverrideUrlLoading(w.webView, link.group(1));
		Intent call = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:+85223456789", call.getDataString());
		assertEquals(1, t.app.getAppState().callCount);
	}
}
