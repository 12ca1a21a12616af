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
import android.widget.TextView;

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
	static final String ID = "com.movesky.yueyu.realvoice";
	static final String URL = "http://app.example/demo.mp4";
	AppServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start(80);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void device(String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	Activity_PluginProduct product() throws Exception {
		String json = new JSONObject().put("ID", ID).put("Name", "Real voice").put("Desc", "Talks in real voices")
				.put("Price", "30").put("DemoUrl", URL).toString();
		Intent intent = new Intent(app, Activity_PluginProduct.class).putExtra("PRODUCT", json);
		return Robolectric.buildActivity(Activity_PluginProduct.class, intent).setup().get();
	}

	// Clicks buy, then lets the request thread's message reach the main looper.
	String buy(Activity_PluginProduct a) throws Exception {
		a.findViewById(R.id.PluginProductBtnBuy).performClick();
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
		assertEquals(a.getString(R.string.MsgPointsSpendNotEnough), buy(a));
		assertEquals(0, AppStartTest.count((ThisApp) app, "SELECT count(*) FROM Tbl15"));
		assertTrue(PointsEndpoint.records("dev-poor").isEmpty());
	}

	@Test
	public void creditedPointsAreSpentAndUnpaidEndsInSpendFailed() throws Exception {
		device("dev-rich");
		PointsEndpoint.credit("dev-rich", 50);
		Activity_PluginProduct a = product();
		assertEquals(a.getString(R.string.MsgPointsSpendFail), buy(a));
		List<Map<String, String>> ledger = PointsEndpoint.records("dev-rich");
		Map<String, String> spend = ledger.get(ledger.size() - 1);
		assertEquals("-30", spend.get("Fld_Points"));
		assertEquals("2", spend.get("Fld_Action"));
		assertEquals(ID, spend.get("Fld_Note"));
		assertEquals(0, AppStartTest.count((ThisApp) app, "SELECT count(*) FROM Tbl15"));
		assertEquals(20L, PointsManager.getPoints().longValue());
		assertFalse(PurchaseStore.isPurchased(a, ID));
	}

	@Test
	public void productTheServerListsAsPurchasedDisablesBuy() throws Exception {
		device("dev-owner");
		Activity_PluginProduct a = product();
		assertTrue(a.findViewById(R.id.PluginProductBtnBuy).isEnabled());
		PointsEndpoint.markPurchased("dev-owner", ID);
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
		assertFalse(PointsManager.refreshPoints(a));
		assertEquals(40L, PointsManager.getPoints().longValue());
	}

	@Test
	public void demoOpensVideoThatPlaysTheUrl() throws Exception {
		Activity_PluginProduct a = product();
		a.findViewById(R.id.PluginProductBtnDemo).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Activity_VideoView.class.getName(), intent.getComponent().getClassName());
		assertEquals(ID, intent.getStringExtra("ID"));
		Activity_VideoView v = Robolectric.buildActivity(Activity_VideoView.class, intent).setup().get();
		ShadowVideoView video = shadowOf(v.videoView);
		assertEquals(URL, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		v.onBackPressed();
		assertTrue(v.isFinishing());
	}

	@Test
	public void adBannerShowsUntilNoAdsIsPurchased() throws Exception {
		device("dev-noads");
		Activity_PhraseType t = Robolectric.buildActivity(Activity_PhraseType.class).setup().get();
		TextView banner = (TextView) ((android.view.ViewGroup) t.findViewById(R.id.SceneTypeAdvert)).getChildAt(0);
		assertEquals(t.getString(R.string.AdBanner), banner.getText().toString());
		PointsEndpoint.markPurchased("dev-noads", "com.movesky.yueyu.noads");
		assertTrue(PointsManager.refreshPoints(t));
		t = Robolectric.buildActivity(Activity_PhraseType.class).setup().get();
		assertEquals(View.GONE, t.findViewById(R.id.SceneTypeAdvert).getVisibility());
	}

	@Test
	public void secondTimerTickRefreshesPoints() throws Exception {
		device("dev-tick");
		PointsEndpoint.credit("dev-tick", 15);
		PeriodicTask task = new PeriodicTask(Robolectric.buildActivity(Translate.class).setup().get());
		task.run();
		task.run();
		assertEquals(15L, PointsManager.getPoints().longValue());
	}
}
