/*
 * Drives one app start against the local server and prints each screen's visible texts. The launch
 * screen is set up, and the main looper runs until the screen starts something or finishes. Any
 * started activity is then built from that same intent. Nothing is asserted apart from waitFor's
 * timeout.
 */
package com.selmetix.express;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selmetix.express.activity.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: the server stand-in on 127.0.0.1, then the launcher activity the way
 * Android starts it, printing what each screen shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
		System.out.println("LaunchActivity: " + texts(launch.get()));
		waitFor(() -> shadowOf(launch.get()).peekNextStartedActivity() != null || launch.get().isFinishing());
		Intent next = shadowOf(launch.get()).getNextStartedActivity();
		System.out.println("started: " + (next == null ? "nothing" : next.getComponent().getClassName()));
		if (next != null) {
			Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// An always-true condition makes waitFor idle the main looper exactly once, so posted
			// work is shown before printing.
			waitFor(() -> true);
			System.out.println(main.getClass().getSimpleName() + ": " + texts(main));
		}
	}
}
