/*
 * Drives the account screens through their real views under Robolectric. Helpers type into fields
 * by id, click, and drain the main looper, while waitFor, from the base class, waits on replies
 * that arrive later. Each test either follows a full success path and then checks the login flag,
 * current user and saved credentials, or walks one screen's rules in order. Local rule failures
 * show as toasts and server refusals as the dialog held in DialogManager.dialog.
 */
package com.selmetix.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmetix.android.common.widget.dialog.CommonAlertDialog;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.account.ChangePwdFragment;
import com.selmetix.express.activity.LoginActivity;
import com.selmetix.express.activity.MainActivity;
import com.selmetix.express.activity.RegistActivity;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.login.LoginFragment;
import com.selmetix.express.request.RequestLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts: login (J4), register (J5), find password (J6), change password (J13), and the
 * validation and login-status rules they rest on.
 */
public class AccountTest extends AppTestBase {

	/**
	 * An account the test server already holds: the tests log in to it with password 123456 and
	 * expect a register code request for it to be refused.
	 */
	private static final String SEED = "13800138000";
	/**
	 * A number not yet registered, so register succeeds for it.
	 */
	private static final String NEW_PHONE = "13900001111";
	/**
	 * Order matters, since fill assigns values by index: phone, code, password, confirmation; the
	 * find-password form reuses these ids.
	 */
	private static final int[] FORM = { R.id.registerInputUserNameEditText, R.id.registerVerifyCodeEditText,
			R.id.registerPasswordEditText, R.id.registerPasswordConfirmEditText };
	/**
	 * Old password, new password, new password again, in fill's order.
	 */
	private static final int[] CHANGE_FORM = { R.id.changePwdOldEditText, R.id.changePwdNewEditText,
			R.id.changePwdNewAgainEditText };

