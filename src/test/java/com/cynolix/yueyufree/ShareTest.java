/*
 * Checks sharing the daily sentence to Sina Weibo, Tencent Weibo and Twitter from the main screen.
 * start() seeds today's Tbl06 row with a 150-character sentence and puts a suffix for the chosen
 * service in Tbl11. Every post must therefore be the cut text plus that suffix, and each
 * successful share adds one recommend row to Tbl11. Results arrive asynchronously, so waitFor
 * polls while draining the main looper. The Tencent and Twitter tests start AppServer on port 80;
 * the Weibo tests read the posts and follows recorded on the Weibo instance.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import appserver.AppServer;
import appserver.TencentPostPage;
import appserver.TwitterUpdatePage;

import com.cynolix.db.DateUtils;
import com.weibo.net.FriendShips;
import com.weibo.net.Weibo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	static final String TITLE = "長句";
	/**
	 * 15 characters repeated 10 times gives 150, more than the 110 that a post keeps.
	 */
	static final String SENTENCE = "你好#早晨，今日去邊度飲茶呀？".repeat(10);
	AppServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	// Translate showing a daily sentence longer than 110 characters, with the service's suffix set
	Translate start(String key, String suffix) {
		ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
		// Creates or upgrades the database so the inserts below find their tables.
		app.checkDbUpgrade();
		app.getDatabase().getTable("Tbl06").execute("INSERT INTO Tbl06(Fld01,Fld04,Fld05,Fld06) VALUES(?,?,?,?)",
				new Object[] {SENTENCE, DateUtils.formatDateCompact(), "99", TITLE});
		app.getDatabase().getTable("Tbl11").execute("INSERT INTO Tbl11(Fld01,Fld02) VALUES(?,?)", new Object[] {key, suffix});
		return Robolectric.buildActivity(Translate.class).setup().get();
	}

	static String expected(String suffix) {
		// The prefix is four spaces, an escaped character, the two-character title and a second
		// escaped character, 8 in all. The cut at 110 therefore keeps 102 sentence characters,
		// with each # turned into a line break, before the suffix is added.
		return ("    \u3010" + TITLE + "\u3011" + SENTENCE.replace("#", "\n")).substring(0, 110) + suffix;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// A five-second limit; on timeout assertTrue fails the test instead of letting it hang.
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	static String last(List<String> posts) {
		return posts.get(posts.size() - 1);
	}

	static int recommends(Translate t, String key) {
		// Counts the Tbl11 rows whose Fld01 equals key; a successful share is expected to leave
		// exactly 1.
		return AppStartTest.count(t.app, "SELECT count(*) FROM Tbl11 WHERE Fld01='" + key + "'");
	}

	@Test
	public void sinaWeiboSharesCutTextAndFollows() throws Exception {
		Translate t = start("WeiboMsgSina", " #SinaSuffix");
		t.findViewById(R.id.ivSinaWeiboMain).performClick();
		// Waits until the toast has shown and the follow of that account reads as recorded.
		waitFor(() -> ShadowToast.getLatestToast() != null && FriendShips.ReadCreateFriend(t, "YOUR_WEIBO_UID"));
		assertEquals(expected(" #SinaSuffix"), last(Weibo.getInstance().posts));
		assertEquals(t.getString(R.string.ShareSucceeded), ShadowToast.getTextOfLatestToast());
		assertEquals(1, recommends(t, "SinaWeiboRecommend"));
	}

	@Test
	public void secondWeiboFollowIsAlreadyFollowedButRecorded() throws Exception {
		Translate t = start("WeiboMsgSina", "");
		t.findViewById(R.id.ivSinaWeiboMain).performClick();
		waitFor(() -> FriendShips.ReadCreateFriend(t, "YOUR_WEIBO_UID"));
		assertTrue(new File(t.getFilesDir(), "token.txt").delete());
		// The service already holds the follow, so the second one ends in "already followed"
		assertTrue(Weibo.getInstance().follows.contains("YOUR_WEIBO_UID"));
		t.findViewById(R.id.ivSinaWeiboMain).performClick();
		// The follow must still read as recorded after the second attempt for the wait to end.
		waitFor(() -> FriendShips.ReadCreateFriend(t, "YOUR_WEIBO_UID"));
	}

	@Test
	public void tencentWeiboPostsCutText() throws Exception {
		server = AppServer.start(80);
		Translate t = start("WeiboMsgTencent", " #QQSuffix");
		t.findViewById(R.id.ivTencentWeiboMain).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(t.getString(R.string.ShareSucceeded), ShadowToast.getTextOfLatestToast());
		assertEquals(expected(" #QQSuffix"), last(TencentPostPage.posts));
		assertEquals(1, recommends(t, "TencentWeiboRecommend"));
	}

	// Opens the Twitter sign-in and lets its web view reach callbackUrl
	static void signInTwitter(Translate t, String callbackUrl) throws Exception {
		t.findViewById(R.id.ivTwitterMain).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		if (callbackUrl == null) {
			// Without a given callback, fetches the page the web view last loaded from the server
			// and takes its first href as the callback, as a user's link click would.
			String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
			Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
			assertTrue(link.find());
			callbackUrl = link.group(1);
		}
		// Calls the web view client's onPageStarted by hand with the callback URL, since the
		// shadow WebView does not navigate.
		shadowOf(web).getWebViewClient().onPageStarted(web, callbackUrl, null);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The sign-in dialog is closed once the callback has been handled.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void twitterCallbackTokenPostsCutText() throws Exception {
		server = AppServer.start(80);
		Translate t = start("WeiboMsgTwitter", " #TwSuffix");
		signInTwitter(t, null);
		assertEquals(t.getString(R.string.ShareSucceeded), ShadowToast.getTextOfLatestToast());
		assertEquals(expected(" #TwSuffix"), last(TwitterUpdatePage.posts));
		assertEquals(1, recommends(t, "TwitterRecommend"));
	}

	@Test
	public void twitterErrorReplyIsShown() throws Exception {
		server = AppServer.start(80);
		Translate t = start("WeiboMsgTwitter", "");
		// The server rejects this token, and its error text is shown after the failed-share
		// message.
		signInTwitter(t, TwitterHelper.callbackUrl + "?oauth_token=forged");
		assertEquals(t.getString(R.string.ShareFailed) + ":Could not authenticate you.", ShadowToast.getTextOfLatestToast());
		// A failed share adds no recommend row.
		assertEquals(0, recommends(t, "TwitterRecommend"));
	}
}
