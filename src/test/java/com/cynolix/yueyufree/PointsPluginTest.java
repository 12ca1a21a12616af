/*
 * Drives the plugin product screen against AppServer on port 80. It checks the cached point
 * balance, the server's points ledger and the local Tbl15 table after buying, refreshing and
 * opening the demo. Most tests first give the emulated phone a device ID, which PointsEndpoint's
 * credit, records and markPurchased are keyed by. They then seed the server through
 * PointsEndpoint, build the screen from a JSON product, and read the balance through the static
 * PointsManager.getPoints. setUp grants READ_PHONE_STATE so the app can read that ID, and tearDown
 * stops the server so port 80 is free for the next test.
 */
package com.cynolix.yueyufree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import appserver.AppServer;
import appserver.PointsEndpoint;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PointsPluginTest {
	/**
	 * The product ID in the JSON; the spend test expects it back as the ledger note, and the demo
	 * test as the video screen's ID extra.
	 */
	static final String ID = "com.movesky.yueyu.realvoice";
	static final String URL = "http://app.example/demo.mp4";
	AppServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		// Port 80 is fixed, so the tearDown stop is what lets the next test start its own server.
		server = AppServer.start(80);
		app = RuntimeEnvironment.getApplication();
		// Granted before any screen is built, so the app can read the device ID that device()
		// sets.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sets the emulated phone's device ID; the same string is what the test passes to
	 * PointsEndpoint when it credits or reads records.
	 */
	void device(String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	Activity_PluginProduct product() throws Exception {
		// Price is the string "30", so a balance of 50 drops to 20 after one spend.
		String json = new JSONObject().put("ID", ID).put("Name", "Real voice").put("Desc", "Talks in real voices")
				.put("Price", "30").put("DemoUrl", URL).toString();
		Intent intent = new Intent(app, Activity_PluginProduct.class).putExtra("PRODUCT", json);
		// setup() runs create, start and resume, so the buy button's enabled state is settled when
		// this returns.
		return Robolectric.buildActivity(Activity_PluginProduct.class, intent).setup().get();
	}

	// Clicks buy, then lets the request thread's message reach the main looper.
	String buy(Activity_PluginProduct a) throws Exception {
		a.findViewById(R.id.PluginProductBtnBuy).performClick();
		// Polls up to 500 times at 20 ms, about ten seconds. Each round drains the main looper so
		// that a toast posted from the request thread can appear.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void withoutPointsBuyingSaysNotEnoughAndRecordsNothing() throws Exception {
		device("dev-poor");
		Activity_PluginProduct a = product();
		// With no credit the reply is the not-enough message, and neither Tbl15 nor the server
		// ledger gains a row.
		assertEquals(a.getString(R.string.MsgPointsSpendNotEnough), buy(a));
		assertEquals(0, AppStartTest.count((ThisApp) app, "SELECT count(*) FROM Tbl15"));
		assertTrue(PointsEndpoint.records("dev-poor").isEmpty());
	}

	@Test
	public void creditedPointsAreSpentAndUnpaidEndsInSpendFailed() throws Exception {
		device("dev-rich");
		PointsEndpoint.credit("dev-rich", 50);
		Activity_PluginProduct a = product();
		// The server records the spend, yet the screen still ends with the spend-failed message.
		assertEquals(a.getString(R.string.MsgPointsSpendFail), buy(a));
		List<Map<String, String>> ledger = PointsEndpoint.records("dev-rich");
		// The newest ledger entry is taken as the spend.
		Map<String, String> spend = ledger.get(ledger.size() - 1);
		assertEquals("-30", spend.get("Fld_Points"));
		assertEquals("2", spend.get("Fld_Action"));
		assertEquals(ID, spend.get("Fld_Note"));
		assertEquals(0, AppStartTest.count((ThisApp) app, "SELECT count(*) FROM Tbl15"));
		// 50 credited minus the price 30 leaves 20 in the cached balance, while no purchase is
		// stored locally.
		assertEquals(20L, PointsManager.getPoints().longValue());
		assertFalse(PurchaseStore.isPurchased(a, ID));
	}

	@Test
	public void productTheServerListsAsPurchasedDisablesBuy() throws Exception {
		device("dev-owner");
		Activity_PluginProduct a = product();
		assertTrue(a.findViewById(R.id.PluginProductBtnBuy).isEnabled());
		PointsEndpoint.markPurchased("dev-owner", ID);
		// The screen already open keeps its enabled button, so a second screen is built to see the
		// refreshed purchase list.
		assertTrue(PointsManager.refreshPoints(a));
		assertFalse(product().findViewById(R.id.PluginProductBtnBuy).isEnabled());
	}

	@Test
	public void refreshWithServerDownKeepsBalance() throws Exception {
		device("dev-down");
		PointsEndpoint.credit("dev-down", 40);
		Activity_PluginProduct a = product();
		assertTrue(PointsManager.refreshPoints(a));
		server.stop();
		// With the server stopped the refresh returns false, and the 40 points read earlier stay
		// in place.
		assertFalse(PointsManager.refreshPoints(a));
		assertEquals(40L, PointsManager.getPoints().longValue());
	}

	// The product as the phrase screen's demo button offers it
	@Test
	public void talkDemoOffersProductWhoseDemoPlays() throws Exception {
		// The product comes from the phrase screen's demo button, so the intent here is the phrase
		// screen's, not the one product() builds.
		Activity_PhraseInfo info = PhraseScreensTest.open(PhraseScreensTest.list("問候").get(), 0);
		info.findViewById(R.id.PhraseInfoTalkDeom).performClick();
		Intent offer = shadowOf(info).getNextStartedActivity();
		Activity_PluginProduct a = Robolectric.buildActivity(Activity_PluginProduct.class, offer).setup().get();
		a.findViewById(R.id.PluginProductBtnDemo).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Activity_VideoView.class.getName(), intent.getComponent().getClassName());
		assertEquals(ID, intent.getStringExtra("ID"));
		Activity_VideoView v = Robolectric.buildActivity(Activity_VideoView.class, intent).setup().get();
		ShadowVideoView video = shadowOf(v.videoView);
		// The video URI is compared with the RealVoiceDemoUrl resource, not with the URL constant.
		assertEquals(a.getString(R.string.RealVoiceDemoUrl), video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void noAdsPurchaseHidesTheTalkDemo() throws Exception {
		device("dev-noads");
		Activity_PhraseInfo info = PhraseScreensTest.open(PhraseScreensTest.list("問候").get(), 0);
		assertEquals(View.VISIBLE, info.findViewById(R.id.PhraseInfoTalkDeom).getVisibility());
		PointsEndpoint.markPurchased("dev-noads", "com.movesky.yueyu.noads");
		assertTrue(PointsManager.refreshPoints(info));
		// A freshly opened phrase screen reads the refreshed purchase; hidden and with zero
		// height, the demo button takes no space.
		View demo = PhraseScreensTest.open(PhraseScreensTest.list("問候").get(), 0).findViewById(R.id.PhraseInfoTalkDeom);
		assertEquals(View.INVISIBLE, demo.getVisibility());
		assertEquals(0, demo.getLayoutParams().height);
	}

	@Test
	public void secondTimerTickRefreshesPoints() throws Exception {
		device("dev-tick");
		PointsEndpoint.credit("dev-tick", 15);
		PeriodicTask task = new PeriodicTask(Robolectric.buildActivity(Translate.class).setup().get());
		// Runs the task twice on the calling thread; the balance is expected to equal the 15
		// credited points only after both runs.
		task.run();
		task.run();
		assertEquals(15L, PointsManager.getPoints().longValue());
	}
}
