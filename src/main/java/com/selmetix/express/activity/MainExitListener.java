/*
 * Confirm handler for the exit dialog shown on result code 24980. It dismisses and clears the
 * shared dialog, then finishes MainActivity, whose onDestroy ends the process.
 */
package com.selmetix.express.activity;

import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class MainExitListener implements View.OnClickListener {
	final MainActivity activity;

	MainExitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.dialog.dismiss();
		DialogManager.dialog = null;
		activity.finish();
	}
}
