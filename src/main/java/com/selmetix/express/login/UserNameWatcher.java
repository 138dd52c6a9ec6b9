/*
 * Limits the login username to ASCII letters, digits, CJK characters and @ . _, and reports to
 * LoginFragment whether the field is empty.
 */
package com.selmetix.express.login;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserNameWatcher implements TextWatcher {
	final LoginFragment loginFragment;
	/**
	 * True while this watcher rewrites the field itself, so the callbacks fired by that setText
	 * are ignored instead of recursing.
	 */
	private boolean selfEditing;
	UserNameWatcher( LoginFragment loginFragment )
	{
		this.loginFragment = loginFragment;
		selfEditing = false;
	}
	@Override
	public void afterTextChanged(Editable edit) {

		// Empty text is left as is; onTextChanged has already marked the username empty.
		if(selfEditing||edit.toString().length()==0){
			return;
		}
		String username = loginFragment.userNameInput.getText().toString();
		// E.g. "ab c#1" fails to match, is rewritten to abc1, and the cursor moves to the end.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9\u4E00-\u9FA5@._]+");
		Matcher matcher = pattern.matcher(username);
		if(!matcher.matches()){
			// 去掉不允许的字符
			String revised = username.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5@._]", "");
			selfEditing = true;
			loginFragment.userNameInput.setText(revised);
			loginFragment.userNameInput.setSelection(loginFragment.userNameInput.getText().toString().length());
			selfEditing = false;
			loginFragment.updateLoginButton();

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(selfEditing){
			return;
		}
		if (s.length() > 0) {
			loginFragment.usernameEmpty = false;
		} else {
			loginFragment.usernameEmpty = true;
		}
	}

}
