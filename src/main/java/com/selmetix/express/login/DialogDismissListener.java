package com.selmetix.express.login;

import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;
import com.selmetix.express.THP2PApplication;

class DialogDismissListener implements android.view.View.OnClickListener
{
	final RegisterFragment registerFragment;

	DialogDismissListener( RegisterFragment fragment )
	{
		registerFragment = fragment;
	}
	@Override
	public void onClick(View view) {
		THP2PApplication application = (THP2PApplication) THP2PApplication.getInstance();
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
	}
}
