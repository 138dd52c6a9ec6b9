/*
 * Re-evaluates the password after every edit and then refreshes LoginFragment's login button.
 */
package com.selmetix.express.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher
{
	final LoginFragment fragment;
	PasswordWatcher( LoginFragment frag )
	{
		this.fragment = frag;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Valid means 1 to 20 characters; an empty field or one of 21 characters sets
		// passwordInvalid.
		String password = fragment.passwordInput.getText().toString();
		if (password.length() < 1 || password.length() > 20) {
			fragment.passwordInvalid = true;
		} else {
			fragment.passwordInvalid = false;
		}
		fragment.updateLoginButton();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
};
