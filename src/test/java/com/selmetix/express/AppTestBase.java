/*
 * Base for the Robolectric tests. Before each test body, a fresh server is started and its URL
 * goes into the express.server.url system property. Afterwards, any dialog still held in
 * DialogManager.dialog is dismissed and the server is stopped. The static helpers pump the main
 * looper until a condition holds and flatten a view tree's visible texts into one string.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selmetix.android.common.widget.dialog.DialogManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ExpressServer;

/**
 * Starts the server stand-in on 127.0.0.1 for each test and points HttpSender at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ExpressServer server;

	@Before
	public void startServer() throws Exception {
		server = ExpressServer.start(0);
		System.setProperty("express.server.url", server.url());
	}

	@After
	public void stopServer() {
		// DialogManager.dialog is static and outlives the test, and later tests assert it is null,
		// so a leftover dialog would break them.
		if (DialogManager.dialog != null) {
			DialogManager.dialog.dismiss();
			DialogManager.dialog = null;
		}
		server.stop();
	}

	/** Runs the main looper until the condition holds (a reply from the server has been delivered). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds of wall time. The looper is idled before the first check, so a
		// condition that holds once pending tasks have run returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The 10 ms sleep lets work on other threads progress between idles.
			Thread.sleep(10);
		}
	}

	/** The texts that a view tree shows, in order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A view that is not visible adds nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Each shown text ends with " | ". A non-text view with a content description prints as
		// "[description] | ", which is how image tiles such as [下单] are matched.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		} else if (!(view instanceof TextView) && view.getContentDescription() != null) {
			sb.append('[').append(view.getContentDescription()).append("] | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/**
	 * Hands the list's row at from to its adapter for position to, as a scrolled list does; the
	 * reused row must show what the row at to shows.
	 */
	public static View reuseRow(ListView list, int from, int to) {
		String own = texts(list.getChildAt(to));
		// Passes the row at from as convertView, so the adapter must overwrite every text the old
		// row showed.
		View reused = list.getAdapter().getView(to, list.getChildAt(from), list);
		assertEquals(own, texts(reused));
		return reused;
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}
}
