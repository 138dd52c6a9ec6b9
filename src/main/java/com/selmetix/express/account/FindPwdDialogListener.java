/*
 * Button handler for the dialog shown after a password reset. It dismisses the shared
 * DialogManager dialog, clears the static reference so a later dialog can be shown, and pops the
 * reset screen.
 */
package com.selmetix.express.account;

import android.view.View;
import android.view.View.OnClickListener;

import com.selmetix.android.common.widget.dialog.DialogManager;

class FindPwdDialogListener implements OnClickListener {
	final FindPwdFragment fragment;

	FindPwdDialogListener(FindPwdFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View view)
    {
      DialogManager.dialog.dismiss();
      DialogManager.dialog = null;
      fragment.getFragmentManager().popBackStack();
    }
}
