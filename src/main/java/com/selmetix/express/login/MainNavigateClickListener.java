/*
 * Click handler for the dialog that RegisterFragment shows after a successful registration. It
 * closes and clears the shared dialog, starts MainActivity, then finishes the hosting activity
 * with result 20867, which LoginFragment's onActivityResult also checks.
 */
package com.selmetix.express.login;

import android.content.Intent;
import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.activity.MainActivity;

class MainNavigateClickListener implements View.OnClickListener {
	final RegisterFragment registerFragment;

	MainNavigateClickListener( RegisterFragment fragment )
	{
		registerFragment = fragment;
	}
	 @Override
	    public void onClick(View view) {
			DialogManager.dialog.dismiss();
			DialogManager.dialog = null;
			Intent intent = new Intent(registerFragment.getActivity(), MainActivity.class);
			registerFragment.startActivity(intent);
			registerFragment.getActivity().setResult(20867);
			registerFragment.getActivity().finish();
	    }
}