	/** J4: good credentials log in, are saved, and result 26901 closes the login screen. */
	@Test
	public void j4_loginSavesCredentialsAndCloses() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// a pasted name loses every character the field does not allow
		fill(login, new int[] { R.id.loginInputUserName, R.id.loginInputPassword }, "138 0013-8000", "123456");
		assertEquals(SEED, text(login, R.id.loginInputUserName));
		click(login, R.id.loginBtn);
		// The login reply comes later, so the test waits for the screen to finish rather than
		// asserting right after the click.
		waitFor(login::isFinishing);
		assertEquals(26901, shadowOf(login).getResultCode());
		assertTrue(app().loggedIn);
		assertEquals("张三", app().currentUser.getRealName());
		assertEquals(SEED, PreferenceCache.getLoginAcctNo(login));
		assertEquals("123456", PreferenceCache.getLoginPwd(login));
		// get(0) requires this to be the first broadcast of the test, the one the login sends.
		assertEquals("com.taihe.mainaction",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	/** J5: login's register button, protocol page 3, SMS code with count-down, register, dialog, main. */
	@Test
	public void j5_registerLogsInAndOpensMain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.registerBtn);
		// Reads the start request the register button made instead of running it, so the test
		// builds the next screen itself from that intent.
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(20866, started.requestCode & 0xffff); // the support fragment adds its index above 16 bits
		assertEquals(RegistActivity.class.getName(), started.intent.getComponent().getClassName());
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, started.intent).setup().get();

		click(regist, R.id.protocolTextView);
		assertTrue(shadowOf((WebView) regist.findViewById(R.id.webview)).getLastLoadedUrl()
				.endsWith("/userRegisterProtocol.htm"));
		// Back closes the protocol page; idle lets the fragment change run before the form is
		// filled.
		regist.onBackPressed();
		idle();

		fill(regist, FORM, NEW_PHONE);
		click(regist, R.id.registerSendVerifyCodeBtn);
		Button send = (Button) regist.findViewById(R.id.registerSendVerifyCodeBtn);
		// Right after a sent request the button is disabled and shows the count-down from 60
		// seconds.
		assertFalse(send.isEnabled());
		assertEquals("60秒后重新获取", send.getText().toString());
		// The toast masks the middle of the number: from 13900001111 it keeps the first three and
		// last four digits.
		waitFor(() -> "验证码已发送至139****1111".equals(ShadowToast.getTextOfLatestToast()));

		// smsCode asks the test server which code it issued for this purpose and phone, so the
		// right code is typed.
		fill(regist, FORM, NEW_PHONE, server.smsCode("p_register", NEW_PHONE), "654321", "654321");
		click(regist, R.id.registerBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("注册成功"));
		assertTrue(app().loggedIn);
		assertEquals(NEW_PHONE, PreferenceCache.getLoginAcctNo(regist));
		assertEquals("654321", PreferenceCache.getLoginPwd(regist));
		assertEquals(NEW_PHONE, app().currentUser.getPhone());

		((CommonAlertDialog) DialogManager.dialog).getPositiveButton().performClick();
		// The dialog's positive button opens the main screen and finishes register with the result
		// code asserted next.
		assertEquals(MainActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
		assertEquals(20867, shadowOf(regist).getResultCode()); // closes the login screen under it
		assertTrue(regist.isFinishing());
	}

	/** J6: 找回密码 sends the code, resetPassword, credentials saved, success dialog, login with the new one. */
	@Test
	public void j6_findPasswordResetsAndSaves() throws Exception {
		LoginActivity login = openFindPassword();
		fill(login, FORM, SEED);
		click(login, R.id.registerSendVerifyCodeBtn);
		waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));

		fill(login, FORM, SEED, server.smsCode("p_findPwd", SEED), "abcdef", "abcdef");
		click(login, R.id.registerBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("修改成功"));
		assertEquals(SEED, PreferenceCache.getLoginAcctNo(login));
		assertEquals("abcdef", PreferenceCache.getLoginPwd(login));

		((CommonAlertDialog) DialogManager.dialog).getPositiveButton().performClick();
		// Closing the dialog returns to the login form; idle lets that switch happen before
		// typing.
		idle();
		// back on the login screen: the new password works
		fill(login, new int[] { R.id.loginInputUserName, R.id.loginInputPassword }, SEED, "abcdef");
		click(login, R.id.loginBtn);
		waitFor(login::isFinishing);
		assertEquals(26901, shadowOf(login).getResultCode());
	}

	/** J13: user center → 修改密码, changePassword, saved password updated, back to the user center. */
	@Test
	public void j13_changePasswordUpdatesSavedPassword() throws Exception {
		MainActivity main = openChangePassword();
		fill(main, CHANGE_FORM, "123456", "abc123", "abc123");
		click(main, R.id.saveNewPwdBtn);
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abc123", PreferenceCache.getLoginPwd(main));
		// idle lets the fragment pop so the user-center view can be checked.
		idle();
		// The fragment is added under its class name as tag, so a null lookup means it was
		// removed.
		assertNull(main.getSupportFragmentManager().findFragmentByTag(ChangePwdFragment.class.getName()));
		assertTrue(main.findViewById(R.id.ucModifyPwdTextView).isShown());
	}

	/** J4 rules: empty fields toast; LOGINSTATUS 1 clears both fields, 2 the password, 3 logs in again quietly. */
	@Test
	public void j4_loginEmptyFieldsAndStatuses() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int[] fields = { R.id.loginInputUserName, R.id.loginInputPassword };
		assertToast(login, R.id.loginBtn, "请输入账号");
		fill(login, new int[] { R.id.loginInputUserName }, SEED);
		assertToast(login, R.id.loginBtn, "请输入密码");

		// An unknown account: the dialog comes with both fields emptied.
		fill(login, fields, "13900009999", "123456");
		click(login, R.id.loginBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("该账号不存在"));
		assertEquals("", text(login, R.id.loginInputUserName) + text(login, R.id.loginInputPassword));
		closeDialog();

		// A known account with a wrong password: only the password field is emptied, and the saved
		// password is cleared too.
		fill(login, fields, SEED, "654321");
		click(login, R.id.loginBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("密码错误"));
		assertEquals(SEED, text(login, R.id.loginInputUserName));
		assertEquals("", text(login, R.id.loginInputPassword));
		assertFalse(app().loggedIn);
		assertEquals("", PreferenceCache.getLoginPwd(login));

		// "3": the open prompt is closed and the login is sent again with what the fields hold
		fill(login, fields, SEED, "123456");
		LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("login");
		// Calls the fragment's result handler directly with status "3", so no server reply is
		// needed for this case.
		fragment.onResult(RequestLauncher.CODE_LOGIN, 0, "3");
		assertNull(DialogManager.dialog);
		waitFor(login::isFinishing);
		assertTrue(app().loggedIn);
	}

	/** J5 rules: each register validation toasts; a refused code request re-enables the button; protocol; bad code. */
	@Test
	public void j5_registerValidations() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Rules are checked in order; fill clears later fields, so only the next failing rule can
		// toast.
		assertToast(regist, R.id.registerSendVerifyCodeBtn, "请输入手机号");
		assertToast(regist, R.id.registerBtn, "请输入手机号");
		// Five digits fail the phone format check, which runs before the code is checked.
		fill(regist, FORM, "12345");
		assertToast(regist, R.id.registerBtn, "请输入正确的手机号");
		fill(regist, FORM, NEW_PHONE);
		assertToast(regist, R.id.registerBtn, "请输入验证码");
		// A five-character password is one under the six-character minimum.
		fill(regist, FORM, NEW_PHONE, "123456", "12345", "12345");
		assertToast(regist, R.id.registerBtn, "密码长度不能少于6位");
		fill(regist, FORM, NEW_PHONE, "123456", "123456", "654321");
		assertToast(regist, R.id.registerBtn, "两次输入的密码不一致");
		fill(regist, FORM, NEW_PHONE, "123456", "123456", "123456");
		// Every field passes, but no code was requested in this activity, so the register is
		// refused locally.
		assertToast(regist, R.id.registerBtn, "请先获取验证码");

		// an account that exists: the server refuses, the button shows its own label again
		fill(regist, FORM, SEED);
		assertRefusedCodeRequest(regist, "该手机号已注册");

		// The code 000000 was never issued, so once the protocol is accepted the server rejects
		// it.
		fill(regist, FORM, NEW_PHONE, "000000", "123456", "123456");
		((CheckBox) regist.findViewById(R.id.protocolCheckBox)).setChecked(false);
		click(regist, R.id.registerBtn);
		// The unchecked protocol gives a dialog at once, read without waiting.
		assertTrue(texts(DialogManager.dialog).contains("请阅读并同意注册协议"));
		closeDialog();

		((CheckBox) regist.findViewById(R.id.protocolCheckBox)).setChecked(true);
		click(regist, R.id.registerBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("验证码错误"));
		assertFalse(app().loggedIn);
		// An empty saved account shows nothing was stored after the failed register.
		assertEquals("", PreferenceCache.getLoginAcctNo(regist));
	}

	/** J6 rules: each find-password validation toasts; a refused code request; a wrong code saves nothing. */
	@Test
	public void j6_findPasswordValidations() throws Exception {
		LoginActivity login = openFindPassword();
		assertToast(login, R.id.registerSendVerifyCodeBtn, "请输入手机号");
		assertToast(login, R.id.registerBtn, "请输入手机号");
		fill(login, FORM, SEED);
		assertToast(login, R.id.registerBtn, "请输入验证码");
		fill(login, FORM, SEED, "123456", "12345", "12345");
		assertToast(login, R.id.registerBtn, "密码长度不能少于6位");
		fill(login, FORM, SEED, "123456", "123456", "654321");
		assertToast(login, R.id.registerBtn, "两次输入的密码不一致");
		fill(login, FORM, SEED, "123456", "123456", "123456");
		assertToast(login, R.id.registerBtn, "请先获取验证码");

		// An unregistered number: find-password refuses to send a code for it.
		fill(login, FORM, "13900009999");
		assertRefusedCodeRequest(login, "该账号不存在");

		// no code was sent for SEED, so any code is wrong
		fill(login, FORM, SEED, "123456", "abcdef", "abcdef");
		click(login, R.id.registerBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("验证码错误"));
		assertEquals("", PreferenceCache.getLoginPwd(login));
	}

	/** J13 rules: old and new password required; a mismatch clears both new fields; a wrong old one keeps the saved one. */
	@Test
	public void j13_changePasswordValidations() throws Exception {
		MainActivity main = openChangePassword();
		assertToast(main, R.id.saveNewPwdBtn, "请输入原密码");
		fill(main, CHANGE_FORM, "123456");
		// Only the old password is filled, so the empty new password is the first failing rule.
		assertToast(main, R.id.saveNewPwdBtn, "新密码不能为空");
		fill(main, CHANGE_FORM, "123456", "abc123", "abc124");
		assertToast(main, R.id.saveNewPwdBtn, "两次输入的密码不一致");
		assertEquals("", text(main, R.id.changePwdNewEditText) + text(main, R.id.changePwdNewAgainEditText));

		// Everything matches except the old password, which the server refuses.
		fill(main, CHANGE_FORM, "654321", "abc123", "abc123");
		click(main, R.id.saveNewPwdBtn);
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains("原密码错误"));
		// The saved password keeps the login's value after the refusal.
		assertEquals("123456", PreferenceCache.getLoginPwd(main));
	}

	private LoginActivity openFindPassword() throws Exception {
		// The forget-password link switches this same activity to the find-password form, which
		// uses the register field ids.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.loginForgetPwd);
		assertTrue(texts(login).contains("找回密码"));
		return login;
	}

	/** Saved credentials log the home screen in; then 我的 → 修改密码. */
	private MainActivity openChangePassword() throws Exception {
		// Credentials are saved before MainActivity is built, so the home screen logs in with them
		// on its own.
		PreferenceCache.setLoginAcctNo(RuntimeEnvironment.getApplication(), SEED);
		PreferenceCache.setLoginPwd(RuntimeEnvironment.getApplication(), "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> app().loggedIn);
		click(main, R.id.home_mine_image);
		click(main, R.id.ucModifyPwdTextView);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(ChangePwdFragment.class.getName()).isVisible());
		return main;
	}

	/** Asks for a code the server refuses: its message is shown and the button is usable again. */
	private void assertRefusedCodeRequest(Activity activity, String message) throws Exception {
		Button send = (Button) activity.findViewById(R.id.registerSendVerifyCodeBtn);
		assertTrue(send.performClick());
		// Disabled as soon as the request is sent, while the reply is pending.
		assertFalse(send.isEnabled());
		waitFor(() -> DialogManager.dialog != null);
		assertTrue(texts(DialogManager.dialog).contains(message));
		// After the refusal the button is enabled again and shows its own label instead of a
		// count-down.
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());
		closeDialog();
	}

	private static THP2PApplication app() {
		// The cast is needed to read the app's loggedIn and currentUser fields.
		return (THP2PApplication) THP2PApplication.getInstance();
	}

	/** Sets the given fields in order; fields after the given values are cleared. */
	private static void fill(Activity activity, int[] ids, String... values) {
		// Values beyond the ids are ignored and missing ones clear their fields: fill(activity,
		// FORM, NEW_PHONE) sets the phone and empties the other three.
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(i < values.length ? values[i] : "");
		}
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		// Fails if the view is disabled or no click listener handled the click, then drains the
		// looper so the click's posted work runs.
		assertTrue(activity.findViewById(id).isEnabled());
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	private static void assertToast(Activity activity, int button, String expected) {
		// Reset first so a toast from an earlier step cannot satisfy the check.
		ShadowToast.reset();
		click(activity, button);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
		assertNull(DialogManager.dialog);
	}

	private static void closeDialog() {
		((CommonAlertDialog) DialogManager.dialog).getPositiveButton().performClick();
		idle();
		// The dialog manager clears its field once the dialog closes; the next waitFor on that
		// field relies on it.
		assertNull(DialogManager.dialog);
	}

	private static void idle() {
		// Runs every task queued on the main looper, so posted UI work finishes before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
