package com.cynolix.yueyufree;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.twitterapime.parser.Attributes;
import com.twitterapime.parser.XMLHandler;

import impl.connection.UrlHttpConnection;
import impl.webview.WebTracker;
import impl.xml.SaxParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Shares on Twitter: the sign-in page opens in a dialog, and once its callback URL brings the
 * token the status is posted; the service answers in XML.
 */
final class TwitterHelper {
	static final String authorizeUrl = "http://api.twitter.com/oauth/authorize";
	static final String updateUrl = "http://api.twitter.com/1/statuses/update.xml";
	// Never loaded: the web view is watched for it
	static final String callbackUrl = "http://app.example/twitter_callback";

	/**
	 * Unless silent, the outcome is toasted; a status the service accepted is recorded as a
	 * Twitter recommendation.
	 */
	static void sendTwitter(Context context, String text, boolean silent) {
		WebView webView = new WebView(context);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(webView);
		dialog.show();
		new WebTracker(webView, callbackUrl, new TwitterAuthorizeListener(context, dialog, text, silent));
		webView.loadUrl(authorizeUrl + "?oauth_callback=" + URLEncoder.encode(callbackUrl));
	}

	/**
	 * Posts the status; returns null when the service took it, else the error it gave.
	 */
	static String update(String token, String text) {
		UrlHttpConnection connection = new UrlHttpConnection();
		try {
			connection.open(updateUrl);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.openOutputStream();
			out.write(("oauth_token=" + token + "&status=" + URLEncoder.encode(text, "UTF-8")).getBytes("UTF-8"));
			out.close();
			ErrorHandler reply = new ErrorHandler();
			new SaxParser().parse(connection.openInputStream(), reply);
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? null : reply.error;
		} catch (Exception e) {
			return e.getMessage();
		} finally {
			connection.close();
		}
	}

	// Keeps the text of the reply's <error> element
	static final class ErrorHandler extends XMLHandler {
		String element, error;

		public void startElement(String uri, String localName, String qName, Attributes attrs) {
			element = qName;
		}

		public void endElement(String uri, String localName, String qName) {
			element = null;
		}

		public void text(String text) {
			if ("error".equals(element))
				error = text;
		}
	}
}
