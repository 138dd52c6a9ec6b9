/*
 * Drives MainActivity's home tiles, user center, about page and logout against the local server.
 * Fragment visibility is read by tag, confirmation prompts through the static
 * DialogManager.dialog, and login state through the THP2PApplication singleton. A logged-in home
 * is made by saving the account and password in PreferenceCache before setup, then waiting for the
 * application's loggedIn flag. Each click is followed by an idle of the main looper so fragment
 * transactions and posted work finish before the next check.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.activity.LoginActivity;
import com.selmetix.express.activity.MainActivity;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.fragment.AboutFragment;
import com.selmetix.express.fragment.SearchFragment;
import com.selmetix.express.fragment.UserCenterFragment;
import com.selmetix.express.update.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3 home screen, J16 about, J17 logout. MainActivity is never destroyed (its onDestroy exits). */
public class MainScreenTest extends AppTestBase {

	private THP2PApplication app() {
		// The singleton holds loggedIn, currentUser and the session id that the tests read.
		return (THP2PApplication) THP2PApplication.getInstance();
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Idling runs the posted fragment commits, so shown() sees the new fragment.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean shown(MainActivity main, String tag) {
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment that is added but hidden, or whose view is not attached, counts as not shown.
		return f != null && f.isVisible();
	}

	private static CommonAlertDialog prompt() {
		return (CommonAlertDialog) DialogManager.dialog;
	}

	/** The home screen of a user whose credentials were saved by an earlier login. */
	private MainActivity loggedInMain() throws Exception {
		PreferenceCache.setLoginAcctNo(app(), "13800138000");
		PreferenceCache.setLoginPwd(app(), "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Saved credentials alone trigger a login when the screen resumes, so the wait is on the
		// application flag and not on any screen change.
		waitFor(() -> app().loggedIn);
		return main;
	}

	private static void openUserCenter(MainActivity main) throws Exception {
		click(main, R.id.home_mine_image);
		waitFor(() -> shown(main, UserCenterFragment.class.getName()));
	}

	@Test
	public void j3_homeTilesAndBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		// While logged out, both the order tile and the mine tile ask for a login via
		// startActivityForResult.
		for (int tile : new int[] { R.id.home_order_image, R.id.home_mine_image }) {
			click(main, tile);
			ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			// Only the low 16 bits are compared, since the support library adds a fragment's index
			// in the upper bits of request codes started from fragments.
			assertEquals(24979, login.requestCode & 0xffff);
		}

		click(main, R.id.home_search_image);
		assertTrue(shown(main, SearchFragment.class.getName()));
		// Back from the search page returns to the fragment tagged MainFragment instead of leaving
		// the activity.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(main, "MainFragment"));

		click(main, R.id.home_contract_service_imgView);
		assertEquals("4000000000", prompt().getMessageText().getText().toString());
		assertEquals("拨打", prompt().getPositiveButton().getText().toString());
		// Confirming dials at once with ACTION_CALL and clears DialogManager.dialog.
		prompt().getPositiveButton().performClick();
		Intent call = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		assertNull(DialogManager.dialog);

		// Back on the home screen asks before exiting, and the negative button keeps the activity
		// alive.
		main.onBackPressed();
		assertEquals("是否退出快客易达", prompt().getMessageText().getText().toString());
		prompt().getNegativeButton().performClick();
		assertNull(DialogManager.dialog);
		assertFalse(main.isFinishing());
	}

	@Test
	public void j3_savedCredentialsLogInOnResumeAndAgainAfterSessionExpiry() throws Exception {
		MainActivity main = loggedInMain();
		assertEquals("张三", app().currentUser.getRealName());
		String session = app().getSessionId();
		assertNotNull(session);

		// a 401 on the next call that needs a session: onSessionExpired logs in again
		server.expireSessions();
		click(main, R.id.home_order_image);
		// The wait holds until the session id differs from the one saved above, showing the app
		// logged in again without user action.
		waitFor(() -> !session.equals(app().getSessionId()));
		assertTrue(app().loggedIn);
		assertNull(DialogManager.dialog);
	}

	@Test
	public void j16_aboutShowsVersionAndChecksUpdate() throws Exception {
		MainActivity main = loggedInMain();
		openUserCenter(main);
		click(main, R.id.ucAboutTextView);
		waitFor(() -> shown(main, AboutFragment.class.getName()));
		assertTrue(texts(main), texts(main).contains("快客易达1.0"));

		main.findViewById(R.id.version_update_layout).performClick();
		// String.valueOf turns a missing toast into "null" instead of throwing before the first
		// toast appears.
		waitFor(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// Raising the server's version makes the same row open an UpdateDialog, and the about page
		// itself then shows 发现新版本.
		server.setLatestVersion("1.1", "1.0");
		main.findViewById(R.id.version_update_layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("V1.1"));
		assertTrue(texts(main).contains("发现新版本"));
	}

	@Test
	public void j17_logoutClearsLoginStateAndPassword() throws Exception {
		MainActivity main = loggedInMain();
		openUserCenter(main);
		click(main, R.id.ucLogoutTextView);
		assertEquals("确认退出", prompt().getMessageText().getText().toString());
		prompt().getPositiveButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(app().loggedIn);
		assertNull(app().currentUser);
		// Logout blanks the saved password but keeps the account number.
		assertEquals("", PreferenceCache.getLoginPwd(main));
		assertEquals("13800138000", PreferenceCache.getLoginAcctNo(main));
		assertNull(DialogManager.dialog);
		assertTrue(shown(main, "MainFragment"));
		// the user center now asks for a login again
		click(main, R.id.home_mine_image);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
