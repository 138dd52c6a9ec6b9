/*
 * Exercises the app's background parts on Robolectric: the novice guide pager, the map screen fed
 * by the shadow LocationManager, the push service, the ads refresh service and the WeChat entry
 * activity. The push service's start and resume decisions are counted through PushManager's static
 * fields. The ads refresh compares the adInfos file with the server's list. Static PushManager
 * state, the adInfos file in app storage and the application's broadcast record are shared between
 * steps, so each test resets or writes them before starting a service. Services are started either
 * directly or with the exact intent the launch screen sent.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.baidu.android.pushservice.PushManager;
import com.selmetix.android.common.widget.indicator.CirclePageIndicator;
import com.selmetix.bdmap.BdMapActivity;
import com.selmetix.express.activity.LaunchActivity;
import com.selmetix.express.activity.NoviceHelpActivity;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.server.BaiduPushSevice;
import com.selmetix.express.server.LoadInitService;
import com.selmetix.express.wxapi.WXEntryActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The background parts: novice guide, map location, push binding, ads refresh, WeChat entry (J20,
 * J22-J24, J26; J25 and the ads retry are in server/ServerComponentsTest).
 */
public class ComponentsTest extends AppTestBase {

	/**
	 * The Robolectric application, used by the shadows for permissions, location, broadcasts and
	 * files.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// J20
	@Test
	public void j20_noviceGuideShowsEmptyPagerWithIndicator() {
		NoviceHelpActivity guide = Robolectric.buildActivity(NoviceHelpActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpage);
		CirclePageIndicator indicator = (CirclePageIndicator) guide.findViewById(R.id.circleindicator);
		// The guide's pager has no pages, yet the indicator stays visible and the screen does not
		// close on the empty list.
		assertEquals(0, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertFalse(guide.isFinishing());
	}

	// J22: the last fix the device knows centres the map at zoom 16 and is shown as "my location".
	@Test
	public void j22_mapCentresOnTheFix() {
		ShadowLocationManager locations = startLocations();
		// The last known network location is set before setup because the map reads it while being
		// created. The asserts right after setup depend on that.
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(31.19, 121.43));
		ActivityController<BdMapActivity> screen = Robolectric.buildActivity(BdMapActivity.class).setup();
		BdMapActivity map = screen.get();
		assertTrue(map.locationClient.isStarted());
		assertEquals(31.19, map.baiduMap.getCenter().latitude, 1e-9);
		assertEquals(121.43, map.baiduMap.getCenter().longitude, 1e-9);
		assertEquals(16f, map.baiduMap.getZoom(), 0f);
		assertEquals(121.43, map.baiduMap.getLocationData().longitude, 1e-9);
		// once the screen is gone, fixes no longer reach its map
		screen.pause().stop().destroy();
		locations.simulateLocation(fix(30.27, 120.15));
		// Five seconds of looper time covers the client's scan span, so a listener still
		// registered would have moved the marker to 120.15 by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(121.43, map.baiduMap.getLocationData().longitude, 1e-9);
	}

	// J22 rule: no fix yet leaves the map where it is; only the first fix moves the camera, later
	// ones move the marker alone.
	@Test
	public void j22_onlyFirstFixMovesTheCamera() {
		ShadowLocationManager locations = startLocations();
		BdMapActivity map = Robolectric.buildActivity(BdMapActivity.class).setup().get();
		// With no last known location, the map has no centre at all rather than a default one.
		assertNull(map.baiduMap.getCenter());
		locations.simulateLocation(fix(30.27, 120.15));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the option's scan span
		assertEquals(30.27, map.baiduMap.getCenter().latitude, 1e-9);
		// A second location, delivered with a plain idle, moves the marker to 30.30 while the
		// centre stays at 30.27 from the first.
		locations.simulateLocation(fix(30.30, 120.20));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30.30, map.baiduMap.getLocationData().latitude, 1e-9);
		assertEquals(30.27, map.baiduMap.getCenter().latitude, 1e-9);
	}

	// J23: the launch starts push; a fresh install (alert shown by default, not bound yet) starts
	// it with the manifest key.
	@Test
	public void j23_pushStartsWithManifestApiKey() {
		resetPush();
		// Using the launch's own intent checks both that the launch starts BaiduPushSevice and
		// that the intent works as sent. The last argument of startCommand is the start id.
		Robolectric.buildService(BaiduPushSevice.class, startedByLaunch(BaiduPushSevice.class)).create().startCommand(0, 1);
		assertEquals(1, PushManager.startCount);
		// The key must equal the value declared in the manifest, read at start.
		assertEquals("pushApiKeyPlaceholder", PushManager.apiKey);
	}

	// J23 rule: once bound, push is resumed only when isPushEnabled says so; with the alert not
	// shown nothing is touched.
	@Test
	public void j23_boundPushResumesOnlyWhenEnabled() {
		resetPush();
		PreferenceCache.setPushBound(app);
		// Bound while isPushEnabled is false, neither start nor resume runs, so their sum stays 0.
		Robolectric.buildService(BaiduPushSevice.class).create().startCommand(0, 1);
		assertEquals(0, PushManager.startCount + PushManager.resumeCount);
		PushManager.enabled = true;
		// Once enabled, a new service instance with start id 2 resumes push instead of starting it
		// again.
		Robolectric.buildService(BaiduPushSevice.class).create().startCommand(0, 2);
		assertEquals(0, PushManager.startCount);
		assertEquals(1, PushManager.resumeCount);
		PreferenceCache.clearPushBound(app);
		// Writing isShowMsgAlert=false straight into the app's preferences turns the alert off.
		// With binding cleared as well, the third start leaves the counters at 0 and 1.
		app.getSharedPreferences("KKED_SHARED_PREFERENCES_EXPRESS", 0).edit().putBoolean("isShowMsgAlert", false).commit();
		Robolectric.buildService(BaiduPushSevice.class).create().startCommand(0, 3);
		assertEquals(0, PushManager.startCount);
		assertEquals(1, PushManager.resumeCount);
	}

	// J24: the launch starts the ads refresh; a stale cached advert list is replaced by the
	// server's, announced, and the service stops.
	@Test
	public void j24_adsRefreshRewritesChangedCache() throws Exception {
		// Seeds a one-entry cache whose only title is absent from the server's list, so the
		// refresh has to rewrite it.
		writeAds("[{\"id\":\"0\",\"title\":\"旧广告\"}]");
		LoadInitService service = Robolectric.buildService(LoadInitService.class, startedByLaunch(LoadInitService.class))
				.create().startCommand(0, 1).get();
		// The rewrite happens after the server replies, so the test waits for exactly one
		// action.com.taihe.ads.change broadcast before reading the file.
		waitFor(() -> adsChanges() == 1);
		assertTrue(readAds().contains("沪杭专线班车"));
		assertFalse(readAds().contains("旧广告"));
		// isStoppedBySelf shows that the service called stopSelf once done.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	// J24 rule: with no cache file the list is written; when the cache already holds the same list
	// nothing is announced and the service just stops.
	@Test
	public void j24_unchangedAdsAreNotRewritten() throws Exception {
		// Deleting adInfos first makes the first run the no-cache case.
		app.deleteFile("adInfos");
		Robolectric.buildService(LoadInitService.class).create().startCommand(0, 1);
		waitFor(() -> adsChanges() == 1);
		String cached = readAds();
		assertTrue(cached.contains("新用户注册即送积分"));
		LoadInitService again = Robolectric.buildService(LoadInitService.class).create().startCommand(0, 2).get();
		// The second run announces nothing, so its self-stop is the only signal to wait for. After
		// it, the count is still 1 and the file still holds the first run's text.
		waitFor(() -> shadowOf(again).isStoppedBySelf());
		assertEquals(1, adsChanges());
		assertEquals(cached, readAds());
	}

	// J26: a WeChat request launches the app; a shown app message toasts its extInfo.
	@Test
	public void j26_wechatEntry() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET_MESSAGE)).setup().get();
		// REQUEST_GET_MESSAGE makes the entry screen start LaunchActivity and finish itself.
		Intent launch = shadowOf(entry).getNextStartedActivity();
		assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(entry.isFinishing());

		// The toast must show this app-extend object's extInfo.
		WXMediaMessage message = new WXMediaMessage(new WXAppExtendObject("订单 T0001"));
		Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW_MESSAGE)
						.putExtra(WechatHandlerActivity.EXTRA_MESSAGE, message)).setup();
		assertEquals("订单 T0001", ShadowToast.getTextOfLatestToast());
	}

	/** Launches the app the way Android does and returns the intent that it started the service with. */
	private static Intent startedByLaunch(Class<?> service) {
		// setup takes the launch screen through create, start and resume, which is when it starts
		// its services.
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Drains the recorded started services in order. Any recorded before the wanted one are
		// consumed and dropped.
		for (Intent intent; (intent = shadowOf(launch).getNextStartedService()) != null;) {
			if (service.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		fail(service.getSimpleName() + " not started by the launch");
		// Java requires a return here even though fail always throws.
		return null;
	}

	private ShadowLocationManager startLocations() {
		// Both location permissions are granted and the network provider is enabled so locations
		// can reach the map's location client.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return locations;
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Provider, accuracy, time and elapsed realtime are all set, which Location.isComplete
		// requires.
		location.setAccuracy(25);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	private static void resetPush() {
		// The push tests read these static fields, so they are zeroed first to count only the
		// current test's calls.
		PushManager.apiKey = null;
		PushManager.enabled = false;
		PushManager.startCount = 0;
		PushManager.resumeCount = 0;
	}

	private int adsChanges() {
		int n = 0;
		// Counts every recorded broadcast with the ads-change action, so a repeated announcement
		// would show as 2 or more.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("action.com.taihe.ads.change".equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}

	private void writeAds(String text) throws Exception {
		FileOutputStream out = app.openFileOutput("adInfos", 0);
		out.write(text.getBytes());
		out.close();
	}

	private String readAds() throws Exception {
		InputStream in = new FileInputStream(app.getFileStreamPath("adInfos"));
		// The \A delimiter makes next() return the whole file at once. An empty file gives ""
		// because hasNext is false.
		Scanner scanner = new Scanner(in).useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return text;
	}
}
