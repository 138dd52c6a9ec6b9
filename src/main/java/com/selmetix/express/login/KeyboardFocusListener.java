/*
 * Records the password field's focus in LoginFragment.focused and, when focus arrives and the
 * input method is active, hides the soft keyboard using the fragment view's window token.
 */
package com.selmetix.express.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardFocusListener implements View.OnFocusChangeListener
{
	final LoginFragment fragment;
	KeyboardFocusListener( LoginFragment fragment )
	{
		this.fragment = fragment;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocused) {
		fragment.focused = hasFocused;
		if (hasFocused) {
			InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
			}
		}
	}
}
