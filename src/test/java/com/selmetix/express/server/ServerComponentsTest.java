/*
 * Tests the background exit and the ads retry by working with package-level members directly. For
 * J25, the task list Robolectric reports is switched between this app and another package,
 * AppRunService is left to notice the change, and the main looper's clock is advanced second by
 * second to pin the exit at exactly sixty seconds. The second J25 test sends the background
 * broadcasts itself. For J24, hand-made advert-list replies go to a LoadInitHandler bound to a
 * real LoadInitService, whose retryCount and ads-change broadcasts show how often the list was
 * asked for again.
 */
package com.selmetix.express.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.seaway.android.base.core.model.ApiResponse;
import com.selmetix.express.AppTestBase;
import com.selmetix.express.activity.LaunchActivity;
import com.selmetix.express.activity.NoviceHelpActivity;
import com.selmetix.express.request.RequestLauncher;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Background exit (J25) and the ads refresh's timeout retry (J24), which need the package's own
 * members (the watcher's last top package, the handler that RequestTask replies to).
 */
public class ServerComponentsTest extends AppTestBase {

	/**
	 * The app's own package name, as the watcher's topPackageName reports it.
	 */
	private static final String OWN = "com.seaway.taihe.p2p";

	/**
	 * Installed in the package manager so a task on top from this package counts as another app.
	 */
	private static final String OTHER = "com.example.other";

	private final Application app = RuntimeEnvironment.getApplication();

	// J25: launch starts AppRunService; when another app comes on top, one minute later every
	// activity of this app is finished.
	@Test
	public void j25_oneMinuteInBackgroundFinishesEveryActivity() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = OTHER;
		shadowOf(app.getPackageManager()).installPackage(other);
		showOnTop(OWN);
		// Launching the app is what starts AppRunService; the started intent is then built into
		// the real service.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AppRunService.class.getName(), started.getComponent().getClassName());
		ServiceController<AppRunService> run = Robolectric.buildService(AppRunService.class, started).create();
		try {
			Activity screen = Robolectric.buildActivity(NoviceHelpActivity.class).setup().get();
			// The wait makes sure the service has read the app's own package before the switch, so
			// the change is seen.
			waitFor(() -> OWN.equals(run.get().topPackageName));
			// The static flag is cleared first so the wait below only passes on a new background
			// signal.
			BackgroundReceiver.isExit = false;
			showOnTop(OTHER);
			waitFor(() -> BackgroundReceiver.isExit);
			// At 59 seconds the activity is still open; the next second finishes it, so the limit
			// is exactly one minute.
			idle(59);
			assertFalse(screen.isFinishing());
			idle(1);
			assertTrue(screen.isFinishing());
		} finally {
			// Destroying the service in finally ends its watching even when an assertion fails.
			run.destroy();
		}
	}

	// J25 rule: type 1 (back in front) cancels the countdown; a broadcast without a type changes
	// nothing.
	@Test
	public void j25_returnCancelsAndUntypedIsIgnored() {
		Activity screen = Robolectric.buildActivity(NoviceHelpActivity.class).setup().get();
		// Type 0 starts the countdown at time 0.
		background(0);
		idle(30);
		background(1);
		// Type 1 at 30 seconds cancels it, so 60 more seconds pass without finishing.
		idle(60);
		assertFalse(screen.isFinishing());
		background(0);
		idle(30);
		// A new countdown starts at 0; the untyped broadcast at 30 seconds neither cancels nor
		// restarts it, so the activity finishes after 29 plus 1 more, 60 in all.
		app.sendBroadcast(new Intent("com.seaway.taihe.background"));
		idle(29);
		assertFalse(screen.isFinishing());
		idle(1);
		assertTrue(screen.isFinishing());
	}

	// J24 rule: a timeout reply ("000100") requests the list again, at most five times; another
	// failure is not retried.
	@Test
	public void j24_timeoutRetriedAtMostFiveTimes() throws Exception {
		LoadInitService service = Robolectric.buildService(LoadInitService.class).create().get();
		LoadInitHandler handler = new LoadInitHandler(service);
		// The no-reply code "-000001" is not retried.
		reply(handler, "-000001");
		assertEquals(0, service.retryCount);
		// Six timeouts in a row: the sixth finds the count at 5 and is not retried.
		for (int i = 0; i < 6; i++) {
			reply(handler, "000100");
		}
		// Each of the five retries reached the server, which wrote and announced the list once
		// each time.
		assertEquals(5, service.retryCount);
		// each retry really asked the server: its list is written and announced each time
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "action.com.taihe.ads.change".equals(i.getAction())).count() == 5);
	}

	private void showOnTop(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		// The task list holds a single task, so its top activity decides which package is in
		// front.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private void background(int type) {
		app.sendBroadcast(new Intent("com.seaway.taihe.background").putExtra("type", type));
		// Idling the main looper makes the receiver run before the method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idle(int seconds) {
		// Advancing the main looper's clock runs every delayed task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void reply(LoadInitHandler handler, String resultCode) {
		ApiResponse response = new ApiResponse(RequestLauncher.CODE_ADVERT_LIST, handler);
		response.resultCode = resultCode;
		// The reply is posted like a real one and delivered at once by idling the looper.
		handler.obtainMessage(RequestLauncher.CODE_ADVERT_LIST, response).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
