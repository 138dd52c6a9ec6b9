/*
 * Forgot-password screen driven by an SMS code. The send-code button calls requestSmsCode, which
 * sends the account name and sets codeRequested. The submit button runs validateInput and then
 * submitReset, which sends the login name, code and new password. onResult handles the replies: a
 * successful reset marks the app logged in, caches the credentials and shows a dialog whose button
 * leaves the screen, while a failed SMS request resets the countdown button.
 */
package com.selmetix.express.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;

import com.seaway.android.java.toolkit.SWVerificationUtil;
import com.selmetix.android.common.util.ToastUtil;
import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.android.common.widget.button.UIButtonSmsCountDown;
import com.selmetix.express.R;
import com.selmetix.express.api.ExpressApi;
import com.selmetix.express.api.ResultListener;
import com.selmetix.express.cache.PreferenceCache;
import com.selmetix.express.f.a.ForgetPwdPage;
import com.selmetix.express.f.a.SendCodeRequest;
import com.selmetix.express.fragment.BaseFragment;
import com.selmetix.express.request.RequestLauncher;

public class FindPwdFragment extends BaseFragment implements OnClickListener,
		OnFocusChangeListener, ResultListener {
	private EditText userNameInput;
	private EditText verifyCodeInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private Button registerButton;
	private UIButtonSmsCountDown sendCodeButton;
	private boolean phoneValid = true;
	private boolean codeValid = true;
	private boolean passwordValid = true;
	/**
	 * Set only after an SMS request has been sent, and never reset in this class; validateInput
	 * refuses to submit while it is false.
	 */
	private boolean codeRequested;
	private String loginName;
	private String verifyCode;
	private String newPassword;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_find_password, null);
		setContentView(rootView);
		setTitle("找回密码");

		initViews(rootView);
	}

	public void initViews(View rootView) {
		userNameInput = (EditText) rootView
				.findViewById(R.id.registerInputUserNameEditText);
		verifyCodeInput = (EditText) rootView
				.findViewById(R.id.registerVerifyCodeEditText);
		passwordInput = (EditText) rootView
				.findViewById(R.id.registerPasswordEditText);
		confirmPasswordInput = (EditText) rootView
				.findViewById(R.id.registerPasswordConfirmEditText);

		registerButton = (Button) rootView.findViewById(R.id.registerBtn);

		// Found through the activity rather than rootView, so this relies on the content view
		// already being attached to the activity at this point.
		sendCodeButton = (UIButtonSmsCountDown) getActivity().findViewById(
				R.id.registerSendVerifyCodeBtn);

		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View editText, boolean hasFocus) {

	}

	@Override
	public void onResult(int actionType, int code, Object data) {
		// 重置密码
		if (actionType == RequestLauncher.CODE_RESET_PASSWORD) {
			if (code == 1) {
				// The credentials are cached only when the app object exists; the success dialog
				// is attempted either way.
				if (app != null) {
					app.loggedIn = true;
					PreferenceCache.setLoginAcctNo(getActivity(), loginName);
					PreferenceCache.setLoginPwd(getActivity(), newPassword);
				}
				// The dialog is shown only when no other DialogManager dialog is open;
				// FindPwdDialogListener clears the static reference when its button is tapped.
				if (DialogManager.dialog == null) {
					DialogManager.show(getActivity(), getText(
							R.string.findPwd_tip_002).toString(),
							new FindPwdDialogListener(this));
				}
			}
		}
		// 短信
		if (actionType == RequestLauncher.CODE_SEND_MESSAGE_IDENTIFY) {
			if (code == 1) {
				ToastUtil.show(getActivity(), getString(R.string.findPwd_tip_006));
			} else {
				// On any failed SMS request, the countdown button's text and failure flag are
				// reset and its detach hook is called directly.
				sendCodeButton.setEnableText("");
				sendCodeButton.setSmsCodeFailed(false);
				sendCodeButton.onDetachedFromWindow();
			}
		}

		// A successful VERIFY_CODE result also calls submitReset, which uses the fields stored by
		// the last validateInput.
		if (actionType == RequestLauncher.VERIFY_CODE) {
			if (code == 1)
				submitReset();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.registerSendVerifyCodeBtn:
			requestSmsCode();
			break;
		case R.id.registerBtn:
			if (validateInput())
				submitReset();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求短信
	 */
	private void requestSmsCode() {
		loginName = userNameInput.getText().toString();

		// Spaces are stripped before the empty check, so input made only of spaces counts as
		// empty. The stripped name is sent as both login name and phone number.
		loginName = loginName.replaceAll(" ", "");
		if (SWVerificationUtil.isEmpty(loginName)) {
			ToastUtil.show(getActivity(), getString(R.string.common_error_001));
			return;
		}

		loginName = loginName.replaceAll(" ", "");
		if (loginName.length() < 1) {
			ToastUtil.show(getActivity(), "请输入账号");
			return;
		}

		SendCodeRequest data = new SendCodeRequest();
		data.setLoginName(loginName);
		data.setPhone(loginName);
		data.setType("p_findPwd");
		ExpressApi api = new ExpressApi(getActivity(), this);
		api.sendMessageIdentify(data);
		codeRequested = true;
		sendCodeButton.setEnabled(false);
	}

	/**
	 * Sends the values cached by validateInput without rereading the fields, so it only carries
	 * current input after a successful validation.
	 */
	private void submitReset() {
		ForgetPwdPage data = new ForgetPwdPage();
		data.setLoginName(loginName);
		data.setVerifyCode(verifyCode);
		data.setNewPassword(newPassword);
		ExpressApi api = new ExpressApi(getActivity(), this);
		api.resetPassword(data);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: account not empty once
	 * spaces are removed, code not empty, password of at least 6 characters, matching
	 * confirmation, and an SMS code already requested. Example: "12345" fails the length check
	 * even when the confirmation matches.
	 */
	private boolean validateInput() {
		loginName = userNameInput.getText().toString();
		verifyCode = verifyCodeInput.getText().toString();
		newPassword = passwordInput.getText().toString();
		String confirmPassword = confirmPasswordInput.getText().toString();

		loginName = loginName.replaceAll(" ", "");
		if (SWVerificationUtil.isEmpty(loginName)) {
			ToastUtil.show(getActivity(), getString(R.string.findPwd_tip_005));
			return false;
		}

		if (SWVerificationUtil.isEmpty(verifyCode)) {
			ToastUtil
					.show(getActivity(), getString(R.string.common_error_003));
			return false;
		}

		if (newPassword.length() < 6) {
			ToastUtil.show(getActivity(), getText(R.string.register_tips_007));
			return false;
		}

		if (!newPassword.equals(confirmPassword)) {
			ToastUtil.show(getActivity(), getString(R.string.common_error_010));
			return false;
		}

		if (!codeRequested) {
			ToastUtil.show(getActivity(), getText(R.string.common_error_008));
			return false;
		}

		return true;
	}
}
