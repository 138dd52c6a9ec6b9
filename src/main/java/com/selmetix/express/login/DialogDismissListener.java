/*
 * Closes the shared DialogManager dialog and clears the reference, so later null checks can show a
 * new dialog.
 */
package com.selmetix.express.login;

import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class DialogDismissListener implements View.OnClickListener
{
	final RegisterFragment registerFragment;

	DialogDismissListener( RegisterFragment fragment )
	{
		registerFragment = fragment;
	}
	@Override
	public void onClick(View view) {
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
	}
}
