/*
 * Checks the launch screen's version check and the update dialog it can raise, against the local
 * server whose latest version the tests set. After a launch, the tests poll for the next started
 * activity or for an UpdateDialog to be the latest shown dialog. Offline cases are made by
 * clearing the active network in the shadow ConnectivityManager, either before the launch or
 * before the update button is clicked. Common alerts are reached through the static
 * DialogManager.dialog and the update dialog through ShadowDialog, with buttons clicked directly.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.activity.LaunchActivity;
import com.selmetix.express.activity.MainActivity;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.update.UpdateDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1 launch and version check, J2 app self-update (started from the launch screen). */
public class LaunchTest extends AppTestBase {

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app treats as no connection, and it stays that way for
		// the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static Intent nextStarted(Activity activity) throws Exception {
		// Peeking keeps waitFor from consuming the intent. getNextStartedActivity then removes it,
		// so a later call returns the next one.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Launches and waits until the version check's update dialog is up. */
	private static LaunchActivity launchToUpdateDialog() throws Exception {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Both the type and isShowing are checked because the latest dialog may be an earlier one
		// or one already dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		return launch;
	}

	private static Button button(Dialog dialog, int id) {
		return (Button) dialog.findViewById(id);
	}

	@Test
	public void j1_launchUpToDateOpensHomeAndStoresVersion() throws Exception {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Up to date with the server, the launch starts MainActivity, finishes and stores version
		// name 1.0.
		Intent next = nextStarted(launch);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());
		assertEquals("1.0", PreferenceCache.getVersionNameIdentifier(launch));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Home tiles are image views matched by their bracketed content descriptions, and waiting
		// for [下单] covers the screen's asynchronous filling.
		waitFor(() -> texts(main).contains("[下单]"));
		String home = texts(main);
		assertTrue(home, home.contains("[物流查询]") && home.contains("[个人中心]") && home.contains("[联系客服]"));
	}

	@Test
	public void j1_offlineDialogCancelEntersMainSettingsCloses() throws Exception {
		goOffline();
		// Offline at launch, the network alert is put in DialogManager.dialog during setup, so no
		// waiting is needed before reading it.
		LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		CommonAlertDialog dialog = (CommonAlertDialog) DialogManager.dialog;
		assertEquals("网络连接失败，请检查网络设置", dialog.getMessageText().getText().toString());
		assertEquals("取消", dialog.getNegativeButton().getText().toString());
		// Cancel still continues into MainActivity and stores the version, just as a passed check
		// does.
		dialog.getNegativeButton().performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
		assertFalse(dialog.isShowing());
		assertEquals("1.0", PreferenceCache.getVersionNameIdentifier(first));

		LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		CommonAlertDialog again = (CommonAlertDialog) DialogManager.dialog;
		assertEquals("设置", again.getPositiveButton().getText().toString());
		// On the second offline launch, the positive 设置 button opens the wireless settings and
		// finishes the launch screen.
		again.getPositiveButton().performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(second).getAction());
		assertTrue(second.isFinishing());
		assertNull(DialogManager.dialog);
	}

	@Test
	public void j2_optionalUpdateDownloadsWithProgressAndInstalls() throws Exception {
		// With the server values 1.1 and 1.0 the dialog offers V1.1 with a skip button. Further
		// down, the values 2.0 and 2.0 hide skip and force the update.
		server.setLatestVersion("1.1", "1.0");
		LaunchActivity launch = launchToUpdateDialog();
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog), texts(dialog).contains("V1.1"));
		assertEquals(View.VISIBLE, button(dialog, R.id.bbjc_skip_button).getVisibility());

		button(dialog, R.id.bbjc_update_button).performClick();
		// The progress layout is visible right after the click, with no looper run in between.
		assertEquals(View.VISIBLE, dialog.getProgressLayout().getVisibility());
		// The install intent is only started once the download ends, so waiting on it covers the
		// whole download.
		Intent install = nextStarted(launch);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("express-1.1.apk", apk.getName());
		// More than 200 KB shows that the file holds the downloaded body rather than being empty.
		assertTrue(apk.length() > 200 * 1024);
		// progress went into the dialog, then the dialog closed and the launch screen ended
		assertTrue(dialog.getProgressText().getText().toString().startsWith("已下载"));
		assertTrue(dialog.getTotalText().getText().toString().startsWith("共"));
		assertFalse(dialog.isShowing());
		assertTrue(launch.isFinishing());
	}

	@Test
	public void j2_skipForcedBackAndOfflineRetryBranches() throws Exception {
		// optional: skip enters the main screen
		server.setLatestVersion("1.1", "1.0");
		LaunchActivity skipped = launchToUpdateDialog();
		// only the Back key's release cancels, not its press or another key
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		// Neither the Back press nor a volume-up release finished the screen.
		assertFalse(skipped.isFinishing());
		button(ShadowDialog.getLatestDialog(), R.id.bbjc_skip_button).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(skipped).getComponent().getClassName());

		// forced: no skip button; Back closes the launch screen without entering main
		server.setLatestVersion("2.0", "2.0");
		LaunchActivity forced = launchToUpdateDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, button(dialog, R.id.bbjc_skip_button).getVisibility());
		// Back's ACTION_DOWN does nothing, and its ACTION_UP finishes the launch screen without
		// starting any activity.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(forced.isFinishing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isFinishing());
		assertNull(shadowOf(forced).getNextStartedActivity());

		// forced, network lost before the download: retry dialog; 退出 closes the launch screen
		LaunchActivity offline = launchToUpdateDialog();
		goOffline();
		button(ShadowDialog.getLatestDialog(), R.id.bbjc_update_button).performClick();
		CommonAlertDialog retry = (CommonAlertDialog) ShadowDialog.getLatestDialog();
		// The expected message is read from the string resource through the application, so the
		// test holds no copy of the text.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_version_tips_1002),
				retry.getMessageText().getText().toString());
		assertEquals("重试", retry.getPositiveButton().getText().toString());
		// Unlike the offline cancel at launch, which enters main, this negative button finishes
		// the screen and starts nothing.
		retry.getNegativeButton().performClick();
		assertTrue(offline.isFinishing());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}
}
